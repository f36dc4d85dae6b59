/*
 * String-valued config flag. It asks a FlagValueProvider for its value using its key, default and
 * source, and falls back to its own default when the remote call throws RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/** A flag holding a string value. */
@Deprecated
public class StringFlag extends ConfigFlag {

  public StringFlag(int source, String name, String defaultValue) {
    super(source, name, defaultValue);
  }

  private final String readStringFlag(FlagValueProvider provider) {
    try {
      return provider.getStringFlagValue(getKey(), (String) getDefaultValue(), getSource());
    } catch (RemoteException remoteException) {
      return (String) getDefaultValue();
    }
  }

  @Override
  public final Object getFlagValue(FlagValueProvider provider) {
    return readStringFlag(provider);
  }
}
