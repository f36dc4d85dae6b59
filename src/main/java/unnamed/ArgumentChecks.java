/*
 * Passes a value through Gson's internal null check, which throws on null and otherwise returns
 * the same value.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;

final class ArgumentChecks {
    static <T> T checkNotNull(T value) {
        return $Gson$Preconditions.checkNotNull(value);
    }
}
