/*
 * A chain of context elements: each node pairs its newest element with the rest, held in left.
 * Lookup walks from newest to oldest. Removal rebuilds only the nodes above the removed element.
 * fold visits the oldest first, and toString uses it. Equality ignores order and compares size and
 * membership; hashCode adds up the hashes, so it ignores order as well.
 */
package app.resources;

import java.io.Serializable;

public final class CombinedContext implements ValueHolder, Serializable {
    public final ValueHolder left;
    public final ValueHolder.ValueHolderListener element;

    public CombinedContext(ValueHolder left, ValueHolder.ValueHolderListener element) {
        this.left = left;
        this.element = element;
    }

    // Number of elements held by this chain of combined contexts.
    private final int size() {
        // Starts at 2, for this node's element plus the non-chain tail; each further chain link
        // adds one, so ((A, B), C) gives 3.
        int size = 2;
        CombinedContext cur = this;
        while (true) {
            ValueHolder next = cur.left;
            cur = next instanceof CombinedContext ? (CombinedContext) next : null;
            if (cur == null) {
                return size;
            }
            size++;
        }
    }

    @Override
    public ValueHolder.ValueHolderListener  get(ValueHolder.Key key) {
        CombinedContext cur = this;
        while (true) {
            ValueHolder.ValueHolderListener  e = cur.element.get(key);
            if (e != null) {
                return e;
            }
            ValueHolder next = cur.left;
            if (next instanceof CombinedContext) {
                cur = (CombinedContext) next;
            } else {
                // The tail is not a chain node, so its own get ends the search; null there means
                // no element has the key.
                return next.get(key);
            }
        }
    }

    public final boolean contains(ValueHolder.ValueHolderListener  element) {
        return Refs.isSame(get(element.getKey()), element);
    }

    public final boolean containsAll(CombinedContext context) {
        CombinedContext cur = context;
        while (contains(cur.element)) {
            ValueHolder next = cur.left;
            if (next instanceof CombinedContext) {
                cur = (CombinedContext) next;
            } else {
                // Takes the innermost tail of the other chain to be a single element; the loop
                // returns false at the first element not found.
                return contains((ValueHolder.ValueHolderListener ) next);
            }
        }
        return false;
    }

    @Override
    public ValueHolder minusKey(ValueHolder.Key key) {
        if (this.element.get(key) != null) {
            // A matching element at the top is dropped by returning the rest as it is.
            return this.left;
        }
        ValueHolder newLeft = this.left.minusKey(key);
        if (newLeft == this.left) {
            // Returning this when nothing was removed keeps identity, so a caller can detect no
            // change with ==.
            return this;
        }
        // If removal emptied the rest, the lone element is returned as it is instead of being
        // wrapped.
        return newLeft == EmptyValueHolder.INSTANCE ? this.element : new CombinedContext(newLeft, this.element);
    }

    @Override
    public ValueHolder plus(ValueHolder context) {
        return ValueHolder.Companion.plusImpl(this, context);
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        // Folds the rest first, so elements are applied from oldest to newest.
        return operation.apply(this.left.fold(initial, operation), this.element);
    }

    @Override
    public String toString() {
        return "[" + ((String) fold("", ContextStringFold.INSTANCE)) + "]";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CombinedContext) {
                CombinedContext node = (CombinedContext) other;
                // Equal sizes, with every element of this found in other, mean the same elements
                // in any order.
                if (node.size() == size() && node.containsAll(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.left.hashCode() + this.element.hashCode();
    }
}
