/*
 * Shows the splash layout for 1500 ms, then opens the start screen and finishes itself so that
 * pressing back does not return to the splash.
 */
package information.Management.Dual.photo.frame.GlassDualPhotoFrame.GLASS_ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

import androidx.appcompat.app.AppCompatActivity;

public class GLASS_SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.glass_activity_splash);
        // The Handler is created on the main thread, so the delayed task also runs there and can
        // start the activity directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(GLASS_SplashActivity.this,
                		GLASS_StartActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }, 1500);
    }
}
