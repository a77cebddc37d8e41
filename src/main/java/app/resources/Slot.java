/*
 * Defines nine empty subclasses, Slot1 to Slot9, each with a shared INSTANCE, that differ only by
 * class. Every construction path ends in the no-argument constructor, which passes null to
 * SlotBase.
 */
package app.resources;

public abstract class Slot extends SlotBase {
    /**
     * The marker is ignored. Subclasses call super(null), which resolves here because this is the
     * only constructor taking an argument, and it forwards to Slot().
     */
    public Slot(DefaultArgsMarker nonNls) {
        this();
    }

    public Slot() {
        super(null);
    }

    public static final class Slot1 extends Slot {
        /**
         * The constructors are public, so INSTANCE need not be the only Slot1; the same holds for
         * each sibling.
         */
        public static final Slot1 INSTANCE = new Slot1();
        public Slot1() {
            super(null);
        }
    }

    public static final class Slot2 extends Slot {
        public static final Slot2 INSTANCE = new Slot2();
        public Slot2() {
            super(null);
        }
    }

    public static final class Slot3 extends Slot {
        public static final Slot3 INSTANCE = new Slot3();
        public Slot3() {
            super(null);
        }
    }

    public static final class Slot4 extends Slot {
        public static final Slot4 INSTANCE = new Slot4();
        public Slot4() {
            super(null);
        }
    }

    public static final class Slot5 extends Slot {
        public static final Slot5 INSTANCE = new Slot5();
        public Slot5() {
            super(null);
        }
    }

    public static final class Slot6 extends Slot {
        public static final Slot6 INSTANCE = new Slot6();
        public Slot6() {
            super(null);
        }
    }

    public static final class Slot7 extends Slot {
        public static final Slot7 INSTANCE = new Slot7();
        public Slot7() {
            super(null);
        }
    }

    public static final class Slot8 extends Slot {
        public static final Slot8 INSTANCE = new Slot8();
        public Slot8() {
            super(null);
        }
    }

    public static final class Slot9 extends Slot {
        public static final Slot9 INSTANCE = new Slot9();
        public Slot9() {
            super(null);
        }
    }
}
