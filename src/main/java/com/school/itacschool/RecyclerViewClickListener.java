/*
 * Callback that receives a clicked view together with its integer position.
 */
package com.school.itacschool;

import android.view.View;

public interface RecyclerViewClickListener {
        void onClick(View v, int position);
}
