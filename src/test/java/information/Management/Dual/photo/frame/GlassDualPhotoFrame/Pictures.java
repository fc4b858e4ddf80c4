/*
 * Builds the two-colour test pictures the screens load, and compares pixels read back from lossy
 * saves. write fills the whole bitmap with the left colour, paints the right half over it and
 * saves the result as PNG; near compares two colours channel by channel.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test pictures: a left half and a right half of two colours, written as PNG. */
final class Pictures {

    static File write(File file, int width, int height, int leftColor, int rightColor) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(leftColor);
        Paint paint = new Paint();
        paint.setColor(rightColor);
        // For width 200 the rectangle starts at x 100, so x 0–99 keep the left colour and x
        // 100–199 get the right one.
        new Canvas(bitmap).drawRect(width / 2f, 0, width, height, paint);
        // The file must have a parent directory; any missing directories are made here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether a pixel is near a colour, allowing for JPEG's loss. */
    static boolean near(int pixel, int color) {
        // Red, green and blue must each differ by less than 40; alpha is not compared.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }
}
