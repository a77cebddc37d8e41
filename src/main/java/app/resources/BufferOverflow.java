/*
 * Three overflow policies; getAll returns a new array on each call, holding all three in
 * declaration order.
 */
package app.resources;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST;

    public static final BufferOverflow[] getAll() {
        return new BufferOverflow[]{SUSPEND, DROP_OLDEST, DROP_LATEST};
    }
}
