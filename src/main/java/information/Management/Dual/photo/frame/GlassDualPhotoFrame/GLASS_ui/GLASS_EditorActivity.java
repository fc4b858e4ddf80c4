/*
 * Shows the frame chosen earlier, which SelectionState.selectedPosition indexes in
 * ThemeRepository's list, then runs three flows. Picking a photo stores its path in SelectionState
 * and opens the crop screen, and the crop result comes back through SelectionState.croppedBitmap.
 * Picking a sticker reads the picker's static selectedBitmap and hands it to the sticker view.
 * Saving renders the whole photo area into a file and passes its path to the save screen, again
 * through SelectionState.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_sticker.GLASS_StickerView;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DashedBorderView;
import unnamed.SelectionState;
import unnamed.StickerDrawable;
import unnamed.ThemeRepository;

/**
 * The chosen frame over a photo area, with stickers on top. Photo picks and crops a picture,
 * Sticker adds one from the picker, and Save writes the whole as a JPEG and opens the save screen.
 */
public class GLASS_EditorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which flow has returned.
     */
    public static final int PICK_IMAGE = 1;
    public static final int CROP_IMAGE = 2;
    public static final int PICK_STICKER = 3;

    public FrameLayout photoArea;
    public ImageView photoImage, frameImage;
    public GLASS_StickerView stickerView;
    public DashedBorderView borderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_activity_editor);

        photoArea = findViewById(R.id.photoArea);
        photoImage = findViewById(R.id.imgPhoto);
        frameImage = findViewById(R.id.imgFrame);
        stickerView = findViewById(R.id.stickerView);
        // selectedPosition must be a valid index into the frame list, or get throws.
        frameImage.setImageResource(ThemeRepository.getThemes().get(SelectionState.selectedPosition));

        // Under the stickers, over the photo and frame.
        borderView = new DashedBorderView(this);
        // addView at index 2 needs at least two children already in photoArea.
        photoArea.addView(borderView, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so the size is read after layout; during onCreate the area's width and height are
        // still zero.
        photoArea.post(new Runnable() {
            @Override
            public void run() {
                borderView.setBounds(0, 0, photoArea.getWidth(), photoArea.getHeight(), 0);
            }
        });

        findViewById(R.id.btnPhoto).setOnClickListener(this);
        findViewById(R.id.btnSticker).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPhoto:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.btnSticker:
                startActivityForResult(new Intent(this, GLASS_Stickermain_activity.class), PICK_STICKER);
                break;
            case R.id.btnSave:
                saveImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the editor unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PICK_IMAGE:
                // The crop screen reads the path from SelectionState, and its result is read from
                // there too, not from the intent.
                SelectionState.imagePath = getPathFromUri(data.getData());
                startActivityForResult(new Intent(this, GLASS_ImageCutActivity.class), CROP_IMAGE);
                break;
            case CROP_IMAGE:
                photoImage.setImageBitmap(SelectionState.croppedBitmap);
                break;
            case PICK_STICKER:
                // The new sticker is centred at half the view's size and made current.
                stickerView.addSticker(new StickerDrawable(new BitmapDrawable(getResources(), GLASS_Stickermain_activity.selectedBitmap)));
                break;
        }
    }

    /**
     * Falls back to the URI's own path when the resolver returns no cursor.
     */
    public final String getPathFromUri(Uri uri) {
        // Reads the DATA column of the first row as the file path.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    /**
     * Draws the photo area without border or sticker icons into
     * external storage/app name/yyyyMMdd_HHmmss.jpg, has it scanned and opens the save screen.
     */
    public void saveImage() {
        // The border is hidden and the selection cleared before drawing, so neither the outline
        // nor the sticker icons end up in the picture.
        borderView.hideBorder();
        stickerView.clearSelection();
        // Sized like the photo area, so the saved picture has the on-screen pixel size.
        Bitmap bitmap = Bitmap.createBitmap(photoArea.getWidth(), photoArea.getHeight(), Bitmap.Config.ARGB_8888);
        photoArea.draw(new Canvas(bitmap));
        // The outline is back for further editing.
        borderView.setBounds(0, 0, photoArea.getWidth(), photoArea.getHeight(), 0);

        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // An existing folder is fine; the mkdirs result is not checked.
        folder.mkdirs();
        // Locale.ENGLISH keeps the digits of the time-based name the same on every device locale.
        File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // When writing fails, there is no scan and no save screen.
            e.printStackTrace();
            return;
        }
        // The scan adds the file to the media store, where the album's query can find it.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        SelectionState.imagePath = file.getPath();
        startActivity(new Intent(this, GLASS_ImageSaveActivity.class));
    }
}
