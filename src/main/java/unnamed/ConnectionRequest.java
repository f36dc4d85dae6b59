/*
 * An immutable request holding an operation code, options, a pending intent and up to three
 * binders. Both factories use operation 2 with no options and no pending intent. They differ in
 * which slot holds the transport: removeListener fills listener, and removePendingIntent fills
 * callback.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;

final class ConnectionRequest {
    final int operation;
    final ClientOptions options;
    final IBinder listener;
    final PendingIntent pendingIntent;
    final IBinder callback;
    final IBinder resultListener;

    ConnectionRequest(int operation, ClientOptions options, IBinder listener, PendingIntent pendingIntent,
                      IBinder callback, IBinder resultListener) {
        this.operation = operation;
        this.options = options;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.callback = callback;
        this.resultListener = resultListener;
    }

    static ConnectionRequest removeListener(ListenerTransport listener, PendingResultListener resultListener) {
        // resultListener may be null, and then the last slot is null too. listener must not be
        // null, because asBinder is called on it.
        return new ConnectionRequest(2, null, listener.asBinder(), null, null,
                resultListener != null ? resultListener.asBinder() : null);
    }

    static ConnectionRequest removePendingIntent(PendingIntentTransport transport, PendingResultListener resultListener) {
        return new ConnectionRequest(2, null, null, null, transport.asBinder(),
                resultListener != null ? resultListener.asBinder() : null);
    }
}
