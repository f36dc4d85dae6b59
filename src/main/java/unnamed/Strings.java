package unnamed;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    // Kotlin's default-argument form: the bit 2 in mask means ignoreCase was left out (false).
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean equalsIgnoreCase(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }
}
