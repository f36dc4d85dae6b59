/*
 * Base holder of a WindowInsetsCompat whose query methods return neutral values: no insets, no
 * cutout, false flags. The three config getters return the stored object unchanged, and the
 * setters and apply methods do nothing. Equality and hashing use the query methods, not the stored
 * object, so any two instances of this class compare equal whatever they wrap.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.WindowInsetsCompat;

class ProductConfig {
    /**
     * Built once as an empty insets object with display cutout, stable and system window insets
     * consumed; withPadding returns it whatever the four values.
     */
    static final WindowInsetsCompat DEFAULT = new WindowInsetsCompat.Builder().build().consumeDisplayCutout().consumeStableInsets().consumeSystemWindowInsets();
    final WindowInsetsCompat config;

    ProductConfig(WindowInsetsCompat config) {
        this.config = config;
    }

    WindowInsetsCompat getConfig() {
        return this.config;
    }

    WindowInsetsCompat getBaseConfig() {
        return this.config;
    }

    WindowInsetsCompat getDefaultConfig() {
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
        // through ObjectsCompat.equals; hashCode must cover the same five values to stay consistent.
        return !(isEnabled() != other.isEnabled() || isFlagged() != other.isFlagged() || !ObjectsCompat.equals(getPosition(), other.getPosition()) || !ObjectsCompat.equals(getTextAlign(), other.getTextAlign()) || !ObjectsCompat.equals(getExtra(), other.getExtra()));
    }

    /**
     * Delegates to getPosition, so an override of that also changes this.
     */
    Insets getGravity() {
        return getPosition();
    }

    Insets getTextAlign() {
        return Insets.NONE;
    }

    @Override
    public int hashCode() {
        // Same five values in the same order as equals; for this class they are false, false,
        // NONE, NONE and null.
        return ObjectsCompat.hash(isEnabled(), isFlagged(), getPosition(), getTextAlign(), getExtra());
    }

    Insets getPosition() {
        return Insets.NONE;
    }

    WindowInsetsCompat withPadding(int left, int top, int right, int bottom) {
        return DEFAULT;
    }

    void applyToView(View view) {

    }

    void applyConfig(WindowInsetsCompat config) {

    }

    DisplayCutoutCompat getExtra() {
        return null;
    }

    boolean isFlagged() {
        return false;
    }

    boolean isEnabled() {
        return false;
    }

    public void setAll(Insets[] values) {

    }

    void setPosition(Insets value) {

    }

    void setConfig(WindowInsetsCompat config) {

    }

    public void setGravity(Insets value) {

    }
}
