/*
 * Looks up a ValueSerializer for a SerialType in two ways. serializer asks SerializerResolver and,
 * on null, reports the type through SerializerErrors and then throws SerializerNotFoundException.
 * serializerOrDefault tries BuiltinSerializers first and falls back to PlatformSerializers.create.
 */
package app.resources;

public abstract class SerializerLookup {
    public static final ValueSerializer serializer(SerialType type) {
        ValueSerializer serializer = SerializerResolver.resolve(type);
        if (serializer == null) {
            SerializerErrors.reportMissing(type);
            throw new SerializerNotFoundException();
        }
        return serializer;
    }

    public static final ValueSerializer serializerOrDefault(SerialType type) {
        ValueSerializer serializerByKeyOrNull = BuiltinSerializers.lookup(type);
        return serializerByKeyOrNull == null ? PlatformSerializers.create(type) : serializerByKeyOrNull;
    }
}
