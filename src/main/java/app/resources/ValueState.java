/*
 * Observable value holder: reads return the current state, with a null marker mapped back to null,
 * and writes go through compareAndSet. compareAndSet changes the state under the object's lock and
 * bumps a version counter that stays odd while an update is running. An update that arrives during
 * another's run only adds 2, and the running call sees the change and loops again before making
 * the version even.
 */
package app.resources;

import org.jetbrains.annotations.NotNull;

public final class ValueState extends SlotOwner implements MutableValue, ValueStream {
    @NotNull
    private volatile Object _state;
    public int version;

    public ValueState(Object _state) {
        this._state = _state;
    }

    @Override
    public boolean trySetValue(Object value) {
        // Reports success every time, since setValue sets the value unconditionally.
        setValue(value);
        return true;
    }

    public final boolean compareAndSet(Object expect, Object update) {
        int expectedVersion;
        Slot[] slots;
        getSlots();
        synchronized (this) {
            Object current = this._state;
            // A null expect means an unconditional set.
            if (expect != null && !Equality.areEqual(current, expect)) {
                return false;
            }
            // Setting an equal value changes nothing, and the version is left as it is.
            if (Equality.areEqual(current, update)) {
                return true;
            }
            this._state = update;
            int currentVersion = this.version;
            // an odd version means another update is still in progress
            if ((currentVersion & 1) != 0) {
                // Keeps the version odd, for example 3 becomes 5, so the update in progress
                // notices the change.
                this.version = currentVersion + 2;
                return true;
            }
            // Moving from even to odd, for example 4 to 5, marks this call as the running update.
            expectedVersion = currentVersion + 1;
            this.version = expectedVersion;
            slots = getSlots();
            UnitValue unit = UnitValue.INSTANCE;
        }
        while (true) {
            StateSlot[] stateSlots = (StateSlot[]) slots;
            if (stateSlots != null) {
                // nothing is done per slot
                for (StateSlot slot : stateSlots) {
                }
            }
            synchronized (this) {
                int latestVersion = this.version;
                // If no other update arrived, the version goes even (5 to 6) and the call ends;
                // otherwise the newer version is taken and the loop repeats.
                if (latestVersion == expectedVersion) {
                    this.version = expectedVersion + 1;
                    return true;
                }
                slots = getSlots();
                UnitValue unit = UnitValue.INSTANCE;
                expectedVersion = latestVersion;
            }
        }
    }

    @Override
    public Object getValue() {
        Marker nullMarker = StateMarkers.NULL;
        Object current = this._state;
        if (current == nullMarker) {
            return null;
        }
        return current;
    }

    @Override
    public void setValue(Object value) {
        // Null is stored as a marker because _state is declared non-null; getValue maps the marker
        // back to null.
        if (value == null) {
            value = StateMarkers.NULL;
        }
        compareAndSet(null, value);
    }
}
