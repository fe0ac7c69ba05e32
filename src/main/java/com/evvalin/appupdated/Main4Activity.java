/*
 * Fourth text screen: it reads raw resource text04 into a TextView and adds a large AdMob banner
 * whose unit id comes from remote config. It loads no interstitial and shows no StartApp ad. The
 * btn1 button opens Main5Activity directly.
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Main4Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);


        // The fetch is asynchronous with a cache age of zero. The "valban" read below sees the
        // values active at this moment, and a successful fetch is activated for later reads.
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
        // Each line is followed by "\n", so the shown text always ends in a newline when the file
        // has at least one line. On a read error, the trace is printed and the layout text stays.
        StringBuffer sb = new StringBuffer();
        Resources res = getResources();
        InputStream is = res.openRawResource(R.raw.text04);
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
        // Both getters would have to be null to skip the request. The size was set to LARGE_BANNER
        // just above, so the banner loads.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
        // With no interstitial on this screen, a tap moves to Main5Activity at once.
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main4Activity.this.startActivity(new Intent(Main4Activity.this, Main5Activity.class));
            }
        });
    }
}
