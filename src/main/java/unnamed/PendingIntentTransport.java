/*
 * Binder interface type with no methods beyond those of IInterface.
 */
package unnamed;

import android.os.IInterface;

interface PendingIntentTransport extends IInterface {
}
