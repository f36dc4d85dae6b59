/*
 * Gson adapter that reuses the factory's shared adapter but narrows reads to requestedType; writes
 * pass straight through.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class TypeHierarchyAdapter<T> extends TypeAdapter<T> {
    private final TypeHierarchyFactory factory;
    private final Class<T> requestedType;

    TypeHierarchyAdapter(TypeHierarchyFactory factory, Class<T> requestedType) {
        this.factory = factory;
        this.requestedType = requestedType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        Object result = factory.adapter.read(in);
        // Null passes, since cast accepts it; a mismatch, such as a Long read where Integer was
        // requested, becomes a JsonSyntaxException here rather than a ClassCastException later.
        if (result != null && !requestedType.isInstance(result)) {
            throw new JsonSyntaxException("Expected a " + requestedType.getName() + " but was " + result.getClass().getName());
        }
        return requestedType.cast(result);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        factory.adapter.write(out, value);
    }
}
