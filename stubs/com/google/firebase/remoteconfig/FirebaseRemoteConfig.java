/*
 * Imitates Firebase Remote Config from local data: fetch reads the properties file named by the
 * remoteconfig.file system property and completes its task before returning, activateFetched swaps
 * those values in, and getString looks in active values, then the XML defaults.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config, whose server can't be had here. Defaults come from a
 * {@code <defaultsMap>} XML resource; fetch() stands in for the server by reading key=value pairs
 * from the properties file that the system property remoteconfig.file names, and fails, as with
 * no network, when there is none to read; activateFetched() makes the fetched values active.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(int resourceId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad remote config defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo();
    }

    /**
     * The cache expiration argument is ignored here, unlike Firebase, which can answer from its
     * cache until it expires.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            result.setException(new IOException("No remote config server: remoteconfig.file is not set"));
            return result.getTask();
        }
        try (Reader reader = new FileReader(file)) {
            Properties served = new Properties();
            served.load(reader);
            Map<String, String> values = new HashMap<>();
            for (String key : served.stringPropertyNames()) {
                values.put(key, served.getProperty(key));
            }
            fetched = values;
            result.setResult(null);
        } catch (IOException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }
}
