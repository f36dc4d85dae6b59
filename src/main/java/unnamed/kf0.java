package unnamed;

import android.os.Looper;

final class kf0 {
    static Looper a() {
        return Looper.getMainLooper();
    }
}
