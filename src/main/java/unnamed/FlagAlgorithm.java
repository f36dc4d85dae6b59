/*
 * An abstract base whose only member, isFlag, is left to subclasses.
 */
package unnamed;

abstract class FlagAlgorithm {
    protected abstract boolean isFlag();
}
