/*
 * Parcel helpers that write a nullable Parcelable behind an int flag, 0 for null and 1 otherwise,
 * and read it back with the matching creator; booleans travel as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelHelper {
    static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
