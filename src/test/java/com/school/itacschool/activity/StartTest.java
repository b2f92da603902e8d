package com.school.itacschool.activity;

import static com.school.itacschool.AppFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.school.itacschool.R;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.task.DatabaseSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        boot();
        app = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences manifest() {
        return app.getSharedPreferences("AutomaticUpdation", Context.MODE_PRIVATE);
    }

    /** A first start stores the server's version manifest and after five seconds opens the login screen. */
    @Test
    public void firstStartStoresTheManifestAndOpensLogin() throws Exception {
        MainSplash splash = open(MainSplash.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(waitFor(() -> manifest().contains("versionCode"), 4.5));
        assertNull(lastStarted(OneTimeLoginActivity.class));
        assertEquals(58, manifest().getInt("versionCode", 0));
        assertEquals("A new version of the school bus app is available.", manifest().getString("message", ""));
        run(5);
        assertNotNull(lastStarted(OneTimeLoginActivity.class));
        assertTrue(splash.isFinishing());
    }

    /** The login screen is opened once, so Back from it does not land on a second one. */
    @Test
    public void firstStartOpensTheLoginScreenOnce() throws Exception {
        open(MainSplash.class, new Intent(Intent.ACTION_MAIN));
        run(6);
        int logins = 0;
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent().getClassName().equals(OneTimeLoginActivity.class.getName())) logins++;
        }
        assertEquals(1, logins);
    }

    /** The splash's rule: offline and not logged in, the splash says "Sorry!" and its button leaves the app. */
    @Test
    public void offlineFirstStartSaysSorry() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainSplash splash = open(MainSplash.class, new Intent(Intent.ACTION_MAIN));
        run(5.5);
        assertTrue(dialogTexts().contains("Sorry!"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    /** The update gate: a stored manifest above 58 sends the splash to the update screen. */
    @Test
    public void newerVersionOpensTheUpdateScreen() throws Exception {
        open(MainSplash.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(waitFor(() -> manifest().contains("versionCode"), 4.5));
        // the stand-in's manifest names 58: store a newer one as UpdateApp stores it
        manifest().edit().putInt("versionCode", 59).commit();
        run(5);
        UpdateCheck update = open(UpdateCheck.class, lastStarted(UpdateCheck.class));
        assertEquals("A new version of the school bus app is available.",
                ((TextView) update.findViewById(R.id.editTextmessage)).getText().toString());

        update.findViewById(R.id.buttonUpdate).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.school.itacschool", store.getDataString());

        update.onBackPressed();
        assertTrue(dialogTexts().contains("Are you sure you want to exit?"));
        dialog().findViewById(R.id.sweet_confirm_button).performClick();
        update.findViewById(R.id.buttonClose).performClick();
        assertNotNull(lastStarted(OneTimeLoginActivity.class));
    }

    /** A push message opens the app; it is stored as a personal message and listed on the Notifications tab. */
    @Test
    public void pushMessageIsStoredAndListed() throws Exception {
        login(ONE_CHILD, ONE_CHILD_OTP);
        run(1);
        lastStarted(TransportActivity.class); // what the login started
        String text = "Anu Thomas boarded the bus at Ulloor."; // a message the server lists for the child
        open(MainSplash.class, new Intent(Intent.ACTION_MAIN).putExtra("message", text));
        DatabaseSupport db = new DatabaseSupport(app);
        assertTrue(db.getMessage(3, "personal").contains(text));
        assertTrue(db.getMessage(4, "personal").get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Intent intent = lastStarted(TransportActivity.class);
        assertEquals(text, intent.getStringExtra("message"));
        TransportActivity main = open(TransportActivity.class, intent);
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        ListView list = main.findViewById(R.id.listView1);
        assertTrue(waitFor(() -> list.getAdapter() != null, 5));
        ListAdapter rows = list.getAdapter();
        boolean listed = false;
        for (int i = 0; i < rows.getCount(); i++) listed |= String.valueOf(rows.getItem(i)).contains(text);
        assertTrue(listed);
    }
}
