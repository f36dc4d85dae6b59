/*
 * Creates instances of a given class from a dex file by reflection. The class's four-argument
 * constructor is looked up once, and each load call invokes it.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class ReflectiveDexLoader implements DexLoader {

    private final Constructor<?> constructor;

    ReflectiveDexLoader(Class<?> klass) throws SecurityException, NoSuchMethodException {
        this.constructor = klass.getConstructor(File.class, boolean.class, File.class, DexFile.class);
        this.constructor.setAccessible(true);
    }

    @Override
    public Object load(File location, DexFile dex)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Passes the location as both file arguments and false for the flag, and the reflection
        // exceptions reach the caller.
        return this.constructor.newInstance(location, false, location, dex);
    }
}
