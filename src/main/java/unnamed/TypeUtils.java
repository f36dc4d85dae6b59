/*
 * Package-level forwards to Gson's internal $Gson$Types for canonicalizing types, raw types, type
 * equality, printing and collection element lookup.
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

final class TypeUtils {
    static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    static boolean equal(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }

    static Type getCollectionElementType(Type context, Class<?> contextRawType) {
        return $Gson$Types.getCollectionElementType(context, contextRawType);
    }
}
