/*
 * Shows an image in a Fresco SimpleDraweeView from a string URI, a Uri or a resource id, with a
 * placeholder set first.
 */
package duia.duiaapp.login.core.helper;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {
    /**
     * @param iv
     * @param obj               load image object (integer, string , uri)
     * @param placeHolderResID default res
     */
    public static void loadImage(SimpleDraweeView iv, Object obj, int placeHolderResID) {
        // The placeholder is set even when obj is null or of an unsupported type, so it is what
        // remains visible in those cases.
        iv.getHierarchy().setPlaceholderImage(placeHolderResID);

        if (obj != null) {
            // An exception while parsing or setting the URI is swallowed, so the placeholder
            // stays.
            if (obj instanceof String) {
                try {
                    iv.setImageURI(Uri.parse((String) obj));
                } catch (Exception e) {
                }
            } else if (obj instanceof Uri) {
                iv.setImageURI((Uri) obj);
            } else if (obj instanceof Integer) {
                try {
                    iv.setImageURI(Uri.parse("res:///" + obj));
                } catch (Exception e) {
                }
            }
        }
    }
}
