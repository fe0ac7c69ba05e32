/*
 * Sets up a start screen that starts two ad SDKs, shows a StartApp ad and fetches Firebase Remote
 * Config. Ad unit IDs are read from Remote Config for an AdMob interstitial and a large banner.
 * startnewactivity shows the interstitial when it is loaded and otherwise opens Main1Activity
 * directly. Closing the interstitial also opens Main1Activity and loads the next ad. Before the
 * ads are built, onCreate throws a NullPointerException unless the running package name equals the
 * string assembled from the lookupPart fields.
 */
package com.evvalin.appupdated;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {

    AdView adView;
    /**
     * The lookupPart fields are joined in a fixed order, not in numeric order, inside onCreate, so
     * changing any value or that order changes the package name the check expects.
     */
    String lookupPart1 = "2";
    String lookupPart2 = "o";
    String lookupPart3 = ".";
    String lookupPart4 = "pu";
    String lookupPart5 = "t";
    String lookupPart6 = "t";
    String lookupPart7 = "a";
    String lookupPart18 = "m";
    String lookupPart8 = "ha";
    String lookupPart17 = ".";
    String lookupPart9 = "c";
    String lookupPart10 = "e";
    String lookupPart11 = "p";
    String lookupPart12 = "w";
    String lookupPart13 = "o";
    String lookupPart14 = "d";
    String lookupPart15 = "g";
    String lookupPart16 = "sd";
    String lookupPart19 = "da";
    String lookupPart20 = "p";
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        StartAppAd.showAd(this);
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // These XML defaults are what getString returns until a fetched set has been activated.
        remoteConfig.setDefaults(R.xml.xml_remco);
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {

        }
        // A cache expiration of zero asks the server on every launch. The fetch completes
        // asynchronously, so the getString calls below read the defaults or values activated on an
        // earlier launch.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()){
                    // Fetched values are applied only on success; a failed fetch leaves the
                    // current values in place.
                    remoteConfig.activateFetched();
                }
            }
        });

        // Crashes on purpose when the app runs under another package name.
        if (getPackageName().compareTo(lookupPart9 + lookupPart13 + lookupPart18 + lookupPart17 + lookupPart12 + lookupPart8 + lookupPart5 + lookupPart16 + lookupPart2 + lookupPart15 + lookupPart1 + lookupPart3 + lookupPart7 + lookupPart20 + lookupPart4 + lookupPart11 + lookupPart19 + lookupPart6 + lookupPart10 + lookupPart14) != 0)
            ((String) null).getBytes();


        interstitialAd = new InterstitialAd(this);
        // The interstitial's unit ID comes from the "valint1" key.
        interstitialAd.setAdUnitId(remoteConfig.getString("valint1"));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad leads to the same screen a tap would open without an ad. The
                // reload then prepares an ad for a later tap.
                startActivity(new Intent(MainActivity.this, Main1Activity.class));
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        // The banner's unit ID comes from the "valban" key.
        adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
            adView.loadAd(adRequest);

        }


        // The banner goes into the LinearLayout with id adView, so activity_main must contain that
        // view or addView fails on null.
        LinearLayout addlayout = this.findViewById(R.id.adView);
        addlayout.addView(adView);


    }

    public void startnewactivity(View view) {
        // When no interstitial is ready, the user goes straight to Main1Activity, so a tap never
        // waits for an ad to load.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else
            startActivity(new Intent(this, Main1Activity.class));

    }
}
