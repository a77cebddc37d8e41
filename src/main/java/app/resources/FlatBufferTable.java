/*
 * Reads typed fields from a table stored in a ByteBuffer, using offset helpers inherited from
 * TableBase. Factory.getRootAs finds the root table from the int at the buffer's current position,
 * and init passes that start to reset. Each getter then asks fieldOffset for its slot and returns
 * 0 or null when the slot reports 0, meaning the field is absent. Slots 16, 18 and 20 hold int
 * vectors: one getter returns the vector's length and another reads element i.
 */
package app.resources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable extends TableBase {
    /**
     * A shared factory built through the marker constructor with null; the marker is ignored.
     */
    public static final Factory FACTORY = new Factory(null);

    public final FlatBufferTable init(int i, ByteBuffer byteBuffer) {
        initTable(i, byteBuffer);
        return this;
    }

    public final void initTable(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    /**
     * Element i sits at vectorStart(offset) + i * 4, so i = 3 reads 12 bytes past the vector
     * start. i is not checked here; valid values run from 0 to getIntField20() - 1.
     */
    public final int getVectorIntAt(int i) {
        int offset = fieldOffset(20);
        if (offset != 0) {
            return buffer.getInt(vectorStart(offset) + (i * 4));
        }
        return 0;
    }

    /**
     * The int is read at the table position plus the slot offset, then passed through
     * UnsignedInts.of before being returned.
     */
    public final int getIntField10() {
        int offset = fieldOffset(10);
        if (offset != 0) {
            return UnsignedInts.of(buffer.getInt(offset + position));
        }
        return 0;
    }

    /**
     * Returns null, not a string, when slot 12 is absent.
     */
    public final String getStringField12() {
        int offset = fieldOffset(12);
        if (offset != 0) {
            return readString(offset + position);
        }
        return null;
    }

    public final int getIntField6() {
        int offset = fieldOffset(6);
        if (offset != 0) {
            return UnsignedInts.of(buffer.getInt(offset + position));
        }
        return 0;
    }

    /**
     * Returns the element count of the vector in slot 20, the same slot that getVectorIntAt
     * indexes.
     */
    public final int getIntField20() {
        int offset = fieldOffset(20);
        if (offset != 0) {
            return vectorLength(offset);
        }
        return 0;
    }

    public final int getIntField4() {
        int offset = fieldOffset(4);
        if (offset != 0) {
            return UnsignedInts.of(buffer.getInt(offset + position));
        }
        return 0;
    }

    public final int getIntField16() {
        int offset = fieldOffset(16);
        if (offset != 0) {
            return vectorLength(offset);
        }
        return 0;
    }

    public final int getIntField18() {
        int offset = fieldOffset(18);
        if (offset != 0) {
            return vectorLength(offset);
        }
        return 0;
    }

    public final String getStringField8() {
        int offset = fieldOffset(8);
        if (offset != 0) {
            return readString(offset + position);
        }
        return null;
    }

    public final int getIntField14() {
        int offset = fieldOffset(14);
        if (offset != 0) {
            return UnsignedInts.of(buffer.getInt(offset + position));
        }
        return 0;
    }

    public final int getVectorItem16(int i) {
        int offset = fieldOffset(16);
        if (offset != 0) {
            return buffer.getInt(vectorStart(offset) + (i * 4));
        }
        return 0;
    }

    public final int getVectorItem18(int i) {
        int offset = fieldOffset(18);
        if (offset != 0) {
            return buffer.getInt(vectorStart(offset) + (i * 4));
        }
        return 0;
    }

    public static final class Factory {
        /**
         * The marker argument is unused; it only gives the class a second constructor signature.
         */
        public Factory(ConstructorMarker marker) {
            this();
        }

        public Factory() {
        }

        public final FlatBufferTable getRootAs(ByteBuffer byteBuffer) {
            return initFromBuffer(byteBuffer, new FlatBufferTable());
        }

        public final FlatBufferTable initFromBuffer(ByteBuffer byteBuffer, FlatBufferTable flatBufferTable) {
            // Sets the caller's own buffer to little-endian, and that change stays on the buffer.
            // The int at the current position is an offset relative to that position, so position
            // 8 with a stored 16 puts the table at 24.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            return flatBufferTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
        }
    }
}
