/*
 * Fifth text screen: it shows a StartApp ad as soon as the layout is set, then fills the TextView
 * from raw resource text05 and adds a large banner. startnewactivity continues to Main6Activity. A
 * loaded interstitial is shown first and its close event opens the next screen; with none ready,
 * the next screen opens directly. The unit ids come from the remote-config keys "valint" and
 * "valban".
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

public class Main5Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    private InterstitialAd interstitial;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);
        // Unlike the screens gated by "starint", this one shows the StartApp ad every time it is
        // created.
        StartAppAd.showAd(this);


        // The values used in this method are the ones active before this fetch returns. Only a
        // successful fetch is activated, and only from inside the completion callback.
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
        // Appending "\n" after each line turns "a","b" into "a\nb\n". An exception stops the
        // reading; its trace is printed and the TextView is left as the layout set it.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text05);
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
        // The ad is requested now and loads in the background. Until it is ready, isLoaded stays
        // false and startnewactivity skips it.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(remoteConfig.getString("valint"));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Main5Activity.this.startActivity(new Intent(Main5Activity.this, Main6Activity.class));
                Main5Activity.this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // This is true unless both the size and the unit id are null; LARGE_BANNER was set, so the
        // request is made.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
    }

    /**
     * Either Main6Activity opens after the shown ad closes, or it opens at once because no ad has
     * loaded.
     */
    public void startnewactivity(View v) {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            startActivity(new Intent(this, Main6Activity.class));
        }
    }
}
