/*
 * A Gson adapter for collections. read turns a JSON array into a collection made by the given
 * constructor, converting each element with the element adapter, and write does the reverse. A
 * JSON null maps to a null collection in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
    private final TypeAdapter<E> elementTypeAdapter;
    private final ObjectConstructor<? extends Collection<E>> constructor;

    CollectionTypeAdapter(Gson gson, Type elementType, TypeAdapter<E> elementTypeAdapter,
                          ObjectConstructor<? extends Collection<E>> constructor) {
        this.elementTypeAdapter = elementTypeAdapter;
        this.constructor = constructor;
    }

    @Override
    public Collection<E> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // nextNull consumes the null token, so the reader is left just past it.
            in.nextNull();
            return null;
        }
        Collection<E> collection = constructor.construct();
        // beginArray throws if the next token is not an array, such as an object or a string.
        in.beginArray();
        while (in.hasNext()) {
            // Elements are added in array order. For example, [1,2] gives two adds, each value
            // produced by the element adapter.
            collection.add(elementTypeAdapter.read(in));
        }
        in.endArray();
        return collection;
    }

    @Override
    public void write(JsonWriter out, Collection<E> collection) throws IOException {
        if (collection == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        // Elements are written in the collection's iteration order, and each one goes through the
        // element adapter.
        for (E element : collection) {
            elementTypeAdapter.write(out, element);
        }
        out.endArray();
    }
}
