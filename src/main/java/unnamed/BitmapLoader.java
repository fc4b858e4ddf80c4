/*
 * Decodes the file at full size, then checks it against the screen's pixel size. Pictures that
 * already fit are returned as they are and never enlarged. Larger ones are scaled down by one
 * factor, so the shape is kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/**
 * Decodes a picture file, scaled down to fit the screen when it is larger.
 */
public class BitmapLoader {
    public Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap load(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // decodeFile returns null for a file it cannot read or decode, which becomes an
        // IOException here.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + file);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a 1080x1920 screen and a 2160x1920 picture, min(0.5, 1) = 0.5 gives 1080x960. A
        // scale of 1 or more means the picture already fits.
        float scale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Sizes are rounded to whole pixels, and true asks for filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
