/*
 * Stand-in for com.blankj.utilcode.util.b_2, an obfuscated piece of the AndroidUtilCode library
 * that no registry here serves: a toast, shown when the Runnable runs on the main thread.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class b_2 implements Runnable {

    private final CharSequence text;
    private final int duration;

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public b_2(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(Utils.app(), text, duration).show();
    }
}
