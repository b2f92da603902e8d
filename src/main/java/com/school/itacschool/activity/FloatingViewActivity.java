/*
 * Shows a title-less pop-up window that pages through five help fragments with a ViewPager and a
 * circle indicator. onCreate builds the pager, sets a static flag on TransportActivity to 1 and
 * registers a receiver for the close action on the application context, and onDestroy unregisters
 * it from that same context. The adapter creates one fragment per position and tags each page view
 * with a reversed index. The window closes on the back button, which also sets the flag back to 0,
 * or when the close broadcast arrives.
 */
package com.school.itacschool.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.school.itacschool.R;
import com.school.itacschool.model.FloatingFragmentA;
import com.school.itacschool.model.FloatingFragmentB;
import com.school.itacschool.model.FloatingFragmentC;
import com.school.itacschool.model.FloatingFragmentD;
import com.school.itacschool.model.FloatingFragmentF;
import com.school.itacschool.widget.CircleIndicator;

/**
 * A window pop-up switching between Fragments using a ViewPager.
 */
public class FloatingViewActivity extends FragmentActivity {

    private ViewPager viewPager = null;
    /**
     * Used by getCount and by the tag arithmetic in isViewFromObject; getItem only has cases for 0
     * to 4, so raising it without adding cases would hand the pager null fragments.
     */
    private static final int NUMBER_OF_VIEW_PAGER_CHILDREN = 5;

    private CircleIndicator circleIndicator;
    private FloatingActionButton skipFloating;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hide the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Comes after requestWindowFeature, because Android rejects window feature requests once
        // content has been added.
        setContentView(R.layout.floatinghelp);
        // Prevent closing the pop-up when user touch the outside
        setFinishOnTouchOutside(false);

        // Static flag shared with TransportActivity: it is set to 1 while this window is open, and
        // in this class only onBackPressed sets it back to 0.
        TransportActivity.serviceClick = 1;

        // Broadcast receiver to finish the current activity when the close broadcast arrives
        getApplicationContext().registerReceiver(broadcastReceiver, new IntentFilter("cloud.vertes.myapplication.closeActivity"));


        skipFloating = (FloatingActionButton) findViewById(R.id.skip_float);
        // Hidden for every page; nothing in this class shows it again.
        skipFloating.setVisibility(View.GONE);

        // Initiate ViewPager to switch between Fragments
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        // Attached after the adapter is set, so the indicator is bound to a pager that already has
        // its five pages.
        circleIndicator.setViewPager(viewPager);
    }

    // On touch the back button, finish the current activity.
    @Override
    public void onBackPressed() {
        TransportActivity.serviceClick = 0;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must unregister from the application context used in onCreate; the anonymous receiver
        // holds a reference to this activity, so leaving it registered would keep a finished
        // activity reachable.
        getApplicationContext().unregisterReceiver(broadcastReceiver);
    }

    // Adapter to switch between children Fragments
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Builds a new fragment on each request; any position outside 0 to 4 falls through every
         * check and returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            if (position == 0)
                fragment = new FloatingFragmentA();

            if (position == 1)
                fragment = new FloatingFragmentB();

            if (position == 2)
                fragment = new FloatingFragmentC();

            if (position == 3)
                fragment = new FloatingFragmentD();

            if (position == 4)
                fragment = new FloatingFragmentF();

            return fragment;
        }

        /**
         * Before the standard view-to-fragment check, tags the view with the fragment's page index
         * counted from the end: A gets 5 - 1 = 4, B gets 3, C 2, D 1 and F 0. The tag is written
         * on whatever view is passed, whether or not it matches the object, and the boolean comes
         * only from the superclass.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof FloatingFragmentA) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 1);
            }
            if (object instanceof FloatingFragmentB) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 2);
            }
            if (object instanceof FloatingFragmentC) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 3);
            }
            if (object instanceof FloatingFragmentD) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 4);
            }
            if (object instanceof FloatingFragmentF) {
                // F is the last page, so its reversed index is written directly as 0 instead of
                // being derived from the constant.
                view.setTag(0);
            }
            return super.isViewFromObject(view, object);
        }

        @Override
        public int getCount() {
            return NUMBER_OF_VIEW_PAGER_CHILDREN;
        }
    }


    // Broadcast receiver that finishes the current activity on the close broadcast
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only finishes the activity; unlike onBackPressed, it leaves the TransportActivity
            // flag at whatever value it had.
            finish();
        }
    };
}
