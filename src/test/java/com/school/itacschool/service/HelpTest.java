/*
 * Checks the floating help icon that the main screen starts through ChatHeadService. Starting a
 * service in Robolectric only records an intent, so startAsked drains those intents and runs the
 * matching service by hand. Windows are read back from the shadow window manager, and the icon is
 * found among them by its "Help" content description. Static state in the service and the main
 * screen is reset after each test.
 */
package com.school.itacschool.service;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.school.itacschool.R;
import com.school.itacschool.activity.FloatingViewActivity;
import com.school.itacschool.activity.TransportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The floating help icon that the drawer's screens start. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Made once per test by the fixture's login and reused, so each test opens the main screen for
     * the one-child account.
     */
    private Intent mainScreen;

    @Before
    public void setUp() throws Exception {
        boot();
        mainScreen = login(ONE_CHILD, ONE_CHILD_OTP);
    }

    @After
    public void tearDown() {
        // the icon's manager and the open-help flag are static: leave none for other tests
        ChatHeadService.mFloatingViewManager = null;
        TransportActivity.serviceClick = 0;
    }

    /**
     * Lists the views added to the window manager, in the order they were added; the drag test
     * relies on that order.
     */
    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The window whose view is the help icon, or null. */
    private static ImageView icon() {
        for (View v : windows()) {
            if (v instanceof ImageView && "Help".contentEquals(v.getContentDescription())) return (ImageView) v;
        }
        return null;
    }

    /** Runs the service the screen asked for, as Android does. */
    private static ServiceController<ChatHeadService> startAsked() throws Exception {
        // Each call removes one recorded start, so intents for other services are dropped, and a
        // later call only sees new starts.
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ChatHeadService.class.getName())) {
                ServiceController<ChatHeadService> s = Robolectric.buildService(ChatHeadService.class, started).create();
                // The service's start command is run once after create, with flags 0 and start id
                // 1.
                s.startCommand(0, 1);
                run(0.3);
                return s;
            }
        }
        return null;
    }

    /** The screen asks for the overlay permission; once given, the icon appears; taps open and close help. */
    @Test
    public void helpIconOpensAndClosesTheHelpPages() throws Exception {
        TransportActivity main = open(TransportActivity.class, mainScreen);
        ShadowActivity.IntentForResult ask = shadowOf(main).getNextStartedActivityForResult();
        // Without the overlay permission, the first thing the screen starts for a result is the
        // system settings page for it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        // No help service may be asked for while the permission is missing.
        assertNull(startAsked());
        ShadowSettings.setCanDrawOverlays(true);
        // The result comes back cancelled, as from the settings page, so the icon is expected to
        // appear because the permission is now granted, not because of the result code.
        shadowOf(main).receiveResult(ask.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNotNull(startAsked());

        // The first tap starts FloatingViewActivity, which the test builds from the recorded
        // intent, because Robolectric won't start it.
        icon().performClick();
        ActivityController<FloatingViewActivity> helpScreen =
                Robolectric.buildActivity(FloatingViewActivity.class, lastStarted(FloatingViewActivity.class)).setup();
        FloatingViewActivity help = helpScreen.get();
        run(0.3);
        // The help pager has five pages, against four in the tutorial.
        assertEquals(5, ((ViewPager) help.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(help.findViewById(R.id.indicator).isShown());
        // A second tap on the same icon must close the open help screen rather than start another.
        icon().performClick();
        run(0.3);
        assertTrue(help.isFinishing());
        assertNull(lastStarted(FloatingViewActivity.class));
        helpScreen.pause().stop().destroy(); // as Android ends the finished pop-up: it listens no more
        // Once destroyed, the help screen must not leave a receiver registered for its close
        // broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("cloud.vertes.myapplication.closeActivity")).isEmpty());
    }

    /** Dropping the icon on the trash removes it and ends the service. */
    @Test
    public void draggingTheIconToTheTrashRemovesIt() throws Exception {
        // The permission is granted before the screen opens, so the service is asked for at once
        // and no settings round trip is needed.
        ShadowSettings.setCanDrawOverlays(true);
        open(TransportActivity.class, mainScreen);
        ServiceController<ChatHeadService> service = startAsked();
        ImageView icon = icon();
        // The window count before the drag is also the index at which the trash window is expected
        // to appear.
        int before = windows().size();
        long t = SystemClock.uptimeMillis();
        // The icon's window parameters give its screen position, and the touch events use it as
        // their starting point.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) icon.getLayoutParams();
        float x = at.x, y = at.y;
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 60-pixel diagonal move after the down event starts a drag, which makes the trash
        // window appear.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 60, y + 60, 0));
        run(0.3);
        View trash = windows().get(before); // the trash icon shows while dragging
        WindowManager.LayoutParams to = (WindowManager.LayoutParams) trash.getLayoutParams();
        // The icon is moved onto the trash window's position and released there.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to.x, to.y, 0));
        run(0.3);
        assertNull(icon());
        assertFalse(windows().contains(trash));
        // Besides the icon and trash windows disappearing, the service has to stop itself and
        // clear its static manager.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(ChatHeadService.mFloatingViewManager);
    }
}
