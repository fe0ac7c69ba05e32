/*
 * Seventh text screen: it shows a StartApp ad on every creation, then fills the TextView from raw
 * resource text07 and adds a large banner. startnewactivity continues to Main9Activity. It shows a
 * loaded interstitial and navigates when the ad closes, or navigates immediately if none is ready.
 * The ad unit ids come from the remote-config keys "valint" and "valban".
 */
package com.evvalin.appupdated;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Main7Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    private InterstitialAd interstitial;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        StartAppAd.showAd(this);


        // The fetch finishes in the background. This method's getString calls read values already
        // active, and only a successful fetch is activated, which affects reads made afterwards.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.xml_remco);
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {}
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    remoteConfig.activateFetched();
                }
            }
        });

        this.textView = findViewById(R.id.textView1);
        // Each line is appended with "\n", the last one included. A read error is printed and
        // leaves the layout's text.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text07);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        if (is != null) {
            try {
                String line;
                do {
                    line = reader.readLine();
                    if (line != null) {
                        sb.append(line + "\n");
                    }
                } while (line != null);
                this.textView.setText(sb);
                is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Loading starts here. A tap on the button before the load completes goes straight to
        // Main9Activity without an ad.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(remoteConfig.getString("valint"));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Main7Activity.this.startActivity(new Intent(Main7Activity.this, Main9Activity.class));
                Main7Activity.this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both getters must be null for the load to be skipped, and the size was set to
        // LARGE_BANNER above.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
    }

    /**
     * A ready ad is shown, and onAdClosed then opens Main9Activity; otherwise Main9Activity opens
     * directly.
     */
    public void startnewactivity(View v) {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            startActivity(new Intent(this, Main9Activity.class));
        }
    }
}
