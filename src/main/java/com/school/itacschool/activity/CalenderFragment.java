/*
 * Shows a month calendar marked with absences and holidays, seeded in onCreateView with a fixed
 * set of events and a year-month header. A click listener sorts a tapped day by its formatted
 * text. A fixed group of dates and four Sundays each show a toast, a day that already has an event
 * toasts Absent, and any other day opens absentMarkAlert, whose Yes button adds an absent event to
 * the same calendar view. Scrolling to another month rewrites the header and adds one April
 * absence the first time April is shown.
 */
package com.school.itacschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bosphere.filelogger.FL;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.school.itacschool.R;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalenderFragment extends Fragment {

    private CalenderViewModel mViewModel;
    TextView date;
    /**
     * Log tag passed to FL.e when the absent prompt fails to show.
     */
    private static final String TAG = "AttendanceCalenderActivity";

    public static CalenderFragment newInstance() {
        return new CalenderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calender_fragment, container, false);

        date = view.findViewById(R.id.date1);
        // Declared final because both calendar listeners and the absent prompt use this same view.
        final CompactCalendarView compactCalenderView = view.findViewById(R.id.compactcalendar_view1);
        // Calendar.MONTH is zero-based, which is the index theMonth expects; for May it gives 4,
        // and the header reads like "2019 May", the same year-then-month form onMonthScroll
        // writes.
        Calendar calendar= Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        String months= theMonth(month);
        date.setText(String.valueOf(year)+" "+months);

        compactCalenderView.setUseThreeLetterAbbreviation(true);
        compactCalenderView.displayOtherMonthDays(true);
        compactCalenderView.setShouldDrawDaysHeader(true);
        // Clears the view's events before the fixed ones below are added.
        compactCalenderView.removeAllEvents();
        compactCalenderView.setFirstDayOfWeek(Calendar.SUNDAY);

        // Added events by unix timestamp in milliseconds.
        Event ev3 = new Event(Color.BLACK, 1556879032000L, "Absent.");
        compactCalenderView.addEvent(ev3);
        Event ev4 = new Event(Color.RED, 1556792632000L, "May Day-Holiday.");
        compactCalenderView.addEvent(ev4);

        Event ev5 = new Event(Color.BLACK, 1557304524000L, "Absent.");
        compactCalenderView.addEvent(ev5);

        Event ev6 = new Event(Color.RED, 1557041606000L, "Holiday.");
        compactCalenderView.addEvent(ev6);

        Event ev7 = new Event(Color.RED, 1557646406000L, "Holiday.");
        compactCalenderView.addEvent(ev7);

        Event ev8 = new Event(Color.RED, 1558251206000L, "Holiday.");
        compactCalenderView.addEvent(ev8);

        Event ev9 = new Event(Color.RED, 1558856006000L, "Holiday.");
        compactCalenderView.addEvent(ev9);

        compactCalenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                System.out.println("dateClicked :" + dateClicked);
                // Compares the clicked day as the calendar shows it, in the device's time zone.
                // Days in this group show a toast instead of the absent prompt.
                String day = new SimpleDateFormat("EEE MMM dd yyyy", Locale.ENGLISH).format(dateClicked);
                // Dates are matched as exact strings, so the format pattern and Locale.ENGLISH
                // above must stay as they are; in this group "Thu May 02 2019" toasts Holiday and
                // the other three toast Absent.
                if ((day.compareTo("Fri May 03 2019") == 0) || (day.compareTo("Thu May 02 2019") == 0) || (day.compareTo("Wed Apr 17 2019") == 0)|| (day.compareTo("Wed May 08 2019")==0)) {

                    if(day.compareTo("Thu May 02 2019")==0){
                        System.out.println("dateClicked: May Day - Holiday");
                        Toast.makeText(getActivity(), "Holiday", Toast.LENGTH_SHORT).show();
                    }else {
                        System.out.println("dateClicked: Absent");
                        Toast.makeText(getActivity(), "Absent", Toast.LENGTH_SHORT).show();
                    }

                } else if((day.compareTo("Sun May 05 2019") == 0) || (day.compareTo("Sun May 12 2019") == 0) || (day.compareTo("Sun May 19 2019") == 0) || (day.compareTo("Sun May 26 2019") == 0)){
                    // These four Sundays toast Holiday even when an event is on them, because this
                    // test comes before the event check.
                    Toast.makeText(getActivity(), "Holiday", Toast.LENGTH_SHORT).show();

                } else if (!compactCalenderView.getEvents(dateClicked).isEmpty()) {
                    // A day already marked absent through the prompt.
                    Toast.makeText(getActivity(), "Absent", Toast.LENGTH_SHORT).show();
                } else{
                    System.out.println("dateClicked: No event");
                    // Any other day opens the prompt.
                    absentMarkAlert(dateClicked,compactCalenderView);
                }


            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                System.out.println("dateClicked: monthScroll "+ firstDayOfNewMonth.toString());
                // The month as "May" and the year as "2019", in the device's time zone.
                String month=new SimpleDateFormat("MMM", Locale.ENGLISH).format(firstDayOfNewMonth);
                String year=new SimpleDateFormat("yyyy", Locale.ENGLISH).format(firstDayOfNewMonth);
                // The April absence is added on the first scroll into April only.
                if(month.equals("Apr") && compactCalenderView.getEvents(1555490124000L).isEmpty()){
                    Event ev10 = new Event(Color.BLACK, 1555490124000L, "Absent.");
                    compactCalenderView.addEvent(ev10);
                    System.out.println("dateClicked: month "+ month+"year:"+year);
                }else{
                    System.out.println("dateClicked: esle");
                }
                // Runs on every scroll, whichever branch ran above, so the header always follows
                // the shown month.
                date.setText(year+" "+month);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gets the view model scoped to this fragment.
        mViewModel = ViewModelProviders.of(this).get(CalenderViewModel.class);
    }

    /**
     * Maps a zero-based Calendar month to its three-letter English name, 0 to "Jan" and 11 to
     * "Dec"; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static String theMonth(int month) {
        String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return monthNames[month];
    }
    //AlertDialog for asking mark absent
    public void absentMarkAlert(final Date absentDate, final CompactCalendarView myCalender){

        // The button roles are the reverse of their labels: the confirm button reads No and only
        // closes the dialog, while the cancel button reads Yes and records the absence. Any
        // exception while building or showing the dialog is caught and logged under TAG, so the
        // tap then shows nothing.
        try {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Mark Absent!")
                    .setContentText("Are you sure you want to mark Absent?")
                    .setConfirmText("No")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();

                        }
                    })
                    .setCancelText("Yes")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            System.out.println("absent-" + String.valueOf(absentDate));
                            // The event is placed at the clicked day's own time, so getEvents for
                            // that day is no longer empty and a later tap on it toasts Absent
                            // instead of reopening the prompt.
                            long timeInMilliseconds = absentDate.getTime();
                            System.out.println("Date in milli :: " + timeInMilliseconds);
                            Event ev10 = new Event(Color.BLACK,timeInMilliseconds, "Absent.");
                            myCalender.addEvent(ev10);
                            sDialog.cancel();

                        }
                    })
                    .show();
        } catch (final Exception e) {
            FL.e(TAG, "Absent mark: ", e);
        }
    }

}
