/*
 * Service task that calls getMaxUserProperties on the remote service with a package name and a
 * result sink. If the task fails, it sends null to that same sink.
 */
package unnamed;

import android.os.RemoteException;

final class MaxUserPropertiesRequest extends ServiceTask {
  private final RemoteServiceClient service;

  MaxUserPropertiesRequest(RemoteServiceClient service, String appChimeraId, ResultSink taskCompletionSource) {
    super(service);
    this.service = service;
    this.packageName = appChimeraId;
    this.callback = taskCompletionSource;
  }

  private final String packageName;
  private final ResultSink callback;

  @Override
  final void execute() throws RemoteException {
    service.remoteService.getMaxUserProperties(packageName, callback);
  }

  @Override
  protected final void onFailure() {
    callback.send(null);
  }
}
