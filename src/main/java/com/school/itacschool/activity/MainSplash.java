/*
 * Shows a full-screen portrait splash with a cradle animation for five seconds, then sends the
 * user onward. onCreate starts an update task, stores and forwards any "message" extra from the
 * launching intent, and starts a CountDownTimer. The timer's onFinish reads saved preferences to
 * choose between the login screen, a no-internet dialog, TransportActivity or UpdateCheck.
 * intentMethod performs each hand-off and finishes the splash, while onPause and onDestroy stop
 * the animation and cancel the timer once it has ticked. ForceUpdate is a separate background task
 * that compares a server version code with a built-in one.
 */
package com.school.itacschool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;

import com.bosphere.filelogger.FL;
import com.google.gson.Gson;
import com.school.itacschool.R;
import com.school.itacschool.helper.GetTime;
import com.school.itacschool.helper.IntentMethod;
import com.school.itacschool.login.LoginDto.OrgsDetail;
import com.school.itacschool.login.OneTimeLoginActivity;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.HttpHandler;
import com.school.itacschool.task.UpdateApp;
import com.school.itacschool.utils.SessionManager;
import com.school.itacschool.widget.newton.NewtonCradleLoading;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainSplash extends FragmentActivity {
    Activity activity = this;
    private static final String TAG = "MainSplash";
    /**
     * Local message store; text from a "message" launch extra is added here under the "personal"
     * category.
     */
    DatabaseSupport dsNotify = new DatabaseSupport(this);
    private NewtonCradleLoading newtonCradleLoading;
    private String message;
    private SessionManager sessionManager;
    private Context mContext;
    private SharedPreferences sharedPreferences;
    /**
     * Set by the timer's first tick; onPause and onDestroy cancel splashTimer only when this is
     * true.
     */
    private boolean timerRefSplash = false;
    private CountDownTimer splashTimer;
    static final int INTERVAL = 1000;
    /**
     * Total splash time: with MILLI 5000 and INTERVAL 1000 the timer ticks about once a second for
     * five seconds before onFinish runs.
     */
    static final int MILLI = 5000;
    /**
     * Read from the OneTimelogin preferences; true means login was completed earlier, so onFinish
     * goes straight to TransportActivity.
     */
    private boolean logInLoadRef;
    private Context context = this;
    private SharedPreferences mobPreference;
    OrgsDetail orgsDetail;
    Gson gson;
    List<OrgsDetail> listOrgDetail;
    String foreGroundMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView because the
        // platform rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        new UpdateApp(this).execute();
        mContext = getApplicationContext();
        sessionManager = new SessionManager(mContext);

        // A launch carrying a "message" extra is saved to the database with a yyyy-MM-dd HH:mm:ss
        // timestamp and reopened in TransportActivity; otherwise message becomes an empty string
        // so later reads never see null.
        if (getIntent().getExtras() != null) {
            message = getIntent().getExtras().getString("message");
        }
        if (message != null) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            dsNotify.addMessage("", "personal", message, timeStamp);

            Intent notIntent = new Intent(this, TransportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            notIntent.putExtras(bundle);
            startActivity(notIntent);
        } else {
            message = "";
        }

        // Failures while reading the AutomaticUpdation preferences are only logged, so the splash
        // timer below still starts.
        try {
            mobPreference = getSharedPreferences("AutomaticUpdation", Context.MODE_PRIVATE);
            String currentDatePreference = mobPreference.getString("currentDate", "null");
            String currentDate = GetTime.getCurrentDate();
            if (!currentDatePreference.equals(currentDate)) {
                boolean upadateTime;
                upadateTime = currentDatePreference.equals(currentDate);
                Log.d("upadateTime", String.valueOf(upadateTime));
                InternetNetwork_Utils.isNetworkAvailable(this);
            }


        } catch (Exception e) {
            FL.e(TAG, "doInBackground: ", e);
        }
        newtonCradleLoading = (NewtonCradleLoading) findViewById(R.id.newton_cradle_loading);

        try {
            // Defaults to false when the key has never been written, which sends a first launch
            // toward the login flow.
            logInLoadRef = getSharedPreferences("OneTimelogin", Context.MODE_PRIVATE).getBoolean("onetimelogin", false);
            newtonCradleLoading.start();
            splashTimer = new CountDownTimer(MILLI, INTERVAL) {

                @Override
                public void onTick(long l) {
                    timerRefSplash = true;

                }

                @Override
                public void onFinish() {
                    // Routing: a missing versionCode defaults to 18, which passes the <= 58 check.
                    // A user not yet logged in then goes to OneTimeLoginActivity when online or
                    // sees the exit dialog when offline. A logged-in user goes to
                    // TransportActivity. Any stored value above 58 goes to UpdateCheck.
                    if (mobPreference.getInt("versionCode", 18) <= 58) {
                        if (!logInLoadRef) {
                            boolean internetOnline = InternetNetwork_Utils.isNetworkAvailable(MainSplash.this);
                            if (internetOnline) {
                                intentMethod(MainSplash.this, OneTimeLoginActivity.class);
                            } else {
                                noInternetDialog(MainSplash.this);
                            }

                        } else {
                            intentMethod(MainSplash.this, TransportActivity.class);
                        }
                    } else {
                        intentMethod(MainSplash.this, UpdateCheck.class);
                    }

                }
            }.start();

        } catch (Exception ex) {
            FL.e(TAG, "doInBackground: ", ex);
        }

    }


    /**
     * Warning dialog whose only button finishes the given activity and launches the home screen in
     * a new task, leaving the app.
     */
    private void noInternetDialog(Activity mainSplash) {
        new SweetAlertDialog(mainSplash, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Sorry!").setContentText("Please check your internet connection.")
                .setConfirmText("Exit iTac!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mainSplash.finish();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
    }


    private BroadcastReceiver broadcastReceiver;

    /**
     * overridePendingTransition must follow startActivity directly for the rotate animations to
     * apply; finish removes the splash so Back does not return to it.
     */
    private void intentMethod(Activity mainSplash, Class<?> cls) {
        Intent intent = new Intent(mainSplash, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
        finish();
    }

    /**
     * Leaving the splash ends it: the timer is cancelled if it has ticked, the animation stops and
     * the activity finishes, so routing happens only while the splash stays in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerRefSplash) {
            splashTimer.cancel();
        }
        newtonCradleLoading.stop();
        finish();
    }

    /**
     * Same cleanup as onPause, run again when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerRefSplash) {
            splashTimer.cancel();
        }
        newtonCradleLoading.stop();
        finish();
    }


    /**
     * Background version check: doInBackground fetches a JSON manifest and keeps its "versioncode"
     * string, and onPostExecute then chooses on the main thread between continuing to login and
     * requiring an update.
     */
    class ForceUpdate extends AsyncTask<Void, Void, Void> {


        // The version of this APP available at Play Store
        String versionUpdate;
        String url = "http://203.0.113.10/configurationservice/versionmanifest.php?appid=com.school.itacschool";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    versionUpdate = jsonObj.getString("versioncode");
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // Toasts must be shown on the main thread, so parse and fetch failures in the
                    // background thread are posted with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Couldn't get json from server", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            String myVersionName = String.valueOf(58);
            // The server value is compared as a string with "58". Only an exact match continues to
            // OneTimeLoginActivity; a mismatch, or a null left by a failed fetch or parse, opens
            // the update dialog.
            if (versionUpdate != null && versionUpdate.equals(myVersionName)) {
                Log.d("versionCode", versionUpdate);
                IntentMethod.explicitIntent(MainSplash.this, OneTimeLoginActivity.class);
                finish();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainSplash.this);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle(Html.fromHtml("<font color='#669999'>GREENFIELD ACADEMY</font>"));
                // Not cancelable, so the dialog can be left only through UPDATE, which opens this
                // package's store page and finishes the activity.
                builder.setCancelable(false);
                builder.setMessage(Html.fromHtml("<font color='#669999'>A new version of this app is available.Please click UPDATE to update application</font>"))
                        .setPositiveButton(Html.fromHtml("<font color='#0000e6'>UPDATE</font>"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = getPackageName(); // package name of the app
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
                                finish();
                            }
                        });
                builder.create().show();
            }
        }
    }
}
