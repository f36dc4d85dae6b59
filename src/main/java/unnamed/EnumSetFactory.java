/*
 * Gives Gson a new empty EnumSet to fill, with the enum class read from the stored generic type.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

class EnumSetFactory implements ObjectConstructor {

    final Type type;

    /**
     * The owner argument is not stored; only the target type is kept.
     */
    EnumSetFactory(ConstructorConstructor owner, Type type) {
        this.type = type;
    }

    @Override
    public Object construct() {
        // Only a parameterized type whose first argument is a plain Class gives an empty EnumSet;
        // anything else throws JsonIOException.
        if (!(this.type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + this.type.toString());
        }
        Type type = ((ParameterizedType) this.type).getActualTypeArguments()[0];
        if (type instanceof Class) {
            // For EnumSet<Color> the first argument is Color.class, so an empty EnumSet of Color
            // is returned; a wildcard argument is not a Class and throws.
            return EnumSet.noneOf((Class) type);
        }
        throw new JsonIOException("Invalid EnumSet type: " + this.type.toString());
    }
}
