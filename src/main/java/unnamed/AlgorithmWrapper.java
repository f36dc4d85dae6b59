/*
 * Wraps another FlagAlgorithm and forwards isFlag to it, so it always gives the same answer as
 * base.
 */
package unnamed;

class AlgorithmWrapper extends FlagAlgorithm {
    final FlagAlgorithm base;

    AlgorithmWrapper(FlagAlgorithm base) {
        this.base = base;
    }

    @Override
    protected boolean isFlag() {
        return base.isFlag();
    }
}
