/*
 * Starts an activity from any Context, with or without a Bundle of extras.
 */
package com.valratix.wenyang.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {

    public static void qStartActivity(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /** Starts the activity with the bundle as its extras. */
    public static void qStartActivity(Context context, Class<?> activity, Bundle bundle) {
        // The bundle's keys become the intent's extras, which the started activity reads through
        // getIntent().
        context.startActivity(new Intent(context, activity).putExtras(bundle));
    }
}
