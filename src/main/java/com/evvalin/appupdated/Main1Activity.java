/*
 * Reads the raw resource text01 into a TextView and shows it with a large AdMob banner, after
 * starting the StartApp SDK and showing one of its ads. The banner and interstitial unit ids come
 * from the remote-config keys "valban" and "valint". Moving on goes through startnewactivity. If
 * an interstitial is loaded, it is shown and Main2Activity opens only when it closes; otherwise
 * Main2Activity opens at once.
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
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Main1Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    private InterstitialAd interstitial;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main1);
        StartAppAd.showAd(this);
        // The fetch runs in the background with a cache age of zero. The getString calls below
        // therefore read the values active at this moment, either the xml_remco defaults or an
        // earlier fetch. Values from a successful fetch are activated and apply to reads made
        // afterwards.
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
        // Each line gets a trailing "\n". A file holding the lines "a" and "b" shows as "a\nb\n"
        // whether or not it ends in a newline. If a read fails, the stack trace is printed and the
        // TextView keeps its layout text.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text01);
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
        // The ad has to finish loading before startnewactivity can show it. Until then, isLoaded
        // is false and the button goes straight to the next screen.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(remoteConfig.getString("valint"));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Main1Activity.this.startActivity(new Intent(Main1Activity.this, Main2Activity.class));
                Main1Activity.this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is skipped only when both the size and the unit id are null. The size was set
        // just above, so the banner request is made.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
    }

    /**
     * Both paths end on Main2Activity: at once when no interstitial is ready, or later through
     * onAdClosed once the user dismisses it. The View argument is not read.
     */
    public void startnewactivity(View v) {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            startActivity(new Intent(this, Main2Activity.class));
        }
    }
}
