package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings: nothing turns developer mode on here.
 */
public class FirebaseRemoteConfigSettings {
    public boolean isDeveloperModeEnabled() {
        return false;
    }
}
