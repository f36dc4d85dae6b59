/*
 * Gson factory that applies one adapter to a base class and all its subtypes; for any other type
 * create returns null so Gson moves on to other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

final class TypeHierarchyFactory implements TypeAdapterFactory {

    final Class baseType;

    final TypeAdapter adapter;

    TypeHierarchyFactory(Class baseType, TypeAdapter adapter) {
        this.baseType = baseType;
        this.adapter = adapter;
    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken) {
        Class<? super T2> rawType = typeToken.getRawType();
        // isAssignableFrom accepts the base class itself and any subclass, e.g. base Number
        // accepts Integer but not String.
        if (!this.baseType.isAssignableFrom(rawType)) {
            return null;
        }
        return new TypeHierarchyAdapter(this, rawType);
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + this.baseType.getName() + ",adapter=" + this.adapter + "]";
    }
}
