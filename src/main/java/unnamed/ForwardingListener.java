/*
 * Receives EventMessage events and passes each one unchanged to the EventMessageHandler given at
 * construction.
 */
package unnamed;

class ForwardingListener implements EventReceiver<EventMessage> {

  final EventMessageHandler delegate;

  ForwardingListener(EventMessageHandler delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onEvent(EventMessage message) {
    delegate.handle(message);
  }
}
