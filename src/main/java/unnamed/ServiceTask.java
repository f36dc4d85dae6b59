/*
 * Base for work against a RemoteServiceClient: execute may throw RemoteException, and onFailure is
 * the failure hook.
 */
package unnamed;

import android.os.RemoteException;

abstract class ServiceTask {
    final RemoteServiceClient client;

    ServiceTask(RemoteServiceClient client) {
        this.client = client;
    }

    abstract void execute() throws RemoteException;

    protected abstract void onFailure();
}
