/*
 * Shows, in a two-column grid, the images whose media-store bucket display name equals the app
 * name, and lets the user view, share or delete them. onCreate sets up the optional banner, then
 * findViews, then refreshGallery, so the views exist before the grid and the click listeners use
 * them. showImage switches to viewer mode: layBottom becomes visible and the title shows the image
 * name. The delete and back buttons branch on that mode: delete removes one image or the whole
 * folder, and back returns to the grid or leaves the screen. imageUri is shared by all share
 * methods, and the media-scanner callback can replace it at any time.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_util.GLASS_TouchImageView;
import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import unnamed.ImageAlbumAdapter;
import unnamed.SelectionState;

public class GLASS_CreationActivity extends AppCompatActivity {

    /**
     * Alias for this activity, used as the Context for queries, dialogs, toasts and intents.
     */
    public Activity activity=this;

    public LinearLayout instagramButton, whatsappButton, facebookButton, shareButton;

    public TextView noImageText;
    public ArrayList<String> images=new ArrayList<String>();
    public Uri uri, imageUri;
    public RecyclerView albumImagesRecyclerView;

    public int shownPosition;

    public ImageAlbumAdapter adapter;

    public RelativeLayout layBottom;

    public LinearLayout layBack;
    public LinearLayout layDelete;

    public TextView textTitle;
    public GLASS_TouchImageView imageView;

    /**
     * Projection for the media-store query; entry 1 (bucket display name) builds selectColumn, and
     * DATA (the file path) is what loadImages reads.
     */
    public String IMAGE_COLUMN_NAMES[] = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
    };

    /**
     * Selection matching one bucket display name; the ? is filled with the app name in loadImages.
     */
    public String selectColumn = IMAGE_COLUMN_NAMES[1] + " = ?";
    public Intent shareIntent;
    /**
     * Set to the app name in findViews and used only by shareWithChooser.
     */
    public String mShareSubject;
    /**
     * Null until prepareShareText runs, which every share button does just before sharing.
     */
    public String mShareText;

    /**
     * Builds the shared text as a credit line with the app name, a newline, then a store listing
     * URL made from the package name.
     */
    public void prepareShareText()
    {
        String apkUri = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        mShareText = "Created by :- " + activity.getResources().getString(R.string.app_name)+"\n" +apkUri;
    }

    /**
     * Returns to grid mode: the hidden layBottom is what onDeleteClick checks, and the Album title
     * is what onBackPressed checks.
     */
    public void resetTitle() {
        layBottom.setVisibility(View.GONE);
        textTitle.setText(getString(R.string.Album));
    }

    /**
     * Reloads the paths and binds a fresh adapter over the images list; with zero images the
     * no-image text shows and updateDeleteButton(0) hides the delete button.
     */
    public final void refreshGallery() {
        loadImages();

        adapter = new ImageAlbumAdapter(activity, images);
        albumImagesRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        albumImagesRecyclerView.setAdapter(adapter);

        if (images.size() == 0) {
            showNoImageText();
        } else {
            this.noImageText.setVisibility(View.GONE);
        }

        resetTitle();
        updateDeleteButton(images.size());

        textTitle.setText(getString(R.string.Album));
    }

    /**
     * True only when there is an active network that is connected or connecting; onCreate uses it
     * to decide whether to request a banner.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_activity_creation);


        // When offline the banner container is hidden and no ad is requested.
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            banner_fb();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }


        // Must run before refreshGallery, which uses the RecyclerView, noImageText, layBottom,
        // textTitle and layDelete assigned here.
        findViews();

        refreshGallery();

        layBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        layDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDeleteClick();
            }

        });
    }

    /**
     * Only the Yes button removes files; both buttons dismiss the dialog.
     */
    public final void showDeleteAllDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        deleteAllImages();

                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setMessage("Are you sure to delete all images?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No",
                dialogClickListener);
        builder.show();
    }

    /**
     * A visible layBottom means one image is being viewed, so only it is deleted; in grid mode the
     * user is asked to delete all.
     */
    public final void onDeleteClick() {
        if (layBottom.getVisibility() == View.VISIBLE) {
            showDeleteDialog();
        } else {
            showDeleteAllDialog();
        }
    }
    /**
     * Builds <external storage root>/<app name> and deletes each direct entry, without recursion,
     * ignoring the delete result; onImageRemoved runs once per entry. If the folder does not
     * exist, nothing changes.
     */
    public void deleteAllImages() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().toString());
        stringBuilder.append(File.separator);
        stringBuilder.append(getResources().getString(R.string.app_name));
        String folder = stringBuilder.toString();

        File directory = new File(folder);
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                File child = new File(directory, children[i]);
                child.delete();

                onImageRemoved(child);
            }
        }
    }

    /**
     * Depends on uri and shownPosition set by showImage; Yes passes the uri as a string, with the
     * position, to the adapter, then returns to the grid.
     */
    public final void showDeleteDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        adapter.deleteImage(String.valueOf(uri), shownPosition);
                        resetTitle();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setMessage("Are you sure to delete?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No",
                dialogClickListener);
        builder.show();
    }

    public LinearLayout bannerBottom;

    /**
     * Refills images with the file paths of matching rows in the provider's default order, since
     * the sort order is null. A null cursor leaves the list empty; with zero rows moveToFirst
     * fails and the loop body never runs.
     */
    public final void loadImages() {
        images.clear();
        final String[] selectArgs = new String[]{
                getResources().getString(R.string.app_name)
        };
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.IMAGE_COLUMN_NAMES, this.selectColumn, selectArgs, null);

        if (cursor != null) {
            int i = 0;
            cursor.moveToFirst();
            // The loop is bounded by getCount rather than by moveToNext's return value.
            while (i < cursor.getCount()) {

                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);
                images.add(path);

                cursor.moveToNext();
                i++;
            }
            cursor.close();
        }
    }

    public void showNoImageText() {
        this.noImageText.setVisibility(View.VISIBLE);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, so the catch is
     * the "not installed" answer.
     */
    public final boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same presence test as isFacebookInstalled, for the Instagram package.
     */
    public final boolean isInstagramInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    public void updateDeleteButton(int count) {
        if (count == 0) {
            layDelete.setVisibility(View.INVISIBLE);
        } else {
            layDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches only after the installed check; the send intent is limited to that package and
     * carries the share text and imageUri as the stream.
     */
    public final void shareToFacebook() {
        if (isFacebookInstalled()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.facebook.katana");
            intent.putExtra(Intent.EXTRA_TEXT, mShareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves imageUri to a file path and asks the media scanner to scan it. The callback is
     * asynchronous and swaps imageUri for the Uri the scanner reports, so a share before it
     * completes uses the earlier value.
     */
    public void scanSelectedUri() {
        if(imageUri!=null) {
            File file = new File(getPathFromUri(imageUri));
            MediaScannerConnection.scanFile(
                    activity, new String[]{
                            file.toString()
                    }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String str, Uri uri) {
                            imageUri = uri;
                        }
                    });
        }
    }

    /**
     * Like shareToFacebook, but on Android M and later it also grants read permission on the
     * stream Uri to the receiver.
     */
    public final void shareToInstagram() {
        if (!isInstagramInstalled()) {
            Toast.makeText(activity, "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(Intent.EXTRA_TEXT, mShareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setPackage("com.instagram.android");
            activity.startActivity(intent);
        }

    }

    /**
     * When a subject exists it goes in both sms_body and EXTRA_SUBJECT; the chooser lets the user
     * pick any app that accepts the intent.
     */
    public final void shareWithChooser() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        if (mShareSubject != null) {
            sendIntent.putExtra("sms_body", mShareSubject);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mShareSubject);
        }
        sendIntent.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, mShareText);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(sendIntent, "Share image by..."));
    }

    /**
     * No install check: startActivity throws ActivityNotFoundException when no activity in the
     * package matches, and that becomes the toast.
     */
    public final void shareToWhatsApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/text");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, mShareText);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            Toast.makeText(activity, "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Besides binding views, this seeds imageUri from SelectionState.imagePath and scans it, so
     * the share methods have a Uri before any image is shown.
     */
    public final void findViews() {

        albumImagesRecyclerView = findViewById(R.id.recyclerView);
        noImageText = findViewById(R.id.noImage);
        layBottom = findViewById(R.id.layBottom);
        layBack = findViewById(R.id.layBack);

        layDelete = findViewById(R.id.layDelete);
        textTitle = findViewById(R.id.txtTitle);
        imageView = findViewById(R.id.imgFull);
        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);
        shareButton = findViewById(R.id.sharebtn);
        imageUri = Uri.parse(SelectionState.imagePath);
        scanSelectedUri();
        mShareSubject = getString(R.string.app_name);
    }

    /**
     * In viewer mode, back returns to the grid instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (textTitle.getText().equals(getString(R.string.Album))) {
            super.onBackPressed();
        } else {
            resetTitle();
        }
    }

    /**
     * Below KitKat a media-mounted broadcast for the whole external storage triggers a rescan;
     * later versions scan just this file with an empty callback. Afterwards the grid is always put
     * in its empty state (list cleared, no-image text, delete hidden), however many files remain,
     * and this repeats for each file that deleteAllImages removes.
     */
    public void onImageRemoved(File image) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else {
            MediaScannerConnection.scanFile(activity, new String[]{
                    image.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }
        images.clear();
        adapter.notifyDataSetChanged();
        noImageText.setVisibility(View.VISIBLE);
        updateDeleteButton(0);
    }

    /**
     * Switches to viewer mode for one image. It stores uri and shownPosition for the delete dialog
     * and rebinds all share buttons for this image.
     */
    public void showImage(Uri createUri, String name, int position, String path) {

        textTitle.setText(name);
        layBottom.setVisibility(View.VISIBLE);
        shownPosition = position;
        uri = createUri;
        imageView.setImageURI(uri);
        // The shown image becomes the share target and is rescanned, so the scanner may replace
        // imageUri with its own Uri.
        imageUri=uri;
        scanSelectedUri();
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // Each call replaces all four listeners, so the buttons always act on the most recently
        // shown image.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShareText();
                shareToInstagram();
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShareText();
                shareToWhatsApp();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShareText();
                shareToFacebook();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShareText();
                shareWithChooser();
            }
        });
    }

    /**
     * Looks up the DATA column of the first row for the Uri; when the resolver returns no cursor,
     * the Uri's own path is used instead.
     */
    public final String getPathFromUri(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = cursor.getString(index);
        cursor.close();
        return result;
    }

    public AdView bannerAdView;

    /**
     * Creates a 50dp-high banner with the placement id from resources, adds it to
     * banner_container, logs load errors only, and requests an ad.
     */
    public final void banner_fb() {
        bannerAdView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        bannerAdView.loadAd();
    }

    /**
     * bannerAdView is set only when the network was up in onCreate, hence the null check.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
