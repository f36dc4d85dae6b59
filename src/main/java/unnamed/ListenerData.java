/*
 * A Parcelable type that declares no methods of its own.
 */
package unnamed;

import android.os.Parcelable;

interface ListenerData extends Parcelable {
}
