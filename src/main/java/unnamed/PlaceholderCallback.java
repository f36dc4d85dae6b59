/*
 * A Listener implementation with no members of its own.
 */
package unnamed;

final class PlaceholderCallback implements Listener {

  PlaceholderCallback(ListenerOwner owner) {
  }
}
