package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows count as shown, as on a device
public class BoardingPointTest {
    @Before
    public void setUp() throws Exception {
        boot();
        Server.reset();
        Home_Location.statusQueue = true; // static: a lookup cut off by an earlier test must not block naming
    }

    /** The window has the focus, as on a device: the suggestions drop down only then. */
    private static void focusWindow(Activity a) throws Exception {
        ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        run(0.1);
    }

    /**
     * Settings tab → Boarding point; a search lists places, picking one moves the map there and names it;
     * Save stores it for both sessions of the trip, sends it to the server as the boarding point, draws it, names it
     * and goes back to the main screen.
     */
    @Test
    public void searchPickAndSaveTheBoardingPoint() throws Exception {
        TransportActivity main = open(TransportActivity.class, login(ONE_CHILD, ONE_CHILD_OTP));
        focusWindow(main);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        run(0.5);
        main.findViewById(R.id.homeLayout).performClick();
        run(0.5);
        Home_Location home = (Home_Location) main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        run(0.3);

        AutoCompleteTextView search = main.findViewById(R.id.autoCompleteTextView2);
        assertTrue(waitFor(() -> search.length() > 0, 10)); // the map's first move is named after 3 s
        type(main, R.id.autoCompleteTextView2, "Peroorkada");
        assertTrue(waitFor(() -> search.isPopupShowing() && search.getAdapter().getCount() == 2, 10));
        run(0.3); // the list is laid out
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        LatLng place = new LatLng(8.544, 76.97);
        assertTrue(waitFor(() -> map[0].getCameraPosition().target.equals(place), 10));
        assertTrue(waitFor(() -> search.getText().toString().equals("Peroorkada Junction, Peroorkada"), 10));

        main.findViewById(R.id.button_save).performClick();
        run(0.3);
        assertEquals("Peroorkada Junction, Peroorkada", ((TextView) dialog().findViewById(R.id.textview_name)).getText().toString());
        dialog().findViewById(R.id.textViewSavePoint).performClick();
        assertEquals("Boarding Point Saved", ShadowToast.getTextOfLatestToast());
        assertNotNull(lastStarted(TransportActivity.class));
        assertTrue(waitFor(() -> map[0].getMarkers().stream().anyMatch(m -> m.getPosition().equals(place)
                && "Peroorkada Junction, Peroorkada".equals(m.getTitle())), 10));
        assertTrue(map[0].getCircles().stream().anyMatch(c -> c.getCenter().equals(place)));

        DatabaseSupport db = new DatabaseSupport(main);
        assertEquals("[8.544]", db.getAllFenceFID(3, "home_point_AM", "9001").toString());
        assertEquals("[Peroorkada Junction, Peroorkada]", db.getAllFenceFID(8, "home_point_PM", "9001").toString());
        // sent as the boarding point, which adds no alert point
        assertTrue(waitFor(() -> Server.posted("alertCreate").stream()
                .anyMatch(p -> p.get("lattitude").equals("8.544") && "true".equals(p.get("isHome"))), 10));
        run(1);
        assertFalse(db.getAllFenceFID(3, "fence_points", "9001").contains("8.544"));
    }
}
