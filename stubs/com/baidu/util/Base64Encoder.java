// Stand-in for the host platform's native Base64 encoder: the same encoding in Java.
package com.baidu.util;

import android.util.Base64;

public final class Base64Encoder {

    /** Whether the native library is loaded; there is none, the Java encoder always serves. */
    public static int loadFlag = 0;

    private Base64Encoder() {
    }

    public static byte[] nativeB64Encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
