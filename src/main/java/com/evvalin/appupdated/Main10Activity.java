/*
 * Shows a web page whose address comes from the remote-config key "ogur" in a WebView with
 * JavaScript turned on. WebClient keeps the progress bar in step with page loading. An anonymous
 * subclass of WebClient decides where links go: http and https links stay in the WebView, and
 * other schemes go to an installed app. The back key steps through the WebView history before it
 * falls through to the normal activity handling.
 */
package com.evvalin.appupdated;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class Main10Activity extends AppCompatActivity {
    ProgressBar progressBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main10);

        // Defaults come from R.xml.xml_remco. fetch(0L) asks for fresh values with no cache age,
        // but it runs in the background. So the getString call below reads the values already
        // active, either the defaults or an earlier activated fetch. A fetch is activated only
        // when it succeeds.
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

        this.webView = findViewById(R.id.webView);
        this.webView.loadUrl(remoteConfig.getString("ogur"));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.progressBar = findViewById(R.id.progressBar2);
        // This override replaces WebClient's own shouldOverrideUrlLoading, so this view uses only
        // WebClient's page-start and page-finish callbacks. Returning false lets the WebView load
        // network URLs itself. A link such as a mailto: one is sent out as an ACTION_VIEW intent
        // instead, and the method returns true so the WebView does not try to load it.
        this.webView.setWebViewClient(new WebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                // If no installed app handles the scheme, the link is dropped.
                try {
                    Main10Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in web history first, and only leaves the activity when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The progress bar is reached through the enclosing activity instance, so this non-static
     * inner class needs a live Main10Activity to exist.
     */
    public class WebClient extends WebViewClient {
        WebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar shows from page start to page finish.
            Main10Activity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Main10Activity.this.progressBar.setVisibility(View.GONE);
        }

        /**
         * Loads the URL into the same view, then returns the base class result; the override in
         * onCreate replaces this method for this activity's client.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
