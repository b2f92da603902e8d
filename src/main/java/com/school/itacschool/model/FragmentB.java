/*
 * Fragment that shows the fragment_b layout and adds no behaviour after inflation.
 */
package com.school.itacschool.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.school.itacschool.R;

public class FragmentB extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Returned unattached because the fragment manager adds it to container.
        return inflater.inflate(R.layout.fragment_b, container, false);
    }

    /**
     * Does nothing, so the view is shown exactly as the layout defines it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {



    }
}
