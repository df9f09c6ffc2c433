// Stand-in for me.iwf.photopicker.utils.PhotoPickerIntent of PhotoPicker (not served by any
// registry). Written from the app's callers only: it opens the system image picker instead of the
// library's own gallery screen.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

/**
 * An ACTION_GET_CONTENT intent for images. The picked image comes back as the result's data Uri
 * (Intent.getData()); the system picker fills no extras.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
        addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * More than one allows multiple selection where the system picker supports it.
     */
    public void setPhotoCount(int photoCount) {
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
    }

    /**
     * The system picker decides itself whether it offers a camera; the value is ignored.
     */
    public void setShowCamera(boolean showCamera) {
    }

    /**
     * Without gifs the picker is limited to the other common image types.
     */
    public void setShowGif(boolean showGif) {
        if (showGif) {
            removeExtra(Intent.EXTRA_MIME_TYPES);
        } else {
            putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
    }
}
