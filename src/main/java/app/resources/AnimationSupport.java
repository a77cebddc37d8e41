/*
 * Writes a two-field table through a Builder from a static companion: writeFields opens the table
 * with two slots, writes field 1 before field 0 (each with 0 as the third argument), and returns
 * what endTable gives back.
 */
package app.resources;

public abstract class AnimationSupport extends BaseTable {

    public final static Companion Companion2 = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Companion(Marker defaultConstructorMarker) {
            this();
        }

        public final void addZero(Builder builder, int zeroValue) {
            builder.slot(0, zeroValue, 0);
        }

        public final void addOne(Builder builder, int oneValue) {
            builder.slot(1, oneValue, 0);
        }

        public final int writeFields(Builder builder, int zeroValue, int oneValue) {
            builder.startTable(2);
            addOne(builder, oneValue);
            addZero(builder, zeroValue);
            return finish(builder);
        }

        public final int finish(Builder builder) {
            return builder.endTable();
        }
    }


}
