/*
 * Second text screen in the chain: it shows raw resource text02 with a large AdMob banner
 * underneath. A StartApp ad is shown only when the remote "starint" value differs from its key
 * name. startnewactivity leads to Main3Activity, through a loaded interstitial whose close event
 * does the navigation, or directly when none is ready. Ad unit ids are read from the remote-config
 * keys "valint" and "valban".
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

public class Main2Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    private InterstitialAd interstitial;
    String label = "x";
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // fetch(0L) completes in the background. Every getString in this method runs before that
        // and sees only the values already active: the xml_remco defaults, or a set activated by
        // an earlier screen. A successful fetch is activated for later reads.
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

        // compareTo returns 0 only for an exactly equal string. So an active "starint" value of
        // "starint" suppresses the StartApp ad, and any other value shows it.
        if (remoteConfig.getString("starint").compareTo("starint") != 0) {
            StartAppAd.showAd(this);
        }
        this.textView = findViewById(R.id.textView1);
        // Lines are joined with "\n" after each one, so three lines give three newlines, the last
        // one trailing. A read failure is printed and leaves the layout's own text in place.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text02);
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
        // The interstitial starts loading now. startnewactivity checks isLoaded, so a tap that
        // comes before the load finishes skips the ad.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(remoteConfig.getString("valint"));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Main2Activity.this.startActivity(new Intent(Main2Activity.this, Main3Activity.class));
                Main2Activity.this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // This is false only if both getters return null. With LARGE_BANNER set just above, the
        // request goes ahead.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
    }

    /**
     * An interstitial that is ready is shown, and onAdClosed then opens Main3Activity. Otherwise
     * Main3Activity starts directly.
     */
    public void startnewactivity(View v) {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            startActivity(new Intent(this, Main3Activity.class));
        }
    }
}
