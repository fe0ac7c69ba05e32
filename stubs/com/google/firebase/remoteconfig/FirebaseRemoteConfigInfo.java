package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's state: only the settings that the app asks about.
 */
public class FirebaseRemoteConfigInfo {
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return new FirebaseRemoteConfigSettings();
    }
}
