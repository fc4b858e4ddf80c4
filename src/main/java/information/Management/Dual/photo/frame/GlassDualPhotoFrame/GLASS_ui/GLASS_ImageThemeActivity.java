/*
 * Shows a grid of themes for the user to choose from. onCreate first shows a bottom banner ad only
 * when a network is reported, then sets up the toolbar with an up button. A RecyclerView is then
 * bound to a two-column GridLayoutManager and fed by a ThemeAdapter built from
 * ThemeRepository.getThemes(). initRecyclerView has to run before setupThemeGrid, because the grid
 * setup uses the recyclerView field it assigns.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ThemeAdapter;
import unnamed.ThemeRepository;

public class GLASS_ImageThemeActivity extends AppCompatActivity {

    public Activity activity = this;
    public ThemeAdapter themeAdapter;
    public RecyclerView recyclerView;
    public AdView adView;

    public LinearLayout bannerBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.glass_activity_image_theme);

        bannerBottom = findViewById(R.id.baannnerbottom);
        // Checked once at creation. When offline, adView stays null and the banner area is hidden.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }

        setupToolbar();
        initRecyclerView();
        setupThemeGrid();
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ImageThemeActivity));
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    public final void setupThemeGrid() {
        themeAdapter = new ThemeAdapter(activity, ThemeRepository.getThemes());
        // A span count of 2 lays out the themes two per row, in the order the repository returns
        // them.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(themeAdapter);
    }

    @Override
    public void onDestroy() {
        // Null when no network was available at creation, because loadBannerAd never ran.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back like the system back button; the item is still passed
        // on to super afterwards.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void loadBannerAd() {
        // Builds the same 50dp banner as the save screen, with errors only logged.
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
