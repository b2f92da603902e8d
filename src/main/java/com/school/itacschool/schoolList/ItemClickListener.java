/*
 * Callback for a row press, carrying the pressed view, its adapter position and whether the press
 * was long.
 */
package com.school.itacschool.schoolList;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view,int position,boolean isLongClick);
}
