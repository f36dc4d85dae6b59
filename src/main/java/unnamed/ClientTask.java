/*
 * Holds a MeasurementClient for subclasses, whose execute may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

abstract class ClientTask {
    final MeasurementClient client;

    ClientTask(MeasurementClient client) {
        this.client = client;
    }

    abstract void execute() throws RemoteException;
}
