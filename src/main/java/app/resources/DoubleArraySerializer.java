/*
 * Serializes a double array: its length is the size, and each element goes through the encoder
 * with its position as the element index.
 */
package app.resources;

public final class DoubleArraySerializer extends ArraySerializerBase implements ArraySerializer {
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer();

    public DoubleArraySerializer() {
        super(Descriptors.build(DoubleSerializers.DESCRIPTOR));
    }

    @Override
    public int getSize(Object obj) {
        return sizeOf((double[]) obj);
    }

    @Override
    public void writeContents(CompositeEncoder encoder, Object content, int size) {
        writeDoubles(encoder, (double[]) content, size);
    }

    public int sizeOf(double[] colorFilters) {
        return colorFilters.length;
    }

    public void writeDoubles(CompositeEncoder encoder, double[] doubles, int index) {
        int i = 0;
        // The third parameter is a count: elements 0 to count-1 are written, so 3 writes indices
        // 0, 1 and 2. A count above the array length throws ArrayIndexOutOfBoundsException.
        int i2 = index;
        while (i < i2) {
            encoder.encodeDoubleElement(
                    getDescriptor(), i, doubles[i]);
            i++;
        }

    }
}
