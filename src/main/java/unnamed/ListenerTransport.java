package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.internal.o;
import com.google.android.gms.location.b;

final class ListenerTransport extends Binder implements IInterface {
    private o<b> listenerHolder;

    ListenerTransport(o<b> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    void release() {
        listenerHolder = null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
