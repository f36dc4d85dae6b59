/*
 * Wraps the platform InputContentInfo, forwarding content URI, description, link URI and
 * permission release to it; unwrap returns the wrapped object itself.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

final class PlatformContentInfo implements ContentInfoImpl {
    private final InputContentInfo info;

    PlatformContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this(new InputContentInfo(contentUri, description, linkUri));
    }

    /**
     * Takes Object so callers can pass an unwrapped value; anything other than an InputContentInfo
     * fails here with ClassCastException.
     */
    PlatformContentInfo(Object info) {
        this.info = (InputContentInfo) info;
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void releasePermission() {
        info.releasePermission();
    }

    @Override
    public Object unwrap() {
        return info;
    }
}
