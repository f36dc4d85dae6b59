/*
 * Rebuilds a ConnectionRequest from a parcel written as tagged fields. createFromParcel reads the
 * header to find where the object ends, decodes each field by its id into a local, and passes the
 * collected values to the constructor. newArray supplies typed arrays for the Parcelable
 * framework.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.beginHeader(parcel);
        // Stays 1 when the parcel has no field 1, while the other fields stay null if absent.
        int version = 1;
        ClientOptions clientoptions = null;
        IBinder ibinder = null;
        PendingIntent pendingintent = null;
        IBinder ibinder1 = null;
        IBinder ibinder2 = null;
        // Fields are read in whatever order they appear until the recorded end, and a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    // Unrecognised ids are skipped instead of failing, so parcels with extra
                    // fields still decode.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    clientoptions = ParcelReader.readParcelable(parcel, header, ClientOptions.CREATOR);
                    break;

                case 3:
                    ibinder = ParcelReader.readBinder(parcel, header);
                    break;

                case 4:
                    pendingintent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;

                case 5:
                    ibinder1 = ParcelReader.readBinder(parcel, header);
                    break;

                case 6:
                    ibinder2 = ParcelReader.readBinder(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new ConnectionRequest(version, clientoptions, ibinder, pendingintent, ibinder1, ibinder2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionRequest[size];
    }
}
