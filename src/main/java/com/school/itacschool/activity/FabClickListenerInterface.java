/*
 * Callback for a row tap or long press, given the view, its adapter position and whether the press
 * was long.
 */
package com.school.itacschool.activity;

import android.view.View;

public interface FabClickListenerInterface {
    void onClick(View view, int position, boolean isLongClick);
}
