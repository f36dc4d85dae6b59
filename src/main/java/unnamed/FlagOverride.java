/*
 * Wraps a FlagAlgorithm and makes isFlag report the fixed value given at construction.
 */
package unnamed;

class FlagOverride extends AlgorithmWrapper {
  private final boolean flag;

  FlagOverride(FlagAlgorithm base, boolean flag) {
    super(base);
    this.flag = flag;
  }

  @Override
  protected boolean isFlag() {
    return flag;
  }
}
