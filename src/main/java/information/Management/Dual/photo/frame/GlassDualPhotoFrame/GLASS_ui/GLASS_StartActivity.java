/*
 * Runs the launch screen of the photo-frame app. Two of its three image buttons lead through a
 * storage-permission check into openNextScreen, and the third calls AppRater. The destination
 * field is set before the permission check, so the same route can resume in
 * onRequestPermissionsResult after the system prompt returns. An interstitial ad requested in
 * onCreate, if loaded at click time, is shown behind a non-cancelable loading dialog after a
 * three-second delay, and navigation then waits for the ad's dismissal. A native ad is requested
 * only when a network is reported, and its views are built once it loads. Both ads are released in
 * onDestroy.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppRater;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.SelectionState;

public class GLASS_StartActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity = this;
    public InterstitialAd interstitialAd;
    public ImageView creationButton, rateButton, startButton;
    /**
     * Route chosen by the last click: 0 opens the theme screen, 1 opens the creation screen, and
     * any other value makes openNextScreen do nothing. The permission result arrives
     * asynchronously, so this must be set before checkPermissionAndProceed runs.
     */
    public int destination;
    /**
     * Replaced on every showAdDialog call; a delayed runnable dismisses whatever dialog this field
     * holds when it fires.
     */
    public AlertDialog loadingDialog;
    /**
     * Set on the first back press and not reset anywhere in this class, so every later back press
     * goes to the default handling.
     */
    public boolean backPressedOnce = false;

    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public LinearLayout adContainerView;

    public LinearLayout bottomLayout;

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and sets the flag; from then on, the press reaches
        // super.onBackPressed.
        if (!backPressedOnce) {
            Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.creation:
                destination = 1;
                checkPermissionAndProceed();
                return;
            // Rating skips the permission check and leaves destination unchanged.
            case R.id.rate:
                AppRater.rateApp(this.activity);
                return;
            case R.id.start:
                destination = 0;
                checkPermissionAndProceed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glass_activity_start);

        bottomLayout = findViewById(R.id.bottom);

        // The bottom layout hosts the native ad container, so it is shown only when a network is
        // reported at creation time. Without one, no native ad is requested and nativeAd stays
        // null, which onDestroy tolerates.
        if (isNetworkAvailable()) {
            loadNativeAd();
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        // The interstitial is requested whatever the connectivity, so interstitialAd is non-null
        // before initViews wires any button; openNextScreen relies on this when it calls
        // isAdLoaded without a null check.
        loadInterstitialAd();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Both ad objects are destroyed before super.onDestroy; either may be null if its creation
        // was skipped.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result delivered here is treated as
        // the storage request. An empty result array leaves the user on this screen without any
        // dialog.
        if (grantResults.length > 0) {
            // Only the first permission decides.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceed();
            } else {
                showStoragePermissionDialog();
            }
        }
    }

    public void showStoragePermissionDialog() {
        // shouldShowRequestPermissionRationale returns false when a new request would not show a
        // prompt, including after the user chose not to be asked again, so this branch offers the
        // app's system settings page instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, SelectionState.storagePermission)) {
            AlertDialog.Builder settingsBuilder = new AlertDialog.Builder(this);
            settingsBuilder.setTitle(getString(R.string.permission_denied));
            settingsBuilder.setMessage(getString(R.string.permission_storage_save_settings));
            settingsBuilder.setPositiveButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", GLASS_StartActivity.this.getPackageName(), null));
                    // Returning from settings does not restart the flow by itself; the next button
                    // press checks the permission again.
                    GLASS_StartActivity.this.startActivityForResult(intent, 102);
                }
            });
            settingsBuilder.setNegativeButton(getString(R.string.cancel), null);
            settingsBuilder.show();
            return;
        }
        // When a rationale is appropriate, Yes reissues the same request with code 102, so its
        // result comes back through onRequestPermissionsResult. No only closes the dialog.
        AlertDialog.Builder retryBuilder = new AlertDialog.Builder(this);
        retryBuilder.setTitle(getString(R.string.permission_denied));
        retryBuilder.setMessage(getString(R.string.permission_storage_save));
        retryBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions(GLASS_StartActivity.this, SelectionState.storagePermissions, 102);
            }
        });
        retryBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        retryBuilder.show();
    }

    /**
     * Called once from onCreate. All three buttons share this activity as their listener, so
     * onClick dispatches on the view id.
     */
    public final void initViews() {
        this.startButton = findViewById(R.id.start);
        this.creationButton = findViewById(R.id.creation);
        this.rateButton = findViewById(R.id.rate);
        this.startButton.setOnClickListener(this);
        this.creationButton.setOnClickListener(this);
        this.rateButton.setOnClickListener(this);
    }

    /**
     * Only SelectionState.storagePermission is checked, while the whole storagePermissions array
     * is requested with code 102.
     */
    public void checkPermissionAndProceed() {
        // Without the permission, the system request starts, and the flow continues in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, SelectionState.storagePermission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, SelectionState.storagePermissions, 102);
        } else {
            proceed();
        }
    }

    public boolean isNetworkAvailable() {
        // Looks only at the active network, and a network still connecting counts as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    public final void loadInterstitialAd() {
        // The placement id comes from the interstitial_fb string resource.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener()
        {
            public void onInterstitialDismissed(Ad ad)
            {
                // Loads a fresh ad after each dismissal so a later click can show one. Once
                // openNextScreen installs its own listener, dismissals navigate instead and no
                // longer reload.
                interstitialAd.loadAd();
            }

            public void onAdLoaded(Ad ad) {}

            public void onLoggingImpression(Ad ad) {}

            public void onInterstitialDisplayed(Ad ad) {}

            public void onError(Ad ad, AdError adError)
            {
                Log.e("Interstitial Error:: ",adError.getErrorMessage()+" "+adError.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public final void loadNativeAd() {
        // Built on this activity with the placement id from the native_fb string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Native Error:: ",adError.getErrorMessage()+" "+adError.getErrorCode());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad finished downloading all assets
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Inflate Native Ad into Container

                nativeAd.unregisterView();

                nativeAdContainer = findViewById(R.id.native_ad_container);
                // Inflating with the container as parent but attachToRoot false gives the layout
                // the container's layout params; addView then attaches it.
                adContainerView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate
                        (R.layout.glass_native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adContainerView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = adContainerView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adContainerView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adContainerView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action, and its text is set in either case.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(
                        adContainerView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });

        // Request an ad
        nativeAd.loadAd();
    }

    public final void openNextScreen() {

        // Both branches follow the same sequence. Without a loaded interstitial, the target screen
        // starts at once. With one, the loading dialog is shown, and 3000 ms later the ad is
        // shown, with navigation deferred to its dismissal.
        if (destination == 0) {

            if (!interstitialAd.isAdLoaded()) {
                Intent intent = new Intent(activity, GLASS_ImageThemeActivity.class);
                startActivity(intent);
            } else {
                showAdDialog();

                // A no-argument Handler binds to the current thread's looper, which is the main
                // thread because clicks and permission results are delivered there. The runnable
                // re-checks the ad because the wait gives time for it to change.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                            // Replaces the reload listener set in loadInterstitialAd, so
                            // dismissing this ad starts the theme screen.
                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    Intent intent = new Intent(activity, GLASS_ImageThemeActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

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

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }
                            });

                            // The dialog is dismissed just before the ad is shown, so it is gone
                            // when the ad closes.
                            loadingDialog.dismiss();
                            interstitialAd.show();
                        }
                    }
                }, 3000);
            }

        } else if (destination == 1) {

            // Same sequence as destination 0, with GLASS_CreationActivity as the target.
            if (!interstitialAd.isAdLoaded()) {
                Intent intent = new Intent(activity, GLASS_CreationActivity.class);
                startActivity(intent);
            } else {

                showAdDialog();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                            // Replaces the current listener, so dismissing this ad starts the
                            // creation screen.
                            interstitialAd.setAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    Intent intent = new Intent(activity, GLASS_CreationActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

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

                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }
                            });

                            loadingDialog.dismiss();
                            interstitialAd.show();
                        }
                    }
                }, 3000);
            }

        }
    }

    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies its own frame.
        View dialogView = getLayoutInflater().inflate(R.layout.glass_dialog_ad, null);
        builder.setView(dialogView);
        // Cancelable is set false on both the builder and the created dialog, so back presses and
        // outside taps cannot close it; only the delayed runnable's dismiss call removes it.
        builder.setCancelable(false);

        GifView loadingView = dialogView.findViewById(R.id.gifView);
        loadingView.setImageResource(R.mipmap.ad);

        loadingDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);

        loadingDialog.show();
    }

    /**
     * Shared entry point for the already-granted path and onRequestPermissionsResult; it forwards
     * to openNextScreen, which reads the destination set by the click.
     */
    public final void proceed() {
        openNextScreen();
    }
}
