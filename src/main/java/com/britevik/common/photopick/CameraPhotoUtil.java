package com.britevik.common.photopick;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Where photos taken or cropped by the app are written.
 */
public class CameraPhotoUtil {

    /**
     * A new, not yet existing JPEG file under the public Pictures folder, named by the current
     * time.
     */
    public static Uri getOutputMediaFileUri() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "llj");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }
}
