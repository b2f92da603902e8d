package com.school.itacschool.helper;

import android.app.Activity;
import android.content.Intent;

public class IntentMethod {

    /**
     * Starts cls from activity. The caller decides whether activity finishes afterwards.
     */
    public static void explicitIntent(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }
}
