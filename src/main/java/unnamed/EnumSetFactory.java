package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

class EnumSetFactory implements jb1 {

    final Type type;

    EnumSetFactory(ya1 owner, Type type) {
        this.type = type;
    }

    @Override
    public Object a() {
        // Only a parameterized type whose first argument is a plain Class gives an empty EnumSet;
        // anything else throws o91.
        if (!(this.type instanceof ParameterizedType)) {
            throw new o91("Invalid EnumSet type: " + this.type.toString());
        }
        Type type = ((ParameterizedType) this.type).getActualTypeArguments()[0];
        if (type instanceof Class) {
            return EnumSet.noneOf((Class) type);
        }
        throw new o91("Invalid EnumSet type: " + this.type.toString());
    }
}
