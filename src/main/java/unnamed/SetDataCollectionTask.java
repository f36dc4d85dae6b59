/*
 * Client task that, when executed, tells the client's measurement service to turn data collection
 * on or off, as fixed at construction; a remote failure surfaces as RemoteException.
 */
package unnamed;

import android.os.RemoteException;

final class SetDataCollectionTask
        extends ClientTask {

    private final boolean enabled;
    private final MeasurementClient client;

    SetDataCollectionTask(MeasurementClient client, boolean enabled) {
        super(client);
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    final void execute() throws RemoteException {
        this.client.measurementService.setDataCollectionEnabled(this.enabled);
    }
}
