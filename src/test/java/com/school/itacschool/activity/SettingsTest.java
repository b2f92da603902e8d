package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;

import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Settings tab: its rows open the point screens; its dialogs save the refresh interval and alarm radius. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private TransportActivity main;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        boot();
        main = NotificationsTest.openMain(login(ONE_CHILD, ONE_CHILD_OTP));
        tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).view.performClick();
        run(0.3);
    }

    private Dialog click(int id) throws Exception {
        main.findViewById(id).performClick();
        run(0.3);
        return dialog();
    }

    private int saved(String prefs, String key) {
        return main.getSharedPreferences(prefs, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /** The rows open the boarding-point and alert-point screens in the content, with Settings selected. */
    @Test
    public void rowsOpenTheBoardingPointAndAlertPointScreens() throws Exception {
        click(R.id.homeLayout);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) instanceof Home_Location);
        assertEquals(2, tabs.getSelectedTabPosition());

        tabs.getTabAt(1).view.performClick();
        tabs.getTabAt(2).view.performClick();
        run(0.3);
        click(R.id.fenceLayout);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment) instanceof Notification_Fence);
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    /** 30 s (and below) is saved and warns about the battery, Ok closes both; 45 s is saved and closes with no warning. */
    @Test
    public void refreshIntervalWarnsOnlyBelow45SecondsAndIsSaved() throws Exception {
        Dialog refresh = click(R.id.refreshLayout);
        assertTrue(((RadioButton) refresh.findViewById(R.id.radio45Sec)).isChecked());
        refresh.findViewById(R.id.radio30Sec).performClick();
        run(0.3);
        assertEquals(R.id.radio30Sec, saved("RefreshTime", "value"));
        assertTrue(dialogTexts().contains("Refreshing every 30 seconds cause Battery Drain"));
        dialog().findViewById(android.R.id.button3).performClick();
        run(0.3);
        assertFalse(refresh.isShowing());

        refresh = click(R.id.refreshLayout);
        refresh.findViewById(R.id.radio45Sec).performClick();
        assertEquals(R.id.radio45Sec, saved("RefreshTime", "value"));
        final Dialog shown = refresh;
        assertTrue(waitFor(() -> !shown.isShowing(), 5));
        assertNull(dialog());
    }

    /** The alarm radius: the choice is saved, the dialog closes after its delay, and reopening shows it chosen. */
    @Test
    public void alarmRadiusIsSavedAndShownAgain() throws Exception {
        Dialog radius = click(R.id.radiusLayout);
        assertTrue(((RadioButton) radius.findViewById(R.id.radio500meter)).isChecked());
        radius.findViewById(R.id.radio750meter).performClick();
        assertEquals(R.id.radio750meter, saved("AlarmRadius", "radius_value"));
        assertTrue(waitFor(() -> !radius.isShowing(), 5));

        Dialog again = click(R.id.radiusLayout);
        assertTrue(((RadioButton) again.findViewById(R.id.radio750meter)).isChecked());
    }
}
