/*
 * Bundles an operation code, ClientOptions and two binders into one immutable value. The
 * constructor only stores them and checks nothing.
 */
package unnamed;

import android.os.IBinder;

final class CallbackRequest {
    final int operation;
    final ClientOptions options;
    final IBinder listener;
    final IBinder callback;

    CallbackRequest(int operation, ClientOptions options, IBinder listener, IBinder callback) {
        this.operation = operation;
        this.options = options;
        this.listener = listener;
        this.callback = callback;
    }
}
