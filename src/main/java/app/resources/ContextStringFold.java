/*
 * The fold step behind a context's toString: the first element appears alone and later ones follow
 * ", ", so "" then A then B gives "A, B".
 */
package app.resources;

public final class ContextStringFold extends ArityFunction implements FoldOperation {
    public static final ContextStringFold INSTANCE = new ContextStringFold();

    public ContextStringFold() {
        super(2);
    }

    public final String concatElement(String acc, ValueHolder.ValueHolderListener element) {
        int length = acc.length();
        if (length == 0) {
            return element.toString();
        }
        return acc + ", " + element;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return concatElement((String) obj, (ValueHolder.ValueHolderListener) obj2);
    }
}
