package com.cytetia.numbers;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

/**
 * The app's Application as the host starts it after an install: the manifest's permissions are
 * granted before its onCreate runs (robolectric.properties names this class).
 */
public class InstalledApplication extends NumbersApplication {
    @Override
    public void onCreate() {
        try {
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
