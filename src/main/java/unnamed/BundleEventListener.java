package unnamed;

import android.os.Bundle;

interface z51 {
    void a(int i, Bundle bundle);
}
