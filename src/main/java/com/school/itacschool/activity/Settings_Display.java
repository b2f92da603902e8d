/*
 * Settings screen fragment that turns four rows of its layout into entry points. Two rows swap the
 * host activity's content area for another fragment, and two rows open modal radio dialogs for the
 * refresh interval and the alarm radius. onCreateView binds the rows and onViewCreated then wires
 * their listeners, so the binding must happen first. Each dialog restores its checked button from
 * a private preferences file and saves the checked button's view id on every change. Most picks
 * close the dialog after a short delay, while the three shortest intervals first show a battery
 * warning whose Ok closes it instead.
 */
package com.school.itacschool.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bosphere.filelogger.FL;
import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;

import java.util.Timer;
import java.util.TimerTask;

public class Settings_Display extends Fragment {

    /**
     * Every onCreateView reassigns them, so they point at the views of this fragment's layout.
     */
    public LinearLayout layoutHome, layoutFence, layoutRefresh, layoutRadius;

    /**
     * Log tag passed to FL.e when wiring the listeners throws.
     */
    private static final String TAG = "Settings_Display";
    @SuppressLint("StaticFieldLeak")
    public static TabLayout tabLayout;
    @SuppressLint({"StaticFieldLeak", "UseSwitchCompatOrMaterialCode"})
    public static TabLayout tabLayoutMain;
    /**
     * Radio group of the most recently opened refresh dialog; it is reassigned on each open and
     * read by that dialog's checked-change listener to get the id to save.
     */
    private RadioGroup rGroup;
    private RadioGroup radiusGroup;
    /**
     * Handles to the "RefreshTime" and "AlarmRadius" files, fetched again each time their dialog
     * opens.
     */
    private SharedPreferences refreshPref;
    private SharedPreferences radiusPref;
    /**
     * Elapsed-realtime stamp of the last battery-warning click that got through; starting at 0
     * lets the first click pass, since time since boot is far beyond one second by the time a user
     * can tap.
     */
    private long mLastClickTime = 0;
    /**
     * Delay in milliseconds between a pick or cancel and the dialog closing, so the new check mark
     * stays on screen for 600 ms before the dialog goes.
     */
    private static final int WAITING = 600;
    /**
     * Minimum gap in milliseconds between two accepted battery-warning clicks; e.g. a click at
     * 5400 ms after one accepted at 5000 ms gives 400 < 1000 and is ignored.
     */
    private static final int INTERVAL = 1000;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.settings_activity, container, false);
        // onViewCreated attaches listeners to these four fields, so they must be bound here first;
        // if an id is absent, the resulting exception is caught and logged there and the rows
        // after it get no listener.
        layoutHome = view.findViewById(R.id.homeLayout);
        layoutFence = view.findViewById(R.id.fenceLayout);
        layoutRefresh = view.findViewById(R.id.refreshLayout);
        layoutRadius = view.findViewById(R.id.radiusLayout);
        return view;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // One try covers all four registrations, so a failure at any step skips the rest and is
        // only logged.
        try {
            layoutHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getActivity() is null when the fragment is detached, which throws here
                        // and lands in the catch below, leaving the screen unchanged.
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Replaces whatever fills the host's content container with a new
                        // Home_Location, and selects the tab at index 2 of TransportActivity's
                        // static tab layout before commit; getTabAt gives null when fewer than
                        // three tabs exist, and the resulting exception is caught.
                        fragmentTransaction.replace(R.id.activity_main_content_fragment, new Home_Location());
                        TransportActivity.tabLayout.getTabAt(2).select();
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        System.out.println("e = " + e);
                    }
                }
            });
            layoutFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Same flow as the home row, showing Notification_Fence instead.
                        fragmentTransaction.replace(R.id.activity_main_content_fragment, new Notification_Fence());
                        TransportActivity.tabLayout.getTabAt(2).select();
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                        System.out.println("e = " + e);
                    }
                }
            });

            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("InflateParams")
                @Override
                public void onClick(View v) {
                    // A fresh dialog is built on every tap, so nothing carries over between
                    // openings except what the preferences file holds.
                    final Dialog dialogRefresh = new Dialog(getActivity());
                    dialogRefresh.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogRefresh.setContentView(R.layout.refresh_time_dialog);
                    // Outside touches do not close it; it closes through a timed pick, the cancel
                    // button, the battery alert's Ok, or the back key.
                    dialogRefresh.setCanceledOnTouchOutside(false);

                    rGroup = dialogRefresh.findViewById(R.id.refreshRadioGroup);
                    final RadioButton radio10Sec = dialogRefresh.findViewById(R.id.radio10Sec);
                    final RadioButton radio15Sec = dialogRefresh.findViewById(R.id.radio15Sec);
                    final RadioButton radio30Sec = dialogRefresh.findViewById(R.id.radio30Sec);
                    final RadioButton radio45Sec = dialogRefresh.findViewById(R.id.radio45Sec);
                    final RadioButton radio1Min = dialogRefresh.findViewById(R.id.radio1Min);
                    final RadioButton radio2Min = dialogRefresh.findViewById(R.id.radio2Min);
                    final RadioButton radio5Min = dialogRefresh.findViewById(R.id.radio5Min);
                    final Button cancelButton = dialogRefresh.findViewById(R.id.cancel_btn);

                    refreshPref = getActivity().getSharedPreferences("RefreshTime", Context.MODE_PRIVATE);
                    // The stored value is a radio button's view id, not a number of seconds; with
                    // nothing saved it defaults to the 45-second button's id, and an id matching
                    // no case leaves every button unchecked.
                    int values = refreshPref.getInt("value", R.id.radio45Sec);
                    switch (values) {
                        case R.id.radio10Sec:
                            radio10Sec.setChecked(true);
                            break;
                        case R.id.radio15Sec:
                            radio15Sec.setChecked(true);
                            break;
                        case R.id.radio30Sec:
                            radio30Sec.setChecked(true);
                            break;
                        case R.id.radio45Sec:
                            radio45Sec.setChecked(true);
                            break;
                        case R.id.radio1Min:
                            radio1Min.setChecked(true);
                            break;
                        case R.id.radio2Min:
                            radio2Min.setChecked(true);
                            break;
                        case R.id.radio5Min:
                            radio5Min.setChecked(true);
                            break;
                    }

                    // The three shortest intervals share a debounce on mLastClickTime: a click
                    // within INTERVAL of the last accepted one returns before the warning, so
                    // rapid taps open one alert instead of several. The debounce only gates the
                    // alert, since saving the choice is done by the group listener.
                    radio10Sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < INTERVAL) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            alertBatteryDrain("Refreshing every 10 seconds cause Battery Drain", dialogRefresh);
                        }
                    });
                    radio15Sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < INTERVAL) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            alertBatteryDrain("Refreshing every 15 seconds cause Battery Drain", dialogRefresh);
                        }
                    });
                    radio30Sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < INTERVAL) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();
                            alertBatteryDrain("Refreshing every 30 seconds cause Battery Drain", dialogRefresh);
                        }
                    });
                    // Longer intervals show no warning; the dialog just closes after WAITING ms.
                    radio45Sec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(dialogRefresh);
                        }
                    });
                    radio1Min.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(dialogRefresh);
                        }
                    });
                    radio2Min.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(dialogRefresh);
                        }
                    });
                    radio5Min.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(dialogRefresh);
                        }
                    });

                    // Registered after the pre-check above, so restoring the saved button does not
                    // write it back; from then on each change stores the group's checked id under
                    // "value" with apply, which writes in the background.
                    rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            FL.i("rGroup", "" + rGroup.getCheckedRadioButtonId());
                            SharedPreferences.Editor editor = refreshPref.edit();
                            editor.putInt("value", rGroup.getCheckedRadioButtonId());
                            editor.apply();
                        }
                    });
                    // Cancel closes with the same delay but stores nothing itself; a choice made
                    // before it has already been saved by the group listener.
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(dialogRefresh);
                        }
                    });

                    dialogRefresh.show();
                }
            });

            layoutRadius.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built like the refresh dialog, but every pick closes it after the delay and
                    // none shows a warning.
                    final Dialog radiusDialog = new Dialog(getActivity());
                    radiusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    radiusDialog.setContentView(R.layout.fence_distance_dialog);
                    radiusDialog.setCanceledOnTouchOutside(false);

                    radiusGroup = radiusDialog.findViewById(R.id.fenceRadioGroup);
                    final RadioButton radio250meter = radiusDialog.findViewById(R.id.radio250meter);
                    final RadioButton radio500meter = radiusDialog.findViewById(R.id.radio500meter);
                    final RadioButton radio750meter = radiusDialog.findViewById(R.id.radio750meter);
                    final RadioButton radio1000meter = radiusDialog.findViewById(R.id.radio1000meter);
                    final Button cancelButton = radiusDialog.findViewById(R.id.radius_cancel_btn);

                    radiusPref = getActivity().getSharedPreferences("AlarmRadius", Context.MODE_PRIVATE);
                    // Also stores a view id; with nothing saved, the 500-meter button's id is the
                    // default.
                    final int radiusValues = radiusPref.getInt("radius_value", R.id.radio500meter);
                    switch (radiusValues) {
                        case R.id.radio250meter:
                            radio250meter.setChecked(true);
                            break;
                        case R.id.radio500meter:
                            radio500meter.setChecked(true);
                            break;
                        case R.id.radio750meter:
                            radio750meter.setChecked(true);
                            break;
                        case R.id.radio1000meter:
                            radio1000meter.setChecked(true);
                            break;
                    }

                    radio250meter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(radiusDialog);
                        }
                    });
                    radio500meter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(radiusDialog);
                        }
                    });
                    radio750meter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(radiusDialog);
                        }
                    });
                    radio1000meter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(radiusDialog);
                        }
                    });

                    // Registered after the pre-check like the refresh group, so only changes made
                    // in the dialog reach "radius_value".
                    radiusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radiusGroup, int checkedId) {
                            FL.i("radiusGroup", "" + radiusGroup.getCheckedRadioButtonId());
                            SharedPreferences.Editor editor = radiusPref.edit();
                            editor.putInt("radius_value", radiusGroup.getCheckedRadioButtonId());
                            editor.apply();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            waitingTimer(radiusDialog);
                        }
                    });

                    radiusDialog.show();

                }
            });
        } catch (Exception e) {
            // Catches failures while registering listeners; the listener bodies run later, outside
            // this try.
            FL.e(TAG, "doInBackground: ", e);
        }
    }

    /**
     * Closes dialogRef after WAITING ms on a new Timer's background thread, then cancels that
     * timer so its thread ends. Each call makes its own timer, so two quick taps schedule two
     * dismissals, and the second finds the dialog already closed and has no effect.
     */
    private void waitingTimer(final Dialog dialogRef) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                dialogRef.dismiss();
                timer.cancel();
            }
        }, WAITING);
    }

    //    Dialog for alert
    private void alertBatteryDrain(String message, Dialog dialogRef) {
        // Shows a non-cancelable warning whose only button closes dialogRef, the refresh dialog;
        // the refresh dialog stays open behind the alert until Ok is pressed, and the alert closes
        // itself as a normal button press.
        final Dialog dialogAlert = dialogRef;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Warning")
                .setCancelable(false)
                .setNeutralButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialogAlert.cancel();
                                dialogAlert.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs each destruction to the file log; nothing is released here.
        FL.i("Destroyed", "Destroyed");
    }
}
