/*
 * Holds a content URI, a description and a link URI given at construction and returns them from
 * its getters. releasePermission does nothing, and unwrap returns null, so there is no platform
 * object behind it.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

final class BaseContentInfo implements ContentInfoImpl {
    private final Uri contentUri;
    private final ClipDescription description;
    private final Uri linkUri;

    BaseContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public void releasePermission() {
    }

    @Override
    public Object unwrap() {
        return null;
    }
}
