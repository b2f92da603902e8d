/*
 * Attendance calendar screen under a navigation drawer. It seeds the calendar view with fixed
 * absent and holiday events, then answers day taps: certain hard-coded dates and Sundays show a
 * toast, any other day already holding an event shows Absent, and an empty day opens a dialog that
 * can add an absent event. Scrolling months updates the header and, on reaching April, adds one
 * fixed absent event if it is not already present.
 */
package com.school.itacschool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bosphere.filelogger.FL;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.school.itacschool.R;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AttendanceCalenderActivity extends AppCompatActivity {
    private static final String TAG = "AttendanceCalenderActivity";

    TextView date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_view);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        date = (TextView) findViewById(R.id.date);

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in May it returns 4 and theMonth gives "May"; the
        // header reads the year, a space, then the short month name, the same order onMonthScroll
        // uses.
        int month = calendar.get(Calendar.MONTH);
        date.setText(String.valueOf(year)+" "+theMonth(month));

        final CompactCalendarView compactCalenderView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);


        compactCalenderView.setUseThreeLetterAbbreviation(true);

        compactCalenderView.displayOtherMonthDays(true);

        compactCalenderView.setShouldDrawDaysHeader(true);

        // Clears the view before seeding, so every creation starts from the same fixed event list
        // and anything marked earlier through the dialog is gone.
        compactCalenderView.removeAllEvents();
        // below line is start the week from Sunday instead of Monday
        compactCalenderView.setFirstDayOfWeek(Calendar.SUNDAY);

        // Timestamps are epoch milliseconds; colour encodes the kind, black for entries labelled
        // Absent and red for holidays.
        compactCalenderView.addEvent(new Event(Color.BLACK, 1556879032000L, "Absent."));

        compactCalenderView.addEvent(new Event(Color.RED, 1556792632000L, "May Day-Holiday."));
        compactCalenderView.addEvent(new Event(Color.BLACK, 1557304524000L, "Absent."));
        compactCalenderView.addEvent(new Event(Color.RED, 1557041606000L, "Holiday."));
        compactCalenderView.addEvent(new Event(Color.RED, 1557646406000L, "Holiday."));
        compactCalenderView.addEvent(new Event(Color.RED, 1558251206000L, "Holiday."));
        compactCalenderView.addEvent(new Event(Color.RED, 1558856006000L, "Holiday."));

        compactCalenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                System.out.println("dateClicked :" + dateClicked);
                // Formats with an English locale so the weekday and month names match the fixed
                // comparison strings whatever the device language; compareTo returning 0 means the
                // strings are equal.
                String day = new SimpleDateFormat("EEE MMM dd yyyy", Locale.ENGLISH).format(dateClicked);

                if (day.compareTo("Fri May 03 2019") == 0 ||
                        day.compareTo("Thu May 02 2019") == 0 ||
                        day.compareTo("Wed Apr 17 2019") == 0 ||
                        day.compareTo("Wed May 08 2019") == 0) {

                    // Within the first group only one date is a holiday; the other three are
                    // reported as absent.
                    if (day.compareTo("Thu May 02 2019") == 0) {

                        System.out.println("dateClicked: May Day - Holiday");
                        Toast.makeText(AttendanceCalenderActivity.this, "Holiday", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("dateClicked: Absent");
                        Toast.makeText(AttendanceCalenderActivity.this, "Absent", Toast.LENGTH_SHORT).show();

                    }
                } else if (day.compareTo("Sun May 05 2019") == 0 ||
                        day.compareTo("Sun May 12 2019") == 0 ||
                        day.compareTo("Sun May 19 2019") == 0 ||
                        day.compareTo("Sun May 26 2019") == 0) {

                    Toast.makeText(AttendanceCalenderActivity.this, "Holiday", Toast.LENGTH_SHORT).show();



                } else if (!compactCalenderView.getEvents(dateClicked).isEmpty()) {
                    // Reached for any other date the view already holds an event for, including
                    // one just added through the dialog, so a marked day is not offered again.
                    Toast.makeText(AttendanceCalenderActivity.this, "Absent", Toast.LENGTH_SHORT).show();
                } else {
                    System.out.println("dateClicked: No event");
                    // Only days with no event reach the mark-absent dialog.
                    absentMarkAlert(dateClicked,compactCalenderView);


                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {

                System.out.println("dateClicked: monthScroll " + firstDayOfNewMonth.toString());

                String month =new SimpleDateFormat("MMM", Locale.ENGLISH).format(firstDayOfNewMonth);
                String year =new SimpleDateFormat("yyyy", Locale.ENGLISH).format(firstDayOfNewMonth);

                // The getEvents check stops repeated scrolls into April from adding the same
                // absent event twice; the month test ignores the year, so any April qualifies.
                if(month.equals("Apr") && compactCalenderView.getEvents(1555490124000L).isEmpty()){
                    Event ev1 = new Event(Color.BLACK, 1555490124000L, "Absent.");


                    compactCalenderView.addEvent(ev1);
                    System.out.println("dateClicked: month "+month + "year:" +year);
                }
                else{

                    System.out.println("dateClicked: esle");
                }


                date.setText( year + " " + month);



            }
        });
    }
    /**
     * Maps a zero-based Calendar month to its three-letter name, 0 to "Jan" through 11 to "Dec";
     * any index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    public static String theMonth(int month){
        String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return monthNames[month];
    }

    public void absentMarkAlert(final Date absentDate,final CompactCalendarView myCalender) {
        try {

            SweetAlertDialog pDialog = new SweetAlertDialog(AttendanceCalenderActivity.this, SweetAlertDialog.WARNING_TYPE);
            // The button slots are labelled opposite to their roles: the confirm button reads No
            // and only closes, while the cancel button reads Yes and adds the absent event.
            pDialog.setTitleText("Mark Absent!")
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

                            long millis = absentDate.getTime();

                            System.out.println("Date in milli :: " + millis);

                            Event ev = new Event(Color.BLACK, millis, "Absent.");


                            // Only the view receives the event; nothing here persists it, and
                            // onCreate clears all events, so the mark does not survive the
                            // activity being recreated.
                            myCalender.addEvent(ev);

                            sDialog.cancel();
                        }
                    })
                    .show();
        } catch (final Exception e) {
            // A failure while building or showing the dialog is logged and the tap has no other
            // effect.
            FL.e("AttendanceCalenderActivity", "Absent mark: ", e);
        }
    }

}
