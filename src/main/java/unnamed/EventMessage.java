/*
 * An interface with no methods; EventMessageHandler receives values of this type.
 */
package unnamed;

interface EventMessage {
}
