/*
 * Checks that the launcher activity is SplashActivity and that, with the three permissions in
 * PERMISSIONS held, it starts MainActivity and finishes. Without them it asks for them first, and
 * MainActivity starts only after onRequestPermissionsResult reports them granted.
 */
package com.ixdatra.qingguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Both tests expect the splash screen to ask for exactly these three; the length check below
     * relies on it.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void launcherOpensMainOnceItsPermissionsAreGranted() {
        // Granting before the splash starts lets it go straight on to the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForAndMainOpensAfterTheUserGrantsThem() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);
        // Robolectric records the permission request as a started activity with this action, so it
        // is taken off the queue here; the null check then proves the main screen has not started
        // yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        // Granted in the shadow application as well, so a later check of the permission state
        // agrees with the result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
