package unnamed;

import android.view.View;

class ProductConfig {
    static final jb DEFAULT = new jb.a().a().a().b().c();
    final jb config;

    ProductConfig(jb config) {
        this.config = config;
    }

    /**
     * All three getters return the same config that was passed to the constructor.
     */
    jb getConfig() {
        return this.config;
    }

    jb getBaseConfig() {
        return this.config;
    }

    jb getDefaultConfig() {
        return this.config;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductConfig)) {
            return false;
        }
        ProductConfig other = (ProductConfig) obj;
        // Equality uses enabled, flagged, position, text alignment and extra, the last three
        // through d9.a; hashCode must cover the same five values to stay consistent.
        return !(isEnabled() != other.isEnabled() || isFlagged() != other.isFlagged() || !d9.a(getPosition(), other.getPosition()) || !d9.a(getTextAlign(), other.getTextAlign()) || !d9.a(getExtra(), other.getExtra()));
    }

    r6 getGravity() {
        return getPosition();
    }

    r6 getTextAlign() {
        return r6.e;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, so keep the two lists in step.
        return d9.b(isEnabled(), isFlagged(), getPosition(), getTextAlign(), getExtra());
    }

    r6 getPosition() {
        return r6.e;
    }

    jb withPadding(int left, int top, int right, int bottom) {
        return DEFAULT;
    }

    void applyToView(View view) {

    }

    void applyConfig(jb config) {

    }

    q9 getExtra() {
        return null;
    }

    boolean isFlagged() {
        return false;
    }

    boolean isEnabled() {
        return false;
    }

    public void setAll(r6[] values) {

    }

    void setPosition(r6 value) {

    }

    void setConfig(jb config) {

    }

    public void setGravity(r6 value) {

    }
}
