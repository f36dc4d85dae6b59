package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;

/**
 * Wraps content info, using the platform-backed implementation on API level 25 and higher.
 */
public final class ContentInfoWrapper {

    private final ContentInfoImpl impl;


    /**
     * Returns a new {@link ContentInfoWrapper}.
     */
    public ContentInfoWrapper(Uri contentUri,
                             ClipDescription clipDescription, Uri linkUri) {
        // API 25 and up use the platform-backed implementation; lower levels use the base
        // implementation with the same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new PlatformContentInfo(contentUri, clipDescription, linkUri);
        } else {
            impl = new BaseContentInfo(contentUri, clipDescription, linkUri);
        }
    }


    /**
     * Returns a new {@link ContentInfoWrapper} that wraps the provided platform object.
     *
     * @return the new instance, or null if the input is null or the API level is below 25
     */
    public static ContentInfoWrapper wrap(Object contentInfo) {
        // Null input and API levels below 25 both yield null rather than a wrapper.
        if (contentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 25) {
            return null;
        }
        return new ContentInfoWrapper(new PlatformContentInfo(contentInfo));
    }

    public ClipDescription getClipDescription() {
        return impl.getDescription();
    }

    public Uri getContentUri() {
        return impl.getContentUri();
    }

    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public void releasePermission() {
        impl.releasePermission();
    }

    /**
     * Returns the wrapped platform object.
     */
    public Object unwrap() {
        return impl.unwrap();
    }

    /**
     * Used by wrap to adopt an existing implementation without choosing one by API level.
     */
    private ContentInfoWrapper(ContentInfoImpl impl) {
        this.impl = impl;
    }
}
