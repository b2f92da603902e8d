package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.school.itacschool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** The attendance calendar, reached from the main screen's drawer (runs use India's zone, as pom.xml sets). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private TransportActivity main;
    private AttendanceCalenderActivity calendar;
    private CompactCalendarView view;

    @Before
    public void setUp() throws Exception {
        boot();
        main = open(TransportActivity.class, login(ONE_CHILD, ONE_CHILD_OTP));
        lastStarted(Object.class);
        main.findViewById(R.id.layout_attendance).performClick();
        calendar = open(AttendanceCalenderActivity.class, lastStarted(AttendanceCalenderActivity.class));
        view = calendar.findViewById(R.id.compactcalendar_view);
    }

    private String header() {
        return ((TextView) calendar.findViewById(R.id.date)).getText().toString();
    }

    /** Taps the day as a finger does: column by weekday (Sunday first), row by week of May 2019 (May 1 is a Wednesday). */
    private void tapMay2019(int day) throws Exception {
        int cell = day - 1 + 3, w = view.getWidth() / 7, h = view.getHeightPerDay();
        float x = (cell % 7) * w + w / 2f, y = (cell / 7 + 1) * h + h / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(0.3);
    }

    /** The header names this month; moving to another month names that one. */
    @Test
    public void calendarShowsTheMonthAndFollowsTheSwipe() throws Exception {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + " " + AttendanceCalenderActivity.theMonth(now.get(Calendar.MONTH)), header());
        view.setCurrentDate(new GregorianCalendar(2019, Calendar.MAY, 10).getTime());
        view.scrollLeft();
        assertEquals("2019 Apr", header());
        assertEquals("Absent.", view.getEvents(new GregorianCalendar(2019, Calendar.APRIL, 17).getTime()).get(0).getData());
        view.scrollRight();
        assertEquals("2019 May", header());
    }

    /** The calendar's rule: marked days answer with a toast; any other day asks "Mark Absent!", and Yes marks it. */
    @Test
    public void markedDaysToastOtherDaysAskToMarkAbsent() throws Exception {
        view.setCurrentDate(new GregorianCalendar(2019, Calendar.MAY, 10).getTime());
        frames(calendar, 0.2);
        tapMay2019(12);
        assertEquals("Holiday", ShadowToast.getTextOfLatestToast());
        tapMay2019(3);
        assertEquals("Absent", ShadowToast.getTextOfLatestToast());
        tapMay2019(2);
        assertEquals("Holiday", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogTexts().contains("Mark Absent!"));

        tapMay2019(14);
        assertTrue(dialogTexts().contains("Mark Absent!"));
        dialog().findViewById(R.id.sweet_cancel_button).performClick(); // the button labelled "Yes"
        assertEquals("Absent.", view.getEvents(new GregorianCalendar(2019, Calendar.MAY, 14).getTime()).get(0).getData());
    }

    /** The calendar where the zone prints a short name (UTC): the swipe names the month. */
    @Test
    public void calendarWorksInAnotherTimeZone() throws Exception {
        TimeZone india = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            main.findViewById(R.id.layout_attendance).performClick();
            calendar = open(AttendanceCalenderActivity.class, lastStarted(AttendanceCalenderActivity.class));
            view = calendar.findViewById(R.id.compactcalendar_view);
            view.setCurrentDate(new GregorianCalendar(2019, Calendar.JUNE, 10).getTime());
            view.scrollLeft();
            assertEquals("2019 May", header());
        } finally {
            TimeZone.setDefault(india);
        }
    }
}
