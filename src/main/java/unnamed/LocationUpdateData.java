/*
 * Marker type for location update requests that travel as Parcelables.
 */
package unnamed;

import android.os.Parcelable;

interface LocationUpdateData extends Parcelable {
}
