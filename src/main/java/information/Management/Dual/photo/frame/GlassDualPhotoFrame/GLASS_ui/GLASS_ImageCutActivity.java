/*
 * Lets the user crop the image at SelectionState.imagePath and hands the crop back in
 * SelectionState.croppedBitmap with RESULT_OK. onCreate requests a banner when online, starts
 * loading an interstitial, sets up the toolbar, binds the buttons to this activity as listener,
 * then loads the bitmap into the crop view. Every button click goes through handleCropAction; most
 * change the crop mode or rotate, while Done may first show the interstitial behind a 3-second
 * loading dialog. Cancel and the toolbar home arrow go through onBackPressed, which sets no
 * result.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.BitmapLoader;
import unnamed.SelectionState;

public class GLASS_ImageCutActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity=this;

    public LinearLayout bannerBottom;
    /**
     * Exists only during the Done delay and is dismissed by the delayed runnable on both of its
     * branches.
     */
    public AlertDialog loadingDialog;

    public Bitmap bitmap;

    public CropImageView cropView;

    /**
     * Needs a toolbar in the layout; the up arrow it enables arrives in onOptionsItemSelected as
     * android.R.id.home.
     */
    public final void setupToolbar() {
        Toolbar mToolbar= findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ImageCutActivity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_activity_image_cut);

        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        // Requested whatever the network state; its isAdLoaded later decides which Done path runs.
        loadInterstitialAd();

        setupToolbar();
        // Must precede the bitmap load, because cropView is assigned here; a null cropView would
        // throw, be caught, and close the screen.
        bindViews();

        // A file that cannot be loaded closes the screen, so the caller gets no result.
        try {
            bitmap = new BitmapLoader(activity).load(new File(SelectionState.imagePath));
            cropView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * The home item is consumed by returning true after onBackPressed; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }return true;
    }

    /**
     * All thirteen buttons share this activity as their listener, and handleCropAction tells them
     * apart by view id.
     */
    public final void bindViews() {
        cropView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(this);
        findViewById(R.id.buttonCancel).setOnClickListener(this);
        findViewById(R.id.buttonFitImage).setOnClickListener(this);
        findViewById(R.id.button1_1).setOnClickListener(this);
        findViewById(R.id.button3_4).setOnClickListener(this);
        findViewById(R.id.button4_3).setOnClickListener(this);
        findViewById(R.id.button9_16).setOnClickListener(this);
        findViewById(R.id.button16_9).setOnClickListener(this);
        findViewById(R.id.buttonFree).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonCustom).setOnClickListener(this);
        findViewById(R.id.buttonCircle).setOnClickListener(this);
    }


    /**
     * Same check as in the gallery screen; only the banner depends on it.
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


    // Facebook Banner Ads
    public AdView bannerAdView;
    /**
     * Builds a 50dp banner from the resource placement id, adds it to banner_container, logs
     * errors only, and requests an ad.
     */
    public final void loadBannerAd() {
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

    // Facebook Interstitial Ads
    public InterstitialAd interstitialAd;
    /**
     * The first listener requests a new ad after each dismissal; Done replaces this listener
     * before showing, so that reload no longer runs then.
     */
    public final void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this.getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next interstitial.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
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

        interstitialAd.loadAd();
    }

    /**
     * The dialog is not cancelable, so back cannot close it; it stays until the delayed runnable
     * dismisses it, and its window background is transparent so only the GIF view shows.
     */
    public void showLoadingDialog() {
        final LayoutInflater inflater = GLASS_ImageCutActivity.this.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(GLASS_ImageCutActivity.this);
        View view = inflater.inflate(R.layout.glass_dialog_ad, null);
        builder.setView(view);
        builder.setCancelable(false);
        GifView gifView = view.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        handleCropAction(v);
    }

    public final void handleCropAction(View v) {
        switch (v.getId()) {
            case R.id.buttonDone:
                // With an ad ready, the result is delivered after the ad is dismissed, or when the
                // ad is lost during the delay. Without one, the crop is taken and the activity
                // finishes at once.
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad
                    showLoadingDialog();
                    // The Handler is created on the UI thread, so the runnable runs there after
                    // 3000 ms and re-checks the ad, which may no longer be loaded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                                // The new listener makes dismissal take the crop and finish, so
                                // the result is delivered only after the user closes the ad.
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                        // Interstitial displayed callback
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // The crop is read when the ad is dismissed, from the crop
                                        // view's state at that moment.
                                        SelectionState.croppedBitmap = cropView.getCroppedBitmap();
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Ad error callback
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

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
                                // The loading dialog is dismissed first so it is not left over the
                                // ad.
                                loadingDialog.dismiss();
                                interstitialAd.show();
                            } else {
                                // The ad was lost during the delay, so the crop is delivered now.
                                loadingDialog.dismiss();
                                SelectionState.croppedBitmap = cropView.getCroppedBitmap();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }, 3000);
                } else {
                    // No ad ready: the crop is taken and returned at once.
                    SelectionState.croppedBitmap = cropView.getCroppedBitmap();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.buttonCancel:
                onBackPressed();
                break;
            case R.id.buttonFitImage:
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.button1_1:
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonCustom:
                // Width to height of 7 to 5, so a 700-pixel-wide crop box would be 500 pixels
                // high.
                cropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonFree:
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.buttonCircle:
                cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image by minus 90 degrees, the opposite of the
                // right-rotate button.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
        }
    }


    /**
     * Each ad is released only if it was created; the banner exists only when the network was up
     * in onCreate.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
