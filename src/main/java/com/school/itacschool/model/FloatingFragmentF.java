/*
 * Fragment that displays the floatingfragment_f layout and performs no setup beyond inflation.
 */
package com.school.itacschool.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.school.itacschool.R;

public class FloatingFragmentF extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is not attached here because the fragment manager inserts it into
        // container.
        return inflater.inflate(R.layout.floatingfragment_f, container, false);
    }



}
