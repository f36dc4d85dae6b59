/*
 * An interface type that adds no methods to IInterface.
 */
package unnamed;

import android.os.IInterface;

interface CallbackTransport extends IInterface {
}
