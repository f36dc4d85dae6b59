package unnamed;

abstract class AbstractOneSignalHandler implements dh1 {
    /**
     * The handler passed in at construction, fixed for the object's lifetime.
     */
    final com.onesignal.d6 owner;

    AbstractOneSignalHandler(com.onesignal.d6 oneSignalCoreHandler) {
        this.owner = oneSignalCoreHandler;
    }
}
