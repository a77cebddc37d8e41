/*
 * A single-instance serializer whose descriptor is built once at class load by
 * InlineDescriptors.create, named "kotlin.UInt" and wrapping IntValueSerializer; getDescriptor
 * returns that shared object.
 */
package app.resources;

public final class UIntValueSerializer implements ValueSerializer {
    public static final TypeDescriptor descriptor = InlineDescriptors.create("kotlin.UInt", SerializerSupport.wrap(IntValueSerializer.INSTANCE));
    public static final UIntValueSerializer INSTANCE = new UIntValueSerializer();

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        UIntBox.unbox(value);
        throw null;
    }
}
