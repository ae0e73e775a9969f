/*
 * Checks the app-info screen with Robolectric: each test starts AppInfoActivity with an AppInfo
 * bean in the "bean" extra and reads the resulting binding. The first test registers a package
 * whose single signature is the ASCII bytes "abc" with the shadow package manager before starting.
 * The screen then finds that package by name and shows its digests, and the test taps each copy
 * label and checks the clipboard and the toast. The second test starts for a package never
 * registered, so the signature fields stay empty while the bean's own text still shows.
 */
package com.ixdatra.qingguo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import bean.AppInfo;
import databinding.AppInfoBinding;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    /**
     * Builds the bean with name "Signed", version "2.1", code 21 and a false last flag, then runs
     * create, start and resume through setup() so the binding is filled before it is returned.
     */
    private static AppInfoBinding start(String packageName) {
        AppInfo info = new AppInfo("Signed", packageName, "/nonexistent.apk", "2.1", 21L, null, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class)
                .putExtra("bean", info);
        return Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get().getBinding();
    }

    @Test
    public void showsTheSigningDigestsAndCopiesEachValue() {
        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.example.signed";
        signed.signatures = new Signature[] {new Signature("abc".getBytes(StandardCharsets.US_ASCII))};
        // Must run before start, because the activity looks the package up while it is being set
        // up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(signed);

        AppInfoBinding binding = start("com.example.signed");

        assertEquals("Signed", binding.getAppName().getText().toString());
        assertEquals("2.1", binding.getVersionName().getText().toString());
        assertEquals("21", binding.getVersionCode().getText().toString());
        assertEquals("否", binding.isSystem().getText().toString());
        // These are the digests of the three signature bytes "abc": SHA-1 and SHA-256 as
        // colon-separated uppercase hex pairs, and MD5 as plain lowercase hex.
        assertEquals("A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D",
                binding.getSha1().getText().toString());
        assertEquals("BA:78:16:BF:8F:01:CF:EA:41:41:40:DE:5D:AE:22:23:B0:03:61:A3:96:17:7A:9C:B4:10:FF:61:F2:00:15:AD",
                binding.getSha256().getText().toString());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", binding.getMd5().getText().toString());
        // The public key fields show the raw signature bytes, 0x61 0x62 0x63 as hex, and the same
        // number in decimal: 97*65536 + 98*256 + 99 = 6382179.
        assertEquals("616263", binding.getPublicKey().getText().toString());
        assertEquals("6382179", binding.getPublicKey10().getText().toString());

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        TextView[][] copies = {
                {binding.getCopySHA1(), binding.getSha1()},
                {binding.getCopySHA256(), binding.getSha256()},
                {binding.getCopyMD5(), binding.getMd5()},
                {binding.getCopyPublicKey(), binding.getPublicKey()},
                {binding.getCopyPublicKey10(), binding.getPublicKey10()}};
        for (TextView[] copy : copies) {
            // Reset so the toast checked below is the one this click raised, not one left from the
            // previous label.
            ShadowToast.reset();
            copy[0].performClick();
            assertEquals(copy[1].getText().toString(),
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPackageNotInstalledLeavesTheSignatureFieldsEmpty() {
        // No installPackage call precedes this, so the lookup for this name finds nothing.
        AppInfoBinding binding = start("com.example.absent");

        assertEquals("com.example.absent", binding.getPackageName().getText().toString());
        assertEquals("", binding.getSha1().getText().toString());
        assertEquals("", binding.getMd5().getText().toString());
        assertEquals("", binding.getPublicKey10().getText().toString());
    }
}
