/*
 * Final screen: it sets the activity_main8 layout, starts the StartApp SDK and adds a SMART_BANNER
 * AdMob banner whose unit id comes from remote config. Its btn1 button opens a link read from
 * remote config at click time. It first tries the "revmarket" URI and, if no installed app can
 * handle that, the "revweb" URI.
 */
package com.evvalin.appupdated;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Main9Activity extends AppCompatActivity {
    com.google.android.gms.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main8);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);


        // The fetch runs in the background. The "valban" read below uses the values active now,
        // while the click handler reads later and may see values this fetch activated.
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

        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(remoteConfig.getString("valban"));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is skipped only if both the size and the unit id are null, and SMART_BANNER was
        // set just above.
        if (!(this.adView.getAdSize() == null && this.adView.getAdUnitId() == null)) {
            this.adView.loadAd(adRequest);
        }
        ((LinearLayout) findViewById(R.id.adView)).addView(this.adView);
        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW with the parsed "revmarket" URI throws ActivityNotFoundException
                    // when no app handles it, which selects the "revweb" fallback. The fallback
                    // call sits outside the try, so an exception from it is not caught here.
                    Main9Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(remoteConfig.getString("revmarket"))));
                } catch (ActivityNotFoundException e) {
                    Main9Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(remoteConfig.getString("revweb"))));
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
