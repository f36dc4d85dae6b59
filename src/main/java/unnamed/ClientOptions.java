/*
 * Wraps a LocationRequest as a Parcelable. writeToParcel writes nothing, and createFromParcel
 * always builds an instance with a null request, so an instance rebuilt from a parcel carries no
 * request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

final class ClientOptions implements Parcelable {
    static final Parcelable.Creator<ClientOptions> CREATOR = new Parcelable.Creator<ClientOptions>() {
        @Override
        public ClientOptions createFromParcel(Parcel parcel) {
            return new ClientOptions(null);
        }

        @Override
        public ClientOptions[] newArray(int size) {
            return new ClientOptions[size];
        }
    };

    final LocationRequest request;

    private ClientOptions(LocationRequest request) {
        this.request = request;
    }

    /**
     * The only way to build an instance with a request, since the constructor is private.
     */
    static ClientOptions from(LocationRequest request) {
        return new ClientOptions(request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
