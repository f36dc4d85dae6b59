/*
 * Source of results of type T that accepts subscribers through subscribe.
 */
package unnamed;

public interface ResultSource<T> {
  void subscribe(ResultSubscriber<T> subscriber);
}
