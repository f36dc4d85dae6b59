/*
 * Receives one EventMessage on each call to handle.
 */
package unnamed;

interface EventMessageHandler {
    void handle(EventMessage message);
}
