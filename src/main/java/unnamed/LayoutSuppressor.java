/*
 * Chooses a ViewGroup wrapper and a way to suppress layout according to the API level. API 29 and
 * above calls suppressLayout directly. API 18 to 28 tries the same call but stops trying after the
 * first NoSuchMethodError. Lower levels pass the call to LegacyLayoutSuppressor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;

abstract class LayoutSuppressor {
    /**
     * Cleared after the first NoSuchMethodError so later calls skip the attempt. The field is
     * static, so this holds for every ViewGroup in the process.
     */
    private static boolean suppressLayoutSupported = true;

    static ViewGroupWrapper create(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewGroupWrapperImpl(viewGroup);
        }

        return LegacyViewGroupWrapper.from(viewGroup);
    }

    @SuppressLint({"NewApi"})
    private static void suppressLayoutLegacy(ViewGroup viewGroup, boolean suppress) {
        if (suppressLayoutSupported) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutSupported = false;
            }
        }

    }

    static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 29) {
            viewGroup.suppressLayout(suppress);
        } else if (sdkVersion >= 18) {
            suppressLayoutLegacy(viewGroup, suppress);
        } else {
            LegacyLayoutSuppressor.suppressLayout(viewGroup, suppress);
        }

    }
}
