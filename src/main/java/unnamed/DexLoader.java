/*
 * Loads something from a DexFile at a given location and returns it as an Object. Reflective
 * failures come out as the declared exceptions.
 */
package unnamed;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

interface DexLoader {
    Object load(File location, DexFile dex)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException;
}
