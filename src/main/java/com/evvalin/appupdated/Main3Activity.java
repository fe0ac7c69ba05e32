/*
 * Third text screen: it shows raw resource text03 under the same remote-config and ad setup as the
 * screen before. A StartApp ad appears only when the "starint" value differs from that literal
 * string. A large banner sits below the text. startnewactivity continues to Main4Activity, either
 * after a loaded interstitial is dismissed or straight away when none has loaded.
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

public class Main3Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    private InterstitialAd interstitial;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);


        // The values read below are those active before this fetch finishes, because the fetch is
        // asynchronous. They are the defaults or an earlier activated set. A successful result is
        // activated only inside the callback.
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


        // For example, an active value of "starint" makes compareTo return 0, and no ad is shown;
        // "on" or any other string shows it.
        if (remoteConfig.getString("starint").compareTo("starint") != 0) {
            StartAppAd.showAd(this);
        }
        this.textView = findViewById(R.id.textView1);
        // Every line is appended with "\n", including the last one. An exception during reading is
        // printed, and the view keeps whatever text the layout gave it.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text03);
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
        // Uses the "valint" unit id that is active now. The load finishes later, and until it does
        // startnewactivity bypasses the ad.
        this.interstitial = new InterstitialAd(this);
        this.interstitial.setAdUnitId(remoteConfig.getString("valint"));
        this.interstitial.loadAd(new AdRequest.Builder().build());
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Main3Activity.this.startActivity(new Intent(Main3Activity.this, Main4Activity.class));
                Main3Activity.this.interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested unless both its size and its unit id are null; the size was just
        // set to LARGE_BANNER.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
    }

    /**
     * With an ad loaded, showing it hands navigation to onAdClosed. Without one, Main4Activity
     * opens right away.
     */
    public void startnewactivity(View v) {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        } else {
            startActivity(new Intent(this, Main4Activity.class));
        }
    }
}
