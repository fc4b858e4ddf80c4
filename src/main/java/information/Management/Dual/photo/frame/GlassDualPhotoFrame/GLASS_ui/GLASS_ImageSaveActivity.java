/*
 * Shows the image that was just saved and lets the user share it or go back to the start screen.
 * onCreate shows a bottom banner ad only when a network is reported, then binds the views, loads
 * the image, and wires the back button. The image path comes from the static
 * SelectionState.imagePath: it is shown as text, displayed as-is, and also decoded and blurred
 * with RenderScript for a background view. A media scan runs at the same time and may later
 * replace imageUri with the scanner's URI. Each share button rebuilds shareText, then sends an
 * ACTION_SEND intent with imageUri attached as the stream.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.SelectionState;

public class GLASS_ImageSaveActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity = this;
    public AdView adView;

    public LinearLayout shareButton, instagramButton, whatsappButton, facebookButton;
    public ImageView shareImage, blurImage;
    /**
     * Starts as the parsed SelectionState.imagePath and is overwritten when the media scan
     * finishes. The share methods read it at click time, so a share made before the scan completes
     * sends the original parsed path.
     */
    public Uri imageUri;
    /**
     * Stays empty until buildShareText runs, which handleClick does before every share action.
     */
    public String shareText = "";
    public String shareSubject;
    public TextView pathText;
    public LinearLayout bannerBottom, backButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.glass_activity_share);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // Connectivity is checked only once, here. When offline, no AdView is created and adView
        // stays null, which onDestroy allows for.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // The order matters: initViews binds pathText, the two image views and backButton, which
        // loadSharedImage and setupBackButton use right after.
        initViews();
        loadSharedImage();
        setupBackButton();
    }

    public final void initViews() {
        shareButton = findViewById(R.id.sharebtn);
        instagramButton = findViewById(R.id.instagram_btn);
        whatsappButton = findViewById(R.id.whatsapp_btn);
        facebookButton = findViewById(R.id.fb_btn);
        shareImage = findViewById(R.id.shareImg);
        blurImage = findViewById(R.id.blurImg);
        backButton = findViewById(R.id.imgBack);
        homeButton = findViewById(R.id.imgHome);
        pathText = findViewById(R.id.txtPath);

        shareButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * Resolves imageUri to a file path through getPathFromUri and asks the media scanner to index
     * that file. The scan runs asynchronously, so the callback can fire after loadSharedImage has
     * already returned.
     */
    public void scanSavedImage() {
        if (imageUri != null) {
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{new File(getPathFromUri(imageUri)).toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Runs on completion of the scan and replaces the URI that the share
                            // intents will attach from then on.
                            imageUri = uri;
                        }
                    }
            );
        }
    }

    public final void loadSharedImage() {
        imageUri = Uri.parse(SelectionState.imagePath);
        // The scan is started before the views are filled and does not block them; the display
        // below still uses the parsed path.
        scanSavedImage();
        pathText.setText(SelectionState.imagePath);

        shareSubject = getString(R.string.app_name);

        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageUri));
        // A radius of 24 sits just under the blur intrinsic's maximum of 25. The blurred copy
        // fills the background view while the sharp image goes into shareImage.
        blurImage.setImageBitmap(blurBitmap(bitmap, 24));
        shareImage.setImageURI(imageUri);
    }

    /**
     * Asks the content resolver for the URI and reads the DATA column from the first row. If the
     * query returns no cursor, it falls back to the URI's own path component, so a plain file path
     * comes back unchanged.
     */
    public final String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) return contentUri.getPath();
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    @SuppressLint("NewApi")
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        try {
            // If the copy throws, the exception is printed and the original bitmap is blurred
            // instead.
            bitmap = copyBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The output has the same dimensions as the input; the blur writes into it through
        // outputAllocation.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(getApplicationContext());

        Allocation inputAllocation = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(rs, output);

        // The U8_4 element means four unsigned bytes per pixel, which matches the ARGB_8888 layout
        // produced by copyBitmap.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(inputAllocation);
        script.setRadius(radius);
        script.forEach(outputAllocation);

        outputAllocation.copyTo(output);
        // The RenderScript context is created for each call and destroyed here once the result has
        // been copied back into output.
        rs.destroy();

        return output;
    }

    // Copies the pixels into a new ARGB_8888 bitmap for RenderScript
    public final Bitmap copyBitmap(Bitmap source) {
        // The array holds one int per pixel, so a 1080 by 1920 image needs 2,073,600 ints, about 8
        // MB, on top of both bitmaps.
        int[] newPixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(newPixels, 0, source.getWidth(), 0, 0,
                source.getWidth(), source.getHeight());

        Bitmap newBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);

        newBitmap.setPixels(newPixels, 0, newBitmap.getWidth(), 0, 0,
                newBitmap.getWidth(), newBitmap.getHeight());

        return newBitmap;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Builds the text from the app name resource and a store listing link that ends with this
     * app's package name, split across two lines. The text is rebuilt on each click, but the
     * result is the same each time.
     */
    public void buildShareText() {
        String appName = getResources().getString(R.string.app_name);
        String linkUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        shareText = "Created by :- " + appName + "\n" + linkUrl;
    }

    /**
     * The four share buttons each build the text and then call their own sender. The home button
     * opens the start screen with CLEAR_TOP, which removes the activities above an existing
     * start-screen instance in the task, and then finishes this one.
     */
    public final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.sharebtn:
                buildShareText();
                shareToChooser();
                break;
            case R.id.instagram_btn:
                buildShareText();
                shareToInstagram();
                break;
            case R.id.whatsapp_btn:
                buildShareText();
                shareToWhatsapp();
                break;
            case R.id.fb_btn:
                buildShareText();
                shareToFacebook();
                break;
            case R.id.imgHome:
                Intent intent = new Intent(getApplicationContext(), GLASS_StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    public final void shareToChooser() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // shareSubject is set in loadSharedImage, so it is normally non-null here. It is sent both
        // as an SMS body and as the subject so that either kind of receiver gets it.
        if (shareSubject != null) {
            sendIntent.putExtra("sms_body", shareSubject);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        }
        sendIntent.setType("image/text");
        // The read grant on the attached URI is added only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The chooser lets the user pick any app that accepts the intent, instead of one fixed
        // package.
        startActivity(Intent.createChooser(sendIntent, "Share image by..."));
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, which is turned
     * into false.
     */
    public final boolean isInstagramInstalled() {
        boolean app_installed;
        try {
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public final void shareToInstagram() {
        // Checks that the package is installed before sending; if it is missing, the user gets a
        // toast and no intent is started.
        if (!isInstagramInstalled()) {
            Toast.makeText(getApplicationContext(), "Instagram is not installed in device.", Toast.LENGTH_LONG).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setPackage("com.instagram.android");
        startActivity(shareIntent);
    }

    /**
     * Unlike the other targeted shares, this one does not check for the package first. It relies
     * on startActivity throwing ActivityNotFoundException when no matching app exists.
     */
    public final void shareToWhatsapp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/text");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    public final boolean isFacebookInstalled() {
        boolean app_installed;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public final void shareToFacebook() {
        // Uses the same package check as the other targeted share, but without the read-permission
        // flag.
        if (isFacebookInstalled()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/text");
            shareIntent.setPackage("com.facebook.katana");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(shareIntent);
        } else {
            Toast.makeText(getApplicationContext(), "Facebook is not installed in device.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Also returns true while a connection is still being set up, not only once it is fully
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // Creates a 50dp-high banner using the placement id from resources and adds it to
        // banner_container. Only the error callback does anything, logging the message and code.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }
}
