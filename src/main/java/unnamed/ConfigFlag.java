/*
 * Describes a flag by a source number, a key and a default value, all set once at construction.
 * Subclasses define how to read the value through a FlagValueProvider.
 */
package unnamed;

public abstract class ConfigFlag {
    private final int source;
    private final String key;
    private final Object defaultValue;

    public ConfigFlag(int source, String key, Object defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public abstract Object getFlagValue(FlagValueProvider provider);
}
