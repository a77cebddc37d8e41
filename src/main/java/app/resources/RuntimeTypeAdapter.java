package app.resources;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Serializes with the adapter for the value's runtime type when that type differs from the
 * declared type.
 */
public final class RuntimeTypeAdapter extends JsonAdapter {
    public final JsonMapper gson;
    public final JsonAdapter delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(JsonMapper gson, JsonAdapter delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public Object read(JsonInput input) throws IOException {
        // Reading always uses the declared-type delegate, because the runtime type is unknown
        // until the value is read.
        return delegate.read(input);
    }

    @Override
    public void write(JsonOutput out, Object value) throws IOException {
        // The adapter for the runtime type is used, unless it is a reflective adapter
        // while `delegate` is not one
        JsonAdapter chosen = delegate;
        Type runtimeType = resolveRuntimeType(declaredType, value);
        if (runtimeType != declaredType) {
            JsonAdapter runtimeTypeAdapter = gson.getAdapter(TypeRef.of(runtimeType));
            // A reflective runtime adapter is used only when the delegate is reflective too, so a
            // custom adapter for the declared type takes priority.
            if (!(runtimeTypeAdapter instanceof ReflectionAdapterFactory.FieldsAdapter) || isReflectiveAdapter(delegate)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds the most specific runtime type for serialization which is either the declared type or a
     * subtype.
     */
    public static Type resolveRuntimeType(Type declaredType, Object value) {
        // Only a Class or TypeVariable declared type is replaced by the value's class;
        // parameterized types and null values keep the declared type.
        Type runtimeType = value != null && (declaredType instanceof Class || declaredType instanceof TypeVariable)
                ? value.getClass()
                : declaredType;
        return runtimeType;
    }

    /**
     * Checks whether {@code adapter} is a reflective type adapter, unwraps delegates if required.
     */
    public static boolean isReflectiveAdapter(JsonAdapter adapter) {
        JsonAdapter current = adapter;
        JsonAdapter next;
        // Stops when a wrapper returns itself as its delegate, avoiding an endless loop.
        while (current instanceof DelegatingJsonAdapter && (next = ((DelegatingJsonAdapter) current).getDelegate()) != current) {
            current = next;
        }

        return current instanceof ReflectionAdapterFactory.FieldsAdapter;
    }
}
