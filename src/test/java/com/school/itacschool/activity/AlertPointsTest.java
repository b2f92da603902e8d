package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Server;

@RunWith(RobolectricTestRunner.class)
public class AlertPointsTest {
    /** The one-child parent's alert point stored at login (AM and PM), and two places more than 1 km from it. */
    private static final LatLng PATTOM = new LatLng(8.5241, 76.9381);
    private static final LatLng PEROORKADA = new LatLng(8.544, 76.97), KOWDIAR = new LatLng(8.5213, 76.9605);
    private static final int RED = 0x40FF0000, GREEN = 0x4000FF00, ORANGE = 0x40FFA500;

    private TransportActivity main;

    @Before
    public void setUp() throws Exception {
        boot();
        Server.reset();
        Notification_Fence.statusQueue = true; // static: a lookup cut off by an earlier test must not block naming
    }

    /** The main screen → Settings tab → Alert points, and its map. */
    private GoogleMap openAlertPoints(Intent start) throws Exception {
        main = open(TransportActivity.class, start);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        run(0.5);
        main.findViewById(R.id.fenceLayout).performClick();
        run(0.5);
        SupportMapFragment mapFragment = (SupportMapFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_content_fragment).getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        run(0.3);
        return map[0];
    }

    /** Pans the map to the place and presses Save. */
    private Dialog saveAt(GoogleMap map, LatLng place) throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLng(place));
        run(0.1);
        main.findViewById(R.id.button_save).performClick();
        run(0.3);
        return dialog();
    }

    private static Marker markerAt(GoogleMap map, LatLng p) {
        return map.getMarkers().stream().filter(m -> m.getPosition().equals(p)).findFirst().orElse(null);
    }

    private static Circle circleAt(GoogleMap map, LatLng p) {
        return map.getCircles().stream().filter(c -> c.getCenter().equals(p)).findFirst().orElse(null);
    }

    /** An alert point of the trip is stored there. */
    private boolean stored(LatLng p) {
        return new DatabaseSupport(main).getAllFenceFID(3, "fence_points", "9001").contains(String.valueOf(p.latitude));
    }

    /** What the server was asked to create there, or null. */
    private static Map<String, String> created(LatLng p) {
        return Server.posted("alertCreate").stream()
                .filter(c -> c.get("lattitude").equals(String.valueOf(p.latitude))).findFirst().orElse(null);
    }

    /**
     * Stored points drawn in their colour; a pan names the spot; Save → name and AM → created on the server
     * and stored; back on the screen it is drawn green, "show all" fits both; its marker → No keeps it, Yes deletes
     * it on the server and locally.
     */
    @Test
    public void saveShowAndDeleteAnAlertPoint() throws Exception {
        Intent start = login(ONE_CHILD, ONE_CHILD_OTP);
        GoogleMap map = openAlertPoints(start);
        assertEquals(RED, circleAt(map, PATTOM).getFillColor());
        map.moveCamera(CameraUpdateFactory.newLatLng(PEROORKADA));
        TextView search = main.findViewById(R.id.autoCompleteTextView);
        assertTrue(waitFor(() -> search.getText().toString().equals("Peroorkada Junction, Peroorkada"), 10));
        Dialog form = saveAt(map, PEROORKADA);
        assertEquals("Peroorkada Junction, Peroorkada", ((TextView) form.findViewById(R.id.textView_location)).getText().toString());
        ((EditText) form.findViewById(R.id.editText_name)).setText("Grandma House");
        form.findViewById(R.id.toggleButton_on).performClick();
        form.findViewById(R.id.textView).performClick();
        assertNotNull(lastStarted(TransportActivity.class));
        assertTrue(waitFor(() -> stored(PEROORKADA), 10));
        assertEquals("Grandma House", created(PEROORKADA).get("alertPointName"));

        map = openAlertPoints(start);
        assertEquals(GREEN, circleAt(map, PEROORKADA).getFillColor());
        main.findViewById(R.id.show_all_alerts).performClick();
        LatLngBounds seen = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(seen.contains(PATTOM) && seen.contains(PEROORKADA));

        map.performMarkerClick(markerAt(map, PEROORKADA));
        assertTrue(dialogTexts().contains("Grandma House | Do you want to delete AM Notification for this location alert"));
        dialog().findViewById(R.id.sweet_cancel_button).performClick();
        run(0.5);
        assertTrue(stored(PEROORKADA));
        map.performMarkerClick(markerAt(map, PEROORKADA));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertTrue(waitFor(() -> !Server.posted("alertDelete").isEmpty(), 10));
        assertEquals("true", Server.posted("alertDelete").get(0).get("found"));
        assertFalse(stored(PEROORKADA));
        assertNull(markerAt(map, PEROORKADA));
        assertNotNull(markerAt(map, PATTOM));
    }

    /** Rule: a point within 1 km of a stored one is refused before the dialog. */
    @Test
    public void aPointWithin1kmOfAnotherIsRefused() throws Exception {
        GoogleMap map = openAlertPoints(login(ONE_CHILD, ONE_CHILD_OTP));
        LatLng near = new LatLng(8.5301, 76.9381); // 670 m north of Pattom Junction
        saveAt(map, near);
        assertTrue(dialogTexts().contains("Already have one fence in same location."));
        run(1);
        assertNull(created(near));
    }

    /**
     * Rules of the dialog and the prompt: neither AM nor PM → warning; no name → "Alert Point N" (N stored before);
     * PM only is orange and its prompt says PM; a point with both says both.
     */
    @Test
    public void dialogAndPromptRules() throws Exception {
        GoogleMap map = openAlertPoints(login(ONE_CHILD, ONE_CHILD_OTP));
        Dialog form = saveAt(map, KOWDIAR);
        form.findViewById(R.id.textView).performClick();
        assertTrue(dialogTexts().contains("Please select any of the notification"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertTrue(form.isShowing());
        form.findViewById(R.id.toggleButton_off).performClick();
        form.findViewById(R.id.textView).performClick();
        assertEquals(ORANGE, circleAt(map, KOWDIAR).getFillColor());
        assertTrue(waitFor(() -> stored(KOWDIAR), 10));
        assertEquals("Alert Point 1", created(KOWDIAR).get("alertPointName"));

        map.performMarkerClick(markerAt(map, KOWDIAR));
        assertTrue(dialogTexts().contains("Alert Point 1 | Do you want to delete PM Notification for this location alert"));
        dialog().findViewById(R.id.sweet_cancel_button).performClick();
        map.performMarkerClick(markerAt(map, PATTOM));
        assertTrue(dialogTexts().contains("Pattom Junction | Do you want to delete both AM and PM Notification for this location alert"));
    }
}
