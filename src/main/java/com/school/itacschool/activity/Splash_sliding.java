/*
 * Onboarding screen that pages through four tutorial fragments and, from the last page, saves the
 * chosen student and school to preferences before opening TransportActivity. onPageScrolled swaps
 * the floating button's icon between a next arrow and a done tick. The click handler decides what
 * to do by comparing that icon's drawable state, so the two must stay in step. MyAdapter supplies
 * the pages and tags their views, and a back press asks before leaving to the home screen.
 */
package com.school.itacschool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bosphere.filelogger.FL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.model.FragmentA;
import com.school.itacschool.model.FragmentB;
import com.school.itacschool.model.FragmentC;
import com.school.itacschool.model.FragmentD;
import com.school.itacschool.widget.CircleIndicator;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.util.List;

public class Splash_sliding extends FragmentActivity {

    private static final String TAG = "Splash_sliding";
    private ViewPager viewPager = null;
    private FloatingActionButton skipFloating;
    private CircleIndicator circleIndicator;
    private static final int NUMBER_OF_VIEW_PAGER_CHILDREN = 4;
    /**
     * orgName, stuName and image are filled from the launch intent only when done is pressed.
     */
    String orgName, stuId, stuName;
    int image;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    List<StudentDTO> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before content is set, which setContentView does below; requesting a window
        // feature afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_tutorial);

        list = (List<StudentDTO>) getIntent().getSerializableExtra("List");
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        circleIndicator = findViewById(R.id.indicator);
        circleIndicator.setViewPager(viewPager);
        skipFloating = findViewById(R.id.skip_float);

        skipFloating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Drawable image_view = skipFloating.getDrawable();
                    // Drawables loaded from the same resource share a ConstantState, so this
                    // equality tells which icon onPageScrolled set last; an icon matching neither
                    // resource does nothing.
                    if (image_view.getConstantState() == getResources().getDrawable(R.drawable.next_arrow).getConstantState()) {
                        // Advances one page; on the last page this branch is not reached because
                        // the icon has become the tick.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                    } else if (image_view.getConstantState() == getResources().getDrawable(R.drawable.done_tick).getConstantState()) {
                        sharedPreferences = getSharedPreferences("ITACSchool", MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        // If the intent has no extras, bundle is null, the next line throws, and
                        // the catch logs it without saving or navigating. Missing int extras read
                        // as 0, so an absent id is stored as "0".
                        Bundle bundle = getIntent().getExtras();
                        orgName = bundle.getString("orgName");
                        stuName = bundle.getString("StudentName");
                        image = bundle.getInt("StudentImage");
                        editor.putString("orgName", orgName);
                        editor.putString("orgId", String.valueOf(bundle.getInt("orgId")));
                        editor.putString("stuName", stuName);
                        editor.putString("StudentId", String.valueOf(bundle.getInt("StudentId")));
                        editor.putString("orgLat", bundle.getString("orgLat"));
                        editor.putString("orgLong", bundle.getString("orgLong"));
                        editor.putInt("image", image);
                        // commit writes synchronously, so the values are on disk before
                        // TransportActivity starts.
                        editor.commit();
                        // the route dialog and polling read the chosen student and school here, as a student switch writes them
                        getSharedPreferences("StudentId", MODE_PRIVATE).edit().putString("StudentId", String.valueOf(bundle.getInt("StudentId"))).commit();
                        getSharedPreferences("OTP_callback", MODE_PRIVATE).edit().putString("orgid", String.valueOf(bundle.getInt("orgId"))).commit();
                        // Finishing after the start removes the tutorial from the back stack, so
                        // back from the next screen does not return here.
                        Intent intent = new Intent(Splash_sliding.this, TransportActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                        finish();
                    }
                } catch (Exception e) {
                    FL.e(TAG, "doInBackground: ", e);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so it equals 3 only once the last page
                // fills the view; while sliding from page 2 to 3 it stays 2 and the arrow remains.
                if (position == 3) {
                    skipFloating.setImageDrawable(getResources().getDrawable(R.drawable.done_tick));
                } else {
                    skipFloating.setImageDrawable(getResources().getDrawable(R.drawable.next_arrow));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 would get null, but getCount limits the pager to these
            // four.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new FragmentA();
            }
            if (position == 1) {
                fragment = new FragmentB();
            }
            if (position == 2) {
                fragment = new FragmentC();
            }
            if (position == 3) {
                fragment = new FragmentD();
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

            // Tags count down from the end: FragmentA gets 3, B gets 2, C gets 1 and D gets 0,
            // i.e. 3 minus the page position. The tag is written before super checks whether view
            // belongs to object, so a view tested against another page's fragment also receives
            // that fragment's tag.
            if (object instanceof FragmentA) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 1);
            }
            if (object instanceof FragmentB) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 2);
            }
            if (object instanceof FragmentC) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 3);
            }
            if (object instanceof FragmentD) {
                view.setTag(NUMBER_OF_VIEW_PAGER_CHILDREN - 4);
            }
            return super.isViewFromObject(view, object);
        }

        @Override
        public int getCount() {
            // Four pages; the check for position 3 in onPageScrolled and the branches in getItem
            // assume this count.
            return (NUMBER_OF_VIEW_PAGER_CHILDREN);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            // Labels map crosswise: the confirm button reads "No" and only closes the dialog,
            // while the cancel button reads "Yes" and leaves.
            sDialog.setTitleText("Exit iTac!").setContentText("Are you sure you want to exit?").setConfirmText("No").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            }).setCancelText("Yes").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Finishes this activity, then brings up the home screen in a new task instead
                    // of returning to whatever lies below.
                    finish();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            sDialog.show();
        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
    }
}
