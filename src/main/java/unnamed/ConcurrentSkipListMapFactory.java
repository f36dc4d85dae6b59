/*
 * Gson object constructor that returns a new, empty ConcurrentSkipListMap on every construct call.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

class ConcurrentSkipListMapFactory implements ObjectConstructor {

    // The argument is not used.
    ConcurrentSkipListMapFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override
    public Object construct() {
        // No comparator is given, so the map uses natural key ordering and its keys must be
        // mutually Comparable.
        return new ConcurrentSkipListMap();
    }
}
