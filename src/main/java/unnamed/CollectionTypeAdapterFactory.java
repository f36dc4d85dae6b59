/*
 * Gson factory that builds adapters only for Collection types. For any other type it declines. For
 * a collection it resolves the element type from the full generic type, fetches that element's
 * adapter from the same Gson instance, and gets a constructor for the concrete collection class.
 * It then combines the three in a CollectionTypeAdapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
  private final ConstructorConstructor constructorConstructor;

  public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
    this.constructorConstructor = constructorConstructor;
  }

  @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Type type = typeToken.getType();

    Class<? super T> rawType = typeToken.getRawType();
    // Returning null tells Gson this factory does not handle the type, so Gson goes on to the next
    // registered factory.
    if (!Collection.class.isAssignableFrom(rawType)) {
      return null;
    }

    // The full generic type is passed along with the raw class, so type arguments such as the
    // String in List<String> are kept.
    Type elementType = TypeUtils.getCollectionElementType(type, rawType);
    TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
    // The constructor matches the requested collection type, so the reader can create an instance
    // of that class.
    ObjectConstructor constructor = constructorConstructor.get(typeToken);

    TypeAdapter<T> result = new CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
    return result;
  }
}
