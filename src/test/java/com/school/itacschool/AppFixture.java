package com.school.itacschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.school.itacschool.activity.Splash_sliding;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.schoolList.SchoolListActivity;
import com.school.itacschool.task.DatabaseSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AppStart;

/**
 * What the tests share: the host's start, the clock, and a parent logged in through the app's own login screen,
 * student list and tutorial (done once per number and JVM, then its stored data is copied into each test).
 */
public final class AppFixture {
    /** Registered numbers of the server stand-in's data file, stubs/data/school.json. */
    public static final String ONE_CHILD = "9876543210", ONE_CHILD_OTP = "1234";
    public static final String TWO_CHILDREN = "9847012345", TWO_CHILDREN_OTP = "5678";
    private static final String[] KEPT = {"shared_prefs", "databases"};

    public static void boot() throws Exception {
        AppStart.boot();
    }

    /** Lets the clock run in small steps, in real time too (the app's background work runs on real threads). */
    public static boolean waitFor(BooleanSupplier done, double seconds) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    public static void run(double seconds) throws Exception {
        waitFor(() -> false, seconds);
    }

    /**
     * Lets the clock run while the screen is drawn, as a display does: Robolectric draws nothing by itself, and a
     * pager's smooth scroll moves on only while it is drawn.
     */
    public static void frames(Activity a, double seconds) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < seconds * 20; i++) {
            v.draw(new Canvas(b));
            run(0.05);
        }
    }

    /** The next activity the app started, with what it was given. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity and lets its first frames draw. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        run(0.3);
        return a;
    }

    public static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        v.requestFocus();
        shadowOf(a).setCurrentFocus(v);
        v.setText(text);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Every visible text under v, joined by " | ". */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String dialogTexts() {
        Dialog d = dialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** Sends the number and waits until the login screen asks for the OTP. */
    public static OneTimeLoginActivity sendNumber(String number) throws Exception {
        OneTimeLoginActivity login = open(OneTimeLoginActivity.class, null);
        type(login, R.id.mobnumber, number);
        login.findViewById(R.id.sendButton).performClick();
        waitFor(() -> login.findViewById(R.id.verifyButton).getVisibility() == View.VISIBLE, 20);
        return login;
    }

    /**
     * Logs in through the app's screens: number, OTP, the student list (the first student) and the tutorial, which
     * stores the chosen student. Returns the intent that opens the main screen.
     */
    public static Intent login(String number, String otp) throws Exception {
        File data = RuntimeEnvironment.getApplication().getDataDir();
        // one login per number and JVM: a JVM-wide property, since Robolectric may load this class more than once
        if (System.getProperty("appfixture.dir") == null) {
            System.setProperty("appfixture.dir", Files.createTempDirectory("appfixture").toString());
        }
        File saved = new File(System.getProperty("appfixture.dir"), number);
        if (!new File(saved, "shared_prefs").isDirectory()) {
            OneTimeLoginActivity login = sendNumber(number);
            type(login, R.id.mobnumber, otp);
            login.findViewById(R.id.verifyButton).performClick();
            // the login's background work ends with the routes stored; the success dialog closes after 3 s
            DatabaseSupport db = new DatabaseSupport(login);
            SharedPreferences route = login.getSharedPreferences("GetDetailsFromRoute", Context.MODE_PRIVATE);
            waitFor(() -> db.searchReferenceTrack("AM", "reference_am", route.getString("TripIdAM", "")) > 0
                    && db.searchReferenceTrack("PM", "reference_pm", route.getString("TripIdPM", "")) > 0, 20);
            run(4);
            Intent list = lastStarted(SchoolListActivity.class);
            SchoolListActivity schools = open(SchoolListActivity.class, list);
            Intent tutorialIntent = lastStarted(Splash_sliding.class);
            if (tutorialIntent == null) {
                ((ViewGroup) schools.findViewById(R.id.recycle_school_list)).getChildAt(0).performClick();
                tutorialIntent = lastStarted(Splash_sliding.class);
            }
            Splash_sliding tutorial = open(Splash_sliding.class, tutorialIntent);
            for (int i = 0; i < 4; i++) {
                tutorial.findViewById(R.id.skip_float).performClick();
                frames(tutorial, 1.5);
            }
            run(2);
            for (String dir : KEPT) copy(new File(data, dir), new File(saved, dir));
        } else {
            for (String dir : KEPT) copy(new File(saved, dir), new File(data, dir));
        }
        return new Intent(RuntimeEnvironment.getApplication(), com.school.itacschool.activity.TransportActivity.class);
    }

    /** The last started activity of that class, the others dropped. */
    public static Intent lastStarted(Class<?> cls) {
        Intent found = null, i;
        while ((i = nextStarted()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        return found;
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        for (File f : files) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
