// Stand-in for the Android device that hosts the app (no emulator or device runs here): starts the launcher activity
// MainSplash under Robolectric against the server stand-in and does only the host's part. It lets the clock run,
// follows every activity and service the app starts or stops (with its intent and extras), prints each screen's name
// and visible texts (with the shown map's markers, and each notification the app posts) and saves a screenshot of it
// under target/start/. The app's data (preferences and database) is kept in target/start-data between starts, as a
// device keeps it. Optional user input comes from -Dstart.steps, e.g. "type mobnumber 9876543210; click sendButton;
// wait 8" (type <view id> <text>, click <view id, text or map marker>, swipe <view id> left|right, tap <view id> <x>
// <y>, wait <seconds>, back); -Dstart.message=<text> opens the app as a tapped push message does.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String[] KEPT = {"shared_prefs", "databases"};
    private final File out = new File(System.getProperty("build.dir", "target"), "start");
    private final File saved = new File(System.getProperty("build.dir", "target"), "start-data");
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Notification> posted = new HashSet<>();
    private Bitmap frame;
    private int shots;
    private static boolean providersStarted;

    /** Android's part before the app's first screen (tests call it too): the servers, the manifest's providers. */
    public static void boot() throws Exception {
        Server.start();
        // frames come with the clock, as on a device: Robolectric would otherwise move the clock on for every frame asked
        // for, so a running marquee or spinner would keep the looper busy for ever
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        if (providersStarted) return; // once per process, as on a device (the sandbox keeps what they set up)
        providersStarted = true;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo p : info.providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File data = app.getDataDir();
        for (String dir : KEPT) copy(new File(saved, dir), new File(data, dir));
        out.mkdirs();
        boot();
        // the user allows the help icon to draw over other apps when the app asks
        ShadowSettings.setCanDrawOverlays(true);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.school.itacschool.activity.MainSplash");
        // a tapped push message starts the launcher screen with its text
        if (System.getProperty("start.message") != null) launch.putExtra("message", System.getProperty("start.message"));
        open(launch);
        run(7);
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("start: step " + step);
            String[] w = step.split(" ", 3);
            if (w[0].equals("wait")) {
                run(Double.parseDouble(w[1]));
                continue;
            }
            if (w[0].equals("back")) {
                top().onBackPressed();
            } else if (w[0].equals("swipe") || w[0].equals("tap")) {
                View v = find(w[1]);
                if (v == null) System.out.println("start: no view " + step);
                else touch(w[0].equals("swipe"), v, w[2]);
            } else {
                View v = find(w.length > 2 && w[0].equals("type") ? w[1] : step.substring(w[0].length() + 1));
                GoogleMap map = v == null && w[0].equals("click") ? map() : null;
                Marker m = map == null ? null : marker(map, step.substring(6));
                if (m != null) {
                    map.performMarkerClick(m);
                } else if (v == null) {
                    System.out.println("start: no view " + step);
                } else if (w[0].equals("type")) {
                    v.requestFocus();
                    shadowOf(top()).setCurrentFocus(v);
                    ((TextView) v).setText(w[2]);
                } else {
                    while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                        v = (View) v.getParent();
                    }
                    if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    } else {
                        v.performClick();
                    }
                }
            }
            run(1.5);
            show("after " + step);
        }
        run(3);
        for (String dir : KEPT) copy(new File(data, dir), new File(saved, dir));
    }

    /**
     * Lets the clock run for the given seconds, in real time too (background work runs on real threads), and draws the
     * front screen as a display does (a drawer or pager moves on only while it is drawn).
     */
    private void run(double seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            View v = screens.isEmpty() ? null : top().getWindow().getDecorView();
            if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
                if (frame == null || frame.getWidth() != v.getWidth() || frame.getHeight() != v.getHeight()) {
                    frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                }
                v.draw(new Canvas(frame));
            }
        }
    }

    /** Starts and stops what the app asked for since the last look. */
    private void follow() throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = host.getNextStartedActivity()) != null) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals("com.school.itacschool")) {
                System.out.println("start: outside the app: " + intent);
            } else {
                open(intent);
            }
        }
        while ((intent = host.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("start: service " + name);
            ServiceController<? extends Service> s = services.get(name);
            if (s == null) {
                s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, s);
            }
            s.withIntent(intent).startCommand(0, 1);
            running();
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE), text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (posted.add(n) && (title != null || text != null)) System.out.println("start: notification: " + title + " | " + text);
        }
        while ((intent = host.getNextStoppedService()) != null) {
            ServiceController<? extends Service> s = services.remove(intent.getComponent().getClassName());
            if (s != null) {
                System.out.println("start: service stopped " + intent.getComponent().getClassName());
                s.destroy();
                running();
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
    }

    /** Tells the activity manager which services run, as the app asks it. */
    private void running() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ServiceController<? extends Service> s : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(s.get(), s.get().getClass());
            list.add(info);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty() && !top().isFinishing()) screens.get(screens.size() - 1).pause().stop();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : screens) if (!c.get().isDestroyed()) c.destroy();
            screens.clear();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: opening " + cls.getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        screens.add(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // the screen in front has the window focus, as on a device (a search shows its suggestions only then)
        Object root = top().getWindow().getDecorView().getViewRootImpl();
        if (root != null) ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        show("reached");
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    /** The newest dialog still showing over the front screen. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    /** A finger's drag across the view (swipe, "left" or "right"), or its touch at a point ("x y", in dp) of it. */
    private void touch(boolean swipe, View v, String where) throws Exception {
        float dp = v.getResources().getDisplayMetrics().density, y = v.getHeight() / 2f, x = v.getWidth() * 0.8f, to = v.getWidth() * 0.2f;
        if (swipe && where.equals("right")) {
            to = x;
            x = v.getWidth() * 0.2f;
        } else if (!swipe) {
            String[] at = where.split(" ");
            x = to = Float.parseFloat(at[0]) * dp;
            y = Float.parseFloat(at[1]) * dp;
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; swipe && i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (to - x) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + (swipe ? 220 : 50), MotionEvent.ACTION_UP, to, y, 0));
    }

    /** The map shown on the front screen, or null. */
    private GoogleMap map() {
        if (!(top() instanceof FragmentActivity)) return null;
        List<Fragment> all = new ArrayList<>(((FragmentActivity) top()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (!f.isAdded()) continue;
            all.addAll(f.getChildFragmentManager().getFragments());
            if (f instanceof SupportMapFragment && f.getView() != null && f.getView().getGlobalVisibleRect(new Rect())) {
                GoogleMap[] map = new GoogleMap[1];
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
                // handed over on the main thread once a frame lets it through
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return map[0];
            }
        }
        return null;
    }

    /** A marker of the map by its title or by "lat,lng". */
    private static Marker marker(GoogleMap map, String name) {
        for (Marker m : map.getMarkers()) {
            if (m.isVisible() && (name.equalsIgnoreCase(m.getTitle()) || name.replace(" ", "").equals(at(m)))) return m;
        }
        return null;
    }

    private static String at(Marker m) {
        return m.getPosition().latitude + "," + m.getPosition().longitude;
    }

    private View find(String name) {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) roots.add(d.getWindow().getDecorView());
        roots.add(top().getWindow().getDecorView());
        roots.addAll(windows());
        int id = top().getResources().getIdentifier(name, "id", "com.school.itacschool");
        for (View root : roots) {
            View v = id == 0 ? null : root.findViewById(id);
            if (v == null) v = byText(root, name);
            if (v != null) return v;
        }
        return null;
    }

    /** The windows over the screens: a search's suggestions, the floating help icon. */
    private List<View> windows() {
        WindowManager wm = (WindowManager) top().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = new ArrayList<>();
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (w.isShown() && w.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) w.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
                windows.add(w);
            }
        }
        return windows;
    }

    private View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // a text or its first line, or what a button without text is named
        if (v instanceof TextView && (((TextView) v).getText().toString().trim().equalsIgnoreCase(text)
                || ((TextView) v).getText().toString().split("\n")[0].trim().equalsIgnoreCase(text))) return v;
        if (v.getContentDescription() != null && v.getContentDescription().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the top screen's name and visible texts (and those of a dialog over it) and saves a picture of each. */
    private void show(String when) throws Exception {
        if (screens.isEmpty()) return;
        Activity a = top();
        StringBuilder texts = new StringBuilder();
        texts(a.getWindow().getDecorView(), texts);
        System.out.println("start: screen " + a.getClass().getSimpleName() + " (" + when + "): " + texts);
        if (ShadowToast.getLatestToast() != null) System.out.println("start:   last toast: " + ShadowToast.getTextOfLatestToast());
        shot(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        GoogleMap map = map();
        if (map != null) {
            StringBuilder mt = new StringBuilder();
            for (Marker m : map.getMarkers()) if (m.isVisible()) mt.append(mt.length() == 0 ? "" : " | ").append(m.getTitle() == null ? "" : m.getTitle() + " ").append("at ").append(at(m));
            int points = 0;
            for (Polyline p : map.getPolylines()) points += p.getPoints().size();
            System.out.println("start:   map: markers: " + mt + "; circles: " + map.getCircles().size() + "; route points: " + points);
        }
        for (View w : windows()) {
            StringBuilder wt = new StringBuilder();
            texts(w, wt);
            if (wt.length() > 0) System.out.println("start:   window over it: " + wt);
        }
        Dialog d = dialog();
        if (d != null) {
            StringBuilder dt = new StringBuilder();
            texts(d.getWindow().getDecorView(), dt);
            System.out.println("start:   dialog: " + dt);
            shot(d.getWindow().getDecorView(), a.getClass().getSimpleName() + "-dialog");
        }
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return; // off screen: a pager's next page
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private void shot(View v, String name) throws Exception {
        if (v.getWidth() == 0 || v.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        v.draw(new Canvas(b));
        File f = new File(out, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("start:   picture " + f);
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        for (File f : files) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
