/*
 * Stand-in for com.blankj.utilcode.util.a_2, an obfuscated piece of the AndroidUtilCode library
 * that no registry here serves: the digest of an installed package's signing certificate.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class a_2 {

    private a_2() {
    }

    /**
     * The digest of the package's first signing certificate under the named algorithm ("SHA1",
     * "SHA256", "MD5"), as colon-separated upper-case hex; empty if the package is not installed
     * or has no certificate.
     */
    public static String a(String packageName, String algorithm) {
        Signature[] signatures;
        try {
            PackageInfo info = Utils.app().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
