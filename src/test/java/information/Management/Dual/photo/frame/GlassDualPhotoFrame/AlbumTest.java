/*
 * Robolectric tests of the album screen. Each test inserts rows into the media provider, writes
 * real picture files at the paths the rows name, opens the activity and lets the main looper run.
 * They then check the grid, the full view and its zoom, back navigation, the delete dialogs and
 * sharing. Native graphics mode makes the written pictures decode to real sizes.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static information.Management.Dual.photo.frame.GlassDualPhotoFrame.Touches.second;
import static information.Management.Dual.photo.frame.GlassDualPhotoFrame.Touches.touch;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui.GLASS_CreationActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J8: the album of saved pictures, its full view, sharing and deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    /**
     * The expected row text comes from the time part of these names, so they must keep the
     * yyyyMMdd_HHmmss form.
     */
    private static final String[] NAMES = {"20261216_143005.jpg", "20261215_090000.jpg"};

    /**
     * Inserts the pictures' rows, as the device's media scanner would, and writes each picture at
     * the path its row names (the test provider adds a suffix to the name).
     */
    private static ArrayList<String> savePictures() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String folder = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : NAMES) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // The relative path is a folder named after the app, the same folder the editor saves
            // into.
            row.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            // The DATA column gives the file path the provider assigned, so the file is written
            // where the album will read it. The full-view check later expects width 60.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                paths.add(Pictures.write(new File(cursor.getString(0)), 60, 40, Color.RED, Color.BLUE).getPath());
            }
        }
        return paths;
    }

    /**
     * Counts every image row, to show that deletes reach the provider and not just the list.
     */
    private static int rows() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static GLASS_CreationActivity open() {
        GLASS_CreationActivity activity = Robolectric.buildActivity(GLASS_CreationActivity.class).setup().get();
        // Runs work posted to the main looper, so loading has finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(GLASS_CreationActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks the dialog's message, confirms it, then runs the main looper for 200 ms so the
     * delete's posted work finishes.
     */
    private static void answerYes(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * MSCALE_X of the shown matrix, which is the zoom factor when scaling is uniform.
     */
    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void gridListsTheSavedPicturesAndATapShowsOneFullAndZoomable() throws Exception {
        ArrayList<String> paths = savePictures();
        GLASS_CreationActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());
        // Which picture lands in row 0 depends on the activity's order, so the expected text is
        // chosen from row 0's path.
        String date = activity.images.get(0).contains("/20261216_143005")
                ? "16/12/2026 02:30 PM" : "15/12/2026 09:00 AM";
        assertEquals(date, ((TextView) row(activity, 0).findViewById(R.id.textView)).getText().toString());

        row(activity, 0).findViewById(R.id.imageView).performClick();
        ImageView full = activity.findViewById(R.id.imgFull);
        assertEquals(60, full.getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layBottom).getVisibility());
        assertEquals(date, activity.textTitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Read after the looper has run, so it is the fitted scale set at layout.
        float fitted = scale(full);
        // Fingers start at x 100 and 150, 50 apart, and move to 75 and 175, 100 apart: scale 2
        // about midpoint 125, which does not move.
        touch(full, MotionEvent.ACTION_DOWN, 100, 100);
        touch(full, second(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 150, 100);
        touch(full, MotionEvent.ACTION_MOVE, 75, 100, 175, 100);
        assertEquals(fitted * 2, scale(full), 0.01);

        // The first back press closes the full view and the second finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layBottom).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAlbumShowsTheNoImageTextAndNoDelete() {
        GLASS_CreationActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        // The delete control is INVISIBLE rather than GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layDelete).getVisibility());
    }

    @Test
    public void deleteInTheFullViewRemovesThatPicture() throws Exception {
        savePictures();
        GLASS_CreationActivity activity = open();
        // Keeps the path at position 1, so the check shows that this picture was the one deleted.
        String shown = activity.images.get(1);
        row(activity, 1).findViewById(R.id.imageView).performClick();
        activity.findViewById(R.id.layDelete).performClick();
        answerYes("Are you sure to delete?");

        assertEquals(1, rows());
        assertEquals(1, activity.images.size());
        assertFalse(activity.images.contains(shown));
        assertEquals(View.GONE, activity.findViewById(R.id.layBottom).getVisibility());
    }

    @Test
    public void deleteInTheGridRemovesEveryPicture() throws Exception {
        ArrayList<String> paths = savePictures();
        GLASS_CreationActivity activity = open();
        // With no full view open, delete asks about every picture.
        activity.findViewById(R.id.layDelete).performClick();
        answerYes("Are you sure to delete all images?");

        // The files themselves are gone, not only the rows.
        for (String path : paths) {
            assertFalse(new File(path).exists());
        }
        assertEquals(0, activity.images.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layDelete).getVisibility());
    }

    @Test
    public void aRowSharesAndDeletesItsPicture() throws Exception {
        savePictures();
        GLASS_CreationActivity activity = open();
        String first = activity.images.get(0);
        // Sharing starts a chooser around a send intent whose stream is a content URI with a read
        // grant. Reading it returns as many bytes as the file holds.
        row(activity, 0).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, shared.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
            assertEquals(new File(first).length(), in.readAllBytes().length);
        }

        row(activity, 0).findViewById(R.id.imgDelete).performClick();
        // No dialog is answered here; the looper runs and the provider and list are checked
        // directly.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, rows());
        assertFalse(activity.images.contains(first));
    }
}
