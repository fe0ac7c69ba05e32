/*
 * Drives the app's screens under Robolectric and checks what they do through log lines, started
 * intents and views. The ad and remote-config libraries are replaced by stubs: interstitials and
 * StartApp ads write ShadowLog lines tagged InterstitialAd and StartAppAd, and remote config is
 * served from a temp properties file. Tests steer screens by writing that file and opening a
 * screen, so the screen's fetch activates the values. The helpers open a screen, follow the intent
 * it started, read that intent's target, and find its button. Most tests open a screen, click, and
 * check the next started intent.
 */
package com.evvalin.appupdated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's jobs (../shared/JOBS.md), one test each, then the branches that they rest on. Each
 * test starts with an empty remoteconfig.file activated, so that xml_remco's defaults apply.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** Each screen whose Next goes through an interstitial, and the screen that it opens. */
    private static final Class<?>[][] NEXT = {
            {Main1Activity.class, Main2Activity.class},
            {Main2Activity.class, Main3Activity.class},
            {Main3Activity.class, Main4Activity.class},
            {Main5Activity.class, Main6Activity.class},
            {Main7Activity.class, Main9Activity.class},
    };

    /**
     * Temp properties file, one per test, whose path the stub's fetch reads through the
     * remoteconfig.file system property; write() overwrites it.
     */
    private File served;

    @Before
    public void serveNothing() throws Exception {
        // A fresh temp file per test keeps one test's served values out of the next.
        served = File.createTempFile("remoteconfig", ".properties");
        served.deleteOnExit();
        System.setProperty("remoteconfig.file", served.getPath());
        // With no pairs the file is empty, so the fetch activates an empty map and getString falls
        // through to the XML defaults for every key.
        serve();
    }

    @Test
    public void startSetsUpItsSdksThenStopsAtItsPackageCheck() {
        // Setup must throw a NullPointerException whose top stack frame is MainActivity.onCreate
        // itself, not a library call, and StartAppAd must have logged for MainActivity before it.
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(MainActivity.class.getName(), e.getStackTrace()[0].getClassName());
        assertEquals("onCreate", e.getStackTrace()[0].getMethodName());
        assertTrue(startAppAdShownOn("MainActivity"));
    }

    @Test
    public void textScreensShowTheirOwnTextsInOrderWithABanner() {
        // add returns false on a repeat, so asserting its result proves each screen's text differs
        // from every earlier one.
        Set<String> texts = new HashSet<>();
        Activity screen = open(Main1Activity.class);
        for (Class<?> expected : new Class<?>[] {Main1Activity.class, Main2Activity.class,
                Main3Activity.class, Main4Activity.class, Main5Activity.class, Main6Activity.class}) {
            assertEquals(expected, screen.getClass());
            String text = ((TextView) screen.findViewById(R.id.textView1)).getText().toString();
            assertFalse(text.trim().isEmpty());
            assertTrue(texts.add(text));
            // The banner is the first child of the adView container, so the AdView must be added
            // there in code.
            assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
            // The walk stops at Main6, so its button, which branches on wv, is not clicked here.
            if (expected != Main6Activity.class) {
                button(screen).performClick();
                // follow builds the next screen with the intent that was started, so any extras it
                // carries reach that screen.
                screen = follow(screen);
            }
        }
    }

    @Test
    public void nextShowsALoadedInterstitialAndOpensTheNextScreenOnceItCloses() {
        for (Class<?>[] next : NEXT) {
            // Clearing the log makes the count of two below belong to this screen alone.
            ShadowLog.clear();
            Activity screen = open(next[0]);
            button(screen).performClick();
            // The stub's show() logs and calls onAdClosed at once, so the next screen is started
            // from the close callback; getNextStartedActivity also removes that intent, so the
            // second check sees only the second tap.
            assertEquals(next[1].getName(), opened(screen));
            // Closing the ad loaded a new one, so the next tap shows an ad again.
            button(screen).performClick();
            assertEquals(next[1].getName(), opened(screen));
            assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        }
    }

    @Test
    public void nextWithNoInterstitialLoadedOpensTheNextScreenAtOnce() throws Exception {
        // The stub counts an interstitial as loaded only after loadAd with a non-empty ad unit id,
        // and the test expects an empty valint to leave every Next on the direct path, with no
        // InterstitialAd line.
        serve("valint=");
        for (Class<?>[] next : NEXT) {
            Activity screen = open(next[0]);
            button(screen).performClick();
            assertEquals(next[1].getName(), opened(screen));
        }
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void main4NextOpensMain5WithoutAnAd() {
        Activity screen = open(Main4Activity.class);
        // Main4's button is taken by id; no InterstitialAd line afterwards shows that no ad was
        // shown first.
        screen.findViewById(R.id.btn1).performClick();
        assertEquals(Main5Activity.class.getName(), opened(screen));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void startAppAdAlwaysOnMain1Main5Main7AndOffOnMain2Main3Main6ByDefault() {
        for (Class<?> screen : new Class<?>[] {Main1Activity.class, Main2Activity.class,
                Main3Activity.class, Main5Activity.class, Main6Activity.class, Main7Activity.class}) {
            open(screen);
        }
        assertTrue(startAppAdShownOn("Main1Activity"));
        assertTrue(startAppAdShownOn("Main5Activity"));
        assertTrue(startAppAdShownOn("Main7Activity"));
        assertFalse(startAppAdShownOn("Main2Activity"));
        assertFalse(startAppAdShownOn("Main3Activity"));
        assertFalse(startAppAdShownOn("Main6Activity"));
    }

    @Test
    public void startAppAdOnMain2Main3Main6WhenStarintDiffersFromItsKey() throws Exception {
        // A served starint takes the place of its default, since getString reads active values
        // before defaults.
        serve("starint=on");
        open(Main2Activity.class);
        open(Main3Activity.class);
        open(Main6Activity.class);
        assertTrue(startAppAdShownOn("Main2Activity"));
        assertTrue(startAppAdShownOn("Main3Activity"));
        assertTrue(startAppAdShownOn("Main6Activity"));
    }

    @Test
    public void main6OpensTheWebViewWhenWvEqualsItsKey() {
        // The default wv from the XML resource applies, so Main6's button goes to the web view
        // screen.
        Activity screen = open(Main6Activity.class);
        screen.findViewById(R.id.btn1).performClick();
        assertEquals(Main10Activity.class.getName(), opened(screen));
    }

    @Test
    public void main6OpensMain7OtherwiseWhichShowsText07AndLeadsToMain9() throws Exception {
        // wv=off replaces the default, so the same click goes to Main7.
        serve("wv=off");
        Activity screen = open(Main6Activity.class);
        screen.findViewById(R.id.btn1).performClick();
        Activity main7 = follow(screen);
        assertEquals(Main7Activity.class, main7.getClass());
        assertTrue(((TextView) main7.findViewById(R.id.textView1)).getText().toString().startsWith("All done!"));
        button(main7).performClick();
        assertEquals(Main9Activity.class.getName(), opened(main7));
    }

    @Test
    public void rateOpensTheMarketUriWithASmartBanner() {
        Activity screen = open(Main9Activity.class);
        // Stub AdSize has no equals, so this passes only if the app set the very SMART_BANNER
        // constant.
        assertEquals(AdSize.SMART_BANNER, ((AdView) ((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0)).getAdSize());
        screen.findViewById(R.id.btn1).performClick();
        // Robolectric by default records started intents without resolving them, so the market URI
        // is recorded as started.
        assertEquals("market://details?id=com.evvalin.appupdated",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheWebUriWhenNoAppHandlesTheMarketUri() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, https);
        // With the check on, starting an intent that no activity resolves throws; only the https
        // filter is registered, so the market intent fails and the test expects the app to start
        // the https URI instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity screen = open(Main9Activity.class);
        screen.findViewById(R.id.btn1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.evvalin.appupdated",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void webViewLoadsOgurWithJavaScriptAndShowsProgressWhileAPageLoads() {
        Activity screen = open(Main10Activity.class);
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals("https://www.example.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ProgressBar progressBar = screen.findViewById(R.id.progressBar2);
        // The client's callbacks are called by hand, so the progress bar is seen between a page's
        // start and finish.
        client.onPageStarted(webView, "https://www.example.com/", null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        client.onPageFinished(webView, "https://www.example.com/");
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void webViewKeepsHttpLinksInsideAndHandsOtherSchemesOn() {
        Activity screen = open(Main10Activity.class);
        WebView webView = screen.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false leaves http and https loads inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://www.example.com/page"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.example.com/page"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
        Intent handedOn = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals("mailto:someone@example.com", handedOn.getDataString());
        // Now no activity handles mailto, so starting the intent throws; the second call must
        // still return true, so the exception must not escape the client.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
    }

    @Test
    public void webViewBackGoesBackInThePageHistoryThenLeaves() {
        Activity screen = open(Main10Activity.class);
        WebView webView = screen.findViewById(R.id.webView);
        // With history to go back to, Back must call goBack once and keep the screen open; without
        // it, Back finishes the screen.
        shadowOf(webView).setCanGoBack(true);
        pressBack(screen);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void servedValuesApplyAfterTheScreensCreateToClicksAndLaterScreens() throws Exception {
        // Only the file is written here, with no fetch yet, so the Main6 opened next fetches and
        // activates these values itself.
        write("wv=off", "starint=on");
        // The screen's own reads in onCreate come before its fetch is activated.
        Activity screen = open(Main6Activity.class);
        // Main6 read starint in onCreate before activation, so it still saw the default.
        assertFalse(startAppAdShownOn("Main6Activity"));
        // The click reads wv after activation, so it sees off and opens Main7.
        screen.findViewById(R.id.btn1).performClick();
        assertEquals(Main7Activity.class.getName(), opened(screen));
        open(Main2Activity.class);
        assertTrue(startAppAdShownOn("Main2Activity"));
    }

    @Test
    public void fetchWithNoServerLeavesTheDefaults() {
        // Without the property the stub's fetch fails with an IOException, nothing is activated,
        // and the empty map from serveNothing stays active, so defaults apply.
        System.clearProperty("remoteconfig.file");
        Activity screen = open(Main6Activity.class);
        screen.findViewById(R.id.btn1).performClick();
        assertEquals(Main10Activity.class.getName(), opened(screen));
    }

    /** Writes the values that the remote-config stand-in serves. */
    private void write(String... pairs) throws Exception {
        // Each pair becomes one line, and the file is truncated first, so earlier served values
        // are gone; Properties.load reads each line as key=value.
        Files.write(served.toPath(), Arrays.asList(pairs));
    }

    /** Serves these values and lets a screen's fetch activate them, as setup() runs the main looper. */
    private void serve(String... pairs) throws Exception {
        write(pairs);
        open(Main4Activity.class);
    }

    private static Activity open(Class<?> screen) {
        // setup() runs create, start and resume and makes the screen visible; the screen gets a
        // default intent with no extras.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
    }

    /** Opens the screen that the given one started, with the intent that it started. */
    private static Activity follow(Activity screen) {
        // This takes and removes the intent, and fails with a NullPointerException if the screen
        // started nothing.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen's one button. */
    private static Button button(Activity screen) {
        // The first child of android.R.id.content is the root of the inflated layout; only its
        // direct children are searched, and the first Button wins.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button) {
                return (Button) layout.getChildAt(i);
            }
        }
        throw new AssertionError("No button on " + screen);
    }

    private static void pressBack(Activity screen) {
        // A full press sends both key down and key up, so Back is handled whichever of the two
        // events the screen acts on.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean startAppAdShownOn(String screen) {
        // Matching on a space plus the name keeps a name from matching a longer one that ends in
        // it.
        return ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.endsWith(" " + screen));
    }
}
