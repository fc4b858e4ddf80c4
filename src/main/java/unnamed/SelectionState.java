/*
 * Static fields that one screen writes and the next one reads. Each must be set before the screen
 * that reads it is started, and they live as long as the process does.
 */
package unnamed;

import android.Manifest;
import android.graphics.Bitmap;

/**
 * Static state handed from one screen to the next.
 */
public class SelectionState {
    public static String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * File path of the picture being worked on: the photo picked for cropping, then the saved
     * picture. Empty, not null, so Uri.parse works before any pick.
     */
    public static String imagePath = "";
    /**
     * The crop screen's result.
     */
    public static Bitmap croppedBitmap;
    /**
     * The tapped position: an album row, or the chosen frame.
     */
    public static int selectedPosition;
}
