/*
 * Serializer for byte values: one shared instance reports a primitive descriptor named kotlin.Byte
 * and writes any Number by narrowing it to a byte.
 */
package app.resources;

public final class ByteValueSerializer implements ValueSerializer {

    public static final ByteValueSerializer INSTANCE;
    public static final Descriptor descriptor = new PrimitiveDescriptor("kotlin.Byte", DescriptorKind.Primitive.BYTE);

    static {
        INSTANCE = new ByteValueSerializer();
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void write(ValueEncoder encoder, Object value) {
        // byteValue() keeps only the low 8 bits, so 300 is written as 44.
        writeByte(encoder, ((Number) value).byteValue());
    }

    public void writeByte(ValueEncoder encoder, byte value) {
        encoder.encodeByte(value);
    }
}
