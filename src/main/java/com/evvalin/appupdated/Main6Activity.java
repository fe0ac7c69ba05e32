/*
 * Sixth text screen: it shows raw resource text06 with a large banner, and shows a StartApp ad
 * only when "starint" differs from that literal. It has no interstitial. Its btn1 button reads the
 * remote "wv" value at click time: Main7Activity opens when "wv" differs from the literal "wv",
 * and Main10Activity, the WebView screen, opens when they are equal.
 */
package com.evvalin.appupdated;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Main6Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);


        // Reads made during onCreate see only values active before this asynchronous fetch. The
        // click handler below reads later, so it can pick up values that this fetch activated in
        // the meantime.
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


        // compareTo gives 0 only for an identical string. So "starint" hides the ad and any other
        // value shows it.
        if (remoteConfig.getString("starint").compareTo("starint") != 0) {
            StartAppAd.showAd(this);
        }
        this.textView = findViewById(R.id.textView1);
        // Lines are rejoined with "\n" after each one. A failure while reading is printed and
        // leaves the layout's text.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text06);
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
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.LARGE_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is skipped only if both size and unit id are null; the size is set just
        // above.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the value is read when the button is tapped, a fetch activated after
                // onCreate changes which screen opens. For example, "wv" leads to Main10Activity,
                // and any other value leads to Main7Activity.
                if (remoteConfig.getString("wv").compareTo("wv") != 0) {
                    Main6Activity.this.startActivity(new Intent(Main6Activity.this, Main7Activity.class));
                } else {
                    Main6Activity.this.startActivity(new Intent(Main6Activity.this, Main10Activity.class));
                }
            }
        });
    }
}
