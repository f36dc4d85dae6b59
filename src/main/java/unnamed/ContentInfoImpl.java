/*
 * An interface for content with a URI, a description, a link URI, a way to release its permission,
 * and an unwrap method.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

interface ContentInfoImpl {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void releasePermission();

    Object unwrap();
}
