/*
 * A callback that receives an int and a Bundle for each event.
 */
package unnamed;

import android.os.Bundle;

interface BundleEventListener {
    void onEvent(int i, Bundle bundle);
}
