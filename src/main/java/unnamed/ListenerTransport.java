/*
 * A local Binder that holds a location listener holder. release drops that reference, and asBinder
 * returns the object itself so it can be passed across Binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

final class ListenerTransport extends Binder implements IInterface {
    private ListenerHolder<LocationListener> listenerHolder;

    ListenerTransport(ListenerHolder<LocationListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    void release() {
        // After release the holder stays null, since no code here sets it again.
        listenerHolder = null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
