/*
 * Runs a one-time sign-in by mobile number: the user types a 10-digit number, and CheckOTP posts
 * it to the registration service, then parses the returned organisations, students and trips into
 * the local database and several shared-preference files, and stores the returned OTP. A
 * five-second countdown then switches the same input field to OTP entry, and the verify button
 * compares the typed code with the stored OTP before opening the school list with the collected
 * students. The persisted "processingOTP" flag makes a recreated activity reopen straight in
 * OTP-entry mode. On the first successful run, reference-track data for the chosen AM and PM trips
 * is fetched once and written on a separate thread. The widgets, the status string and the
 * database helper are static fields, shared by the activity, its inner task and the background
 * thread.
 */
package com.school.itacschool.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bosphere.filelogger.FL;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.school.itacschool.DTO.StudentDTO;
import com.school.itacschool.R;
import com.school.itacschool.broadcastreceivers.IncommingSMS;
import com.school.itacschool.exceptions.ExceptionCatcher;
import com.school.itacschool.helper.CustomSharedPreference;
import com.school.itacschool.helper.CustomSweetDialog;
import com.school.itacschool.helper.GetSharedValue;
import com.school.itacschool.helper.JsonValidation;
import com.school.itacschool.helper.Utils;
import com.school.itacschool.login.LoginDto.OrgsDetail;
import com.school.itacschool.schoolList.SchoolListActivity;
import com.school.itacschool.supportMethod.InternetNetwork_Utils;
import com.school.itacschool.supportMethod.Put_Reference_Am;
import com.school.itacschool.supportMethod.Put_Reference_Pm;
import com.school.itacschool.supportMethod.locationName;
import com.school.itacschool.task.DatabaseSupport;
import com.school.itacschool.task.LocationNameFetch_OnetimeActivity;
import com.school.itacschool.utils.SessionManager;
import com.school.itacschool.webService.JsonGetData;
import com.school.itacschool.webService.httpsServiceCall;
import com.school.itacschool.widget.rotate.RotateLoading;
import com.school.itacschool.widget.sweetslert.SweetAlertDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneTimeLoginActivity extends Activity {

    private static final String TAG = "OneTimeLoginActivity";
    /**
     * Database helper created in onCreate and used from the UI thread, from CheckOTP's background
     * thread and from the thread started by runInBackground.
     */
    public static DatabaseSupport dsOnetime;
    /**
     * Collects one StudentDTO per student across every organisation in the response, and is passed
     * as a Serializable extra to the school list. Only the resend handler clears it.
     */
    public List<StudentDTO> lstStudents = new ArrayList<>();
    private static Button sendButton;
    private static Button verifyButton;
    /**
     * Holds the OTP returned by the server, or the literal text "null" as the failure marker that
     * onPostExecute tests. For example, a response carrying otp "4821" leaves "4821" here, while a
     * missing response, an empty "messages" array or a parse error sets "null".
     */
    private static String status = "";
    private static RotateLoading rotateLoading;
    private static EditText mobNumber;
    private TextView timerDisplay;
    private CountDownTimer countDownTimer;
    private SweetAlertDialog sweet;
    private SessionManager sessionManager;
    private IncommingSMS receiver;
    private CustomSharedPreference sharedPreference;
    private TextView resendotp, et91, etx;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    String andriodId, sess;
    /**
     * Scratch fields overwritten as the response is parsed, so after parsing each one holds the
     * value from the last organisation, student or trip seen.
     */
    String uId, tpid, vid, rgno, tpname, sPm, ePm, nLatEvg, nLngEvg, nLatMng, nLngMng, bLat, bLng, name, orgName, orgId, icon,
            code, text, eAM, sAM;
    Gson gson;
    List<OrgsDetail> listOrgDetail;
    OrgsDetail orgsDetail;
    private String uid;
    private String deviceInfo;
    private InputMethodManager inputManager;
    private String enteredNumber;
    private boolean loginLoadRef;
    /**
     * deviceType and type are fixed values sent with the push token in sendToServer. versionName
     * stays null if the package lookup in onCreate fails.
     */
    private String resultToken, versionName, deviceType = "Android",type = "fcm";
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true on the countdown's first tick, and guards every countDownTimer.cancel() because
     * countDownTimer is null until CheckOTP.onPreExecute runs.
     */
    private boolean timerRef = false;
    private Context context = this;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1002;
    private TelephonyManager telephonyManager;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // The push token is read again in sendToServer, so a token saved after onCreate is still
        // the one sent.
        resultToken = sessionManager.getFirebaseToken();
        String os_version = Build.VERSION.RELEASE;
        FL.i("Os_version",os_version);
        String Os_name = "Android";
        FL.i("TypeofOs",Os_name);

        // The version name read here is sent as "appVersion" in sendToServer. On
        // NameNotFoundException it stays null and the JSON body carries no usable version.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            FL.i("App_version",versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mProgressDialog= new ProgressDialog(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_one_time_login);
        sharedPreferences = getSharedPreferences("ITACnotifier", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The ANDROID_ID is stored under "DEVICE_NFO" so sendToServer can read it back. The same
        // value is also sent directly as the "imei" field.
        andriodId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.i("androidId",andriodId);
        editor.putString("DEVICE_NFO", andriodId);

        editor.commit();
        /** Database Setup **/
        dsOnetime = new DatabaseSupport(context);
        receiver = new IncommingSMS();
        sharedPreference = new CustomSharedPreference(context);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        mobNumber = (EditText) this.findViewById(R.id.mobnumber);
        etx = (TextView) findViewById(R.id.mobnumber_2);
        et91 = (TextView) findViewById(R.id.mobnumber_1);
        resendotp = (TextView) findViewById(R.id.resendotp);
        resendotp.setPaintFlags(resendotp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        etx.setSingleLine(true);
        mobNumber.requestFocus();
        // setMaxEms limits the field's width, not the number of characters; the 10-digit rule is
        // enforced in the send handler.
        mobNumber.setMaxEms(10);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout ll = (LinearLayout) findViewById(R.id.llmobb);
        mobNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        resendotp.setVisibility(View.GONE);
        // Tapping anywhere in the number row (prefix, mask and field) focuses the field and raises
        // the soft keyboard.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobNumber.requestFocus();
                inputManager.showSoftInput(mobNumber, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Resend clears the processing flag first, so that when the activity is relaunched through
        // its own intent, onCreate skips the OTP-entry restore and shows the number form again.
        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendotp.setVisibility(View.GONE);
                sharedPreference.putPreferceByNameKeyValue("processingOTP", "processingotp", false);
                lstStudents.clear();
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        mobNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end and redraws the mask label from the current length
                // through Utils.patternDisplay. If that throws ExceptionCatcher, only a short
                // toast is shown and the typed text is kept.
                int len = s.toString().length();
                mobNumber.setSelection(len);
                try {
                    etx.setText(Utils.patternDisplay(len, "X"));
                } catch (ExceptionCatcher e) {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton = (Button) findViewById(R.id.sendButton);
        verifyButton = (Button) findViewById(R.id.verifyButton);
        timerDisplay = (TextView) findViewById(R.id.textView_timer);
        loginLoadRef = sharedPreference.getPreferenceByNameKeyValue("OneTimelogin", "reftrack_load", false);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    int len = mobNumber.getText().length();
                    boolean NumberOnly = TextUtils.isDigitsOnly(mobNumber.getText());
                    // Both checks must pass. "9876543210" is accepted, while "98765 4321" (a space
                    // inside) or "+919876543210" (13 characters) shows the warning dialog instead.
                    if (len == 10 && NumberOnly) {
                        SharedPreferences getShared = getSharedPreferences("MobileNo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = getShared.edit();
                        // Saves the number under the key "mob==" in the "MobileNo" preferences
                        // before the request starts.
                        edit.putString("mob==", mobNumber.getText().toString());
                        Log.i("mob==", mobNumber.getText().toString());
                        edit.commit();
                        // execute() returns at once, so the following lines run before the server
                        // answers. The listOrgDetail serialised next is therefore the list from an
                        // earlier response, or null before any, which Gson writes as the text
                        // "null".
                        new CheckOTP(context, mobNumber.getText().toString()).execute();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        gson = new Gson();
                        String jsonData = gson.toJson(listOrgDetail);
                        Log.i("jsonData", jsonData);
                        editor.putString("ListData", jsonData);
                        editor.commit();
                        // Marks an OTP as requested, so a recreated activity (for example after
                        // onPause has finished it) restores the OTP-entry layout in onCreate.
                        sharedPreference.putPreferceByNameKeyValue("processingOTP", "processingotp", true);
                        // Registers for SMS_RECEIVED. It is unregistered in onPause, onDestroy and
                        // on the failure path of onPostExecute.
                        receiverRegistration(receiver, context, true);
                    } else {
                        CustomSweetDialog.WarningSweetAlertDialogs(context, "Invalid!!", "Enter valid 10 digit mobile number.");
                    }
                } catch (Exception e) {
                    FL.e("Exception",e);
                    Toast.makeText(context, "Some error has occured, Please relaunch the app", Toast.LENGTH_SHORT).show();
                }
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // otpResponseNum is called with 1 to read back the code that CheckOTP stored with
                // mode 0 after parsing the response.
                status = GetSharedValue.otpResponseNum(context, 1, status); //get otp
                // Exact string comparison: with "4821" stored, typing "4821" verifies, but " 4821"
                // or "48210" does not.
                if (mobNumber.getText().toString().equals(status)) {
                    writeToDatabase();
                    // Records that the one-time sign-in has completed; this preference lives apart
                    // from the temporary "processingOTP" flag.
                    sharedPreference.putPreferceByNameKeyValue("OneTimelogin", "onetimelogin", true);
                    sweet = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Success!")
                            .setContentText("Mobile number verification success!");
                    sweet.show();
                    // The cancel button on the success dialog clears the processing flag, opens
                    // the school list with the students and saves listOrgDetail as JSON under
                    // "list" in "orgList".
                    sweet.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sharedPreference.clearPreferenceByName("processingOTP");
                            Intent intent = new Intent(OneTimeLoginActivity.this, SchoolListActivity.class);
                            intent.putExtra("List", (Serializable) lstStudents);
                            startActivity(intent);
                            SharedPreferences sharedPreferences = getSharedPreferences("orgList", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            gson = new Gson();
                            String jsonData = gson.toJson(listOrgDetail);
                            editor.putString("list",jsonData);
                            editor.commit();
                        }
                    });
                    // Closes the success dialog after three seconds and opens the school list even
                    // if nothing was tapped. This path does not clear "processingOTP" or write
                    // "orgList"; only the cancel listener above does.
                    new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            sweet.cancel();
                            Intent intent = new Intent(OneTimeLoginActivity.this, SchoolListActivity.class);
                            intent.putExtra("List", (Serializable) lstStudents);
                            startActivity(intent);
                        }
                    }.start();

                } else {
                    CustomSweetDialog.WarningSweetAlertDialogs(context, "Oops...", "OTP does not match!");
                }
            }
        });

        // Rebuilds the same layout that showOtpVerification produces, but without contacting the
        // server or calling sendToServer, because the OTP from the earlier request is already
        // stored.
        boolean otp_was_sent = sharedPreference.getPreferenceByNameKeyValue("processingOTP", "processingotp", false);
        if (otp_was_sent) {
            timerDisplay.setVisibility(View.INVISIBLE);
            etx.setVisibility(View.GONE);
            et91.setVisibility(View.GONE);
            mobNumber.setEnabled(true);
            mobNumber.setGravity(Gravity.CENTER);
            mobNumber.setText("");
            mobNumber.setHint("Enter OTP number..");
            rotateLoading.stop();
            verifyButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            resendotp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the push token with the server through a single Volley POST. It is called from
     * showOtpVerification before the field is cleared, so the "mob" value taken from mobNumber is
     * still the phone number the user typed. The "mobile_number" preference is read only for the
     * log line.
     */
    private void sendToServer() {
        sharedPreferences = getSharedPreferences("ITACnotifier", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        sessionManager = new SessionManager(this);
        resultToken = sessionManager.getFirebaseToken();
        String mobileNumber = sharedPreferences.getString("mobile_number", "");
        deviceInfo = sharedPreferences.getString("DEVICE_NFO", "");


        FL.i("remoteMessage", "\n" + deviceInfo + "\n" + resultToken + "\n" + type  + "\n" + mobileNumber);
        // Dismisses the progress dialog only if it is showing, so calling this repeatedly is
        // harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();

        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "http://api.example/gpsws/rest/saveGcmDetails/";

        FL.i("FCM token add to db "+ "url", url);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("imei",andriodId);
            jsonBody.put("gcm", resultToken);
            jsonBody.put("mob", mobNumber.getText().toString());
            jsonBody.put("type",type);
            jsonBody.put("appVersion", versionName);
            jsonBody.put("osVersion", Build.VERSION.RELEASE);
            jsonBody.put("deviceType", deviceType);


            final String requestBody = jsonBody.toString();
            FL.d("remoteMessageBody", requestBody);
            // The request is built with a null JSON body; the anonymous subclass supplies the
            // payload through getBody and declares it as UTF-8 JSON in getBodyContentType.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            mProgressDialog.dismiss();
                             try {
                                 // Reads "Code" only to prove it is present; a response without it
                                 // is caught as a JSONException and only its stack trace is
                                 // printed.
                                 String result = response.getString("Code");
                                FL.i("result=======>",response.toString());
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mProgressDialog.dismiss();
                    // Failures only dismiss the dialog; nothing is retried or reported to the
                    // user.
                    error.getCause();
                }
            }) {

                @Override
                public byte[] getBody() {
                    try {
                        // If UTF-8 is reported as unsupported, the request is sent with no body
                        // after a VolleyLog.wtf entry.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }


                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // DefaultRetryPolicy arguments are the timeout in milliseconds (0), the maximum number
            // of retries (1) and the backoff multiplier (1.0, so no growth between attempts).
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            jsObjRequest.setShouldCache(false);
            requestQueue.add(jsObjRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With register true, this registers the given receiver for SMS_RECEIVED on the given context;
     * with false, it unregisters the activity's receiver field. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered; that is caught here and
     * receiver is set to null, so the null check skips every later call.
     */
    private void receiverRegistration(IncommingSMS smsReceiver, final Context c, boolean register) {
        try {
            if (smsReceiver != null) {
                if (register) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
                    c.registerReceiver(smsReceiver, filter);
                } else {
                    c.unregisterReceiver(receiver);
                }
            }
        } catch (IllegalArgumentException e) {
            receiver = null;
        }
    }


    /**
     * Writes reference-track data off the UI thread. Each non-null result that passes
     * JsonValidation first empties its table ("reference_am" or "reference_pm") and is then handed
     * to Put_Reference_Am or Put_Reference_Pm with its trip id. A null result, meaning no trip id
     * was found for that session, leaves its table untouched. Place-name fetching starts last, and
     * any exception is logged rather than rethrown.
     */
    final void runInBackground(final Context c, final String am_result, final String pm_result, final String am_tripId, final String pm_tripId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (am_result != null) {
                        if (JsonValidation.isJSONValid(am_result)) {
                            dsOnetime.clearallRefAm("reference_am");
                            new Put_Reference_Am(am_result, c, am_tripId);
                        }
                    }
                    if (pm_result != null) {
                        if (JsonValidation.isJSONValid(pm_result)) {
                            dsOnetime.clearallRefPm("reference_pm");
                            new Put_Reference_Pm(pm_result, c, pm_tripId);
                        }
                    }
                    new LocationNameFetch_OnetimeActivity(c).execute();
                } catch (Exception e) {
                    FL.e(TAG, "run: ", e);
                }
            }
        }).start();
    }


    /**
     * Background sign-in task. onPreExecute locks the input and starts a five-second countdown,
     * doInBackground calls the registration service and stores what it returns, and onPostExecute
     * acts only when status is "null". The switch to OTP entry comes from the countdown's
     * onFinish, not from this task's completion, so it happens after five seconds whether or not
     * the request has returned.
     */
    private class CheckOTP extends AsyncTask<Void, Integer, Void> {
        /**
         * amValue and pmValue let only the first AM-capable and first PM-capable trip write
         * vehicle details and supply TripIdAM and TripIdPM. uIdValue does the same for the first
         * student's uId and org id.
         */
        private boolean amValue = false;
        private boolean uIdValue = false;
        private String TripIdAM = null, TripIdPM = null;
        private boolean pmValue = false;
        /**
         * Default text for the failure dialog. The parse-error catches set status to "null"
         * without changing msg, so they show this text.
         */
        private String msg = "iTAC service has been deactivated, contact school for reactivation";
        private Context passContext;
        SharedPreferences preference, preferenceOTP;
        private CustomSharedPreference sharedPreferenceAsync;
        SharedPreferences.Editor editor;

        /**
         * The constructor sets the outer enteredNumber, which doInBackground puts in the request
         * URL and onPostExecute uses as the failure dialog title.
         */
        public CheckOTP(Context c, String mb) {
            enteredNumber = mb;
            passContext = c;
            preference = getSharedPreferences("GetDetailsFromRoute", MODE_PRIVATE);
            preferenceOTP = getApplicationContext().getSharedPreferences("OTP_callback", MODE_PRIVATE);
            sharedPreferenceAsync = new CustomSharedPreference(c);
        }

        @Override
        protected void onPreExecute() {
            mobNumber.setEnabled(false);
            rotateLoading.start();
            sendButton.setClickable(false);
            timerDisplay.setVisibility(View.VISIBLE);
            // Ticks about once a second and shows whole seconds left; for example, 3200 ms
            // remaining displays "3".
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerRef = true;
                    timerDisplay.setText(String.valueOf(millisUntilFinished / 1000));
                    sendButton.setText("VERIFYING OTP");
                }

                // Runs on the UI thread after five seconds, independently of doInBackground.
                public void onFinish() {
                    showOtpVerification();
                }
            }.start();
        }

        /**
         * sendToServer must run before setText("") below, because it reads the phone number from
         * mobNumber.
         */
        public void showOtpVerification() {
            sendToServer();
            timerDisplay.setVisibility(View.INVISIBLE);
            etx.setVisibility(View.GONE);
            et91.setVisibility(View.GONE);
            mobNumber.setEnabled(true);
            mobNumber.setGravity(Gravity.CENTER);
            mobNumber.setText("");
            mobNumber.setHint("Enter OTP number..");
            rotateLoading.stop();
            verifyButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            resendotp.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... keys) {
            try {
                // Without a network, no request is made and status keeps its previous value. The
                // "Exit" dialog is posted to the UI thread instead.
                if (InternetNetwork_Utils.isNetworkAvailable(passContext)) {
                    FL.i("result ", "mobile number " + enteredNumber);
                    JsonGetData jsonGetData = new JsonGetData();
                    // The entered number is placed in the URL path, followed by a "true" segment.
                    String call = jsonGetData.sendPostRequest("http://api.example/gpsws/rest/MobAppReg/common/" + enteredNumber + "/true");

                    FL.i("result=======>","doInBackground: "+call);

                    // A null reply marks failure with the network message; it is also used when
                    // the network check passed but the call returned nothing.
                    if (call != null) {
                        JSONObject root = new JSONObject(call);
                        JSONArray jsonArray = root.optJSONArray("messages");
                        // A missing or empty "messages" array falls to the else branch below and
                        // is treated as an unregistered number.
                        if(jsonArray !=null && jsonArray.length() != 0) {
                            // Trip rows are emptied before parsing, so the table holds only trips
                            // from this response.
                            dsOnetime.clearallTrips();  //Clears the trips deatils table on login...
                            for (int i = 0; i <  jsonArray.length(); i++) {
                                JSONObject jsonObjectMain = jsonArray.getJSONObject(i);
                                code = jsonObjectMain.optString("code");
                                text = jsonObjectMain.optString("text");
                                JSONObject jsonObjectResponse = jsonObjectMain.getJSONObject("data");
                                String res = jsonObjectResponse.optString("otp");
                                // When text is not "Success", the returned otp is still stored and
                                // only msg changes. The dialog appears only if a later step sets
                                // status to "null", for example an empty orgId.
                                if(!text.equals("Success")){
                                    FL.i("result=======>","doInBackground1: "+call);
                                    status = res;
                                    GetSharedValue.otpResponseNum(passContext, 0, status);
                                    msg = "This mobile number is not registered !\nPlease contact the school.";
                                } else {
                                    status = jsonObjectResponse.getString("otp");
                                    GetSharedValue.otpResponseNum(passContext, 0, status);
                                }
                                // getJSONArray throws JSONException when "orgsDetails" is absent,
                                // and the outer catch turns that into failure.
                                JSONArray orgsDetails = jsonObjectResponse.getJSONArray("orgsDetails");
                                // The list is recreated for each message, so with several messages
                                // only the last message's organisations remain in listOrgDetail.
                                listOrgDetail = new ArrayList<>();
                                for (int a = 0; a < orgsDetails.length(); a++) {
                                    FL.i("result=======>","doInBackground2: "+call);
                                    JSONObject jsonObject = orgsDetails.getJSONObject(a);
                                    orgId = jsonObject.optString("orgId");
                                    orgName = jsonObject.optString("orgName");
                                    icon = jsonObject.optString("icon");
                                    DisplayImageOptions options = new DisplayImageOptions.Builder().
                                            cacheInMemory(true).cacheOnDisk(true).build();
                                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                                            .defaultDisplayImageOptions(options).build();
                                    // The image loader is initialised inside the loop, once per
                                    // organisation, with the same memory-and-disk caching options
                                    // each time.
                                    ImageLoader.getInstance().init(config);
                                    String orgLat = jsonObject.optString("orgLat");
                                    String orgLong = jsonObject.optString("orgLong");
                                    gson = new Gson();
                                    // Gson maps the whole organisation object, including its
                                    // nested students and trips, into OrgsDetail. A
                                    // JsonParseException here reaches the second catch below.
                                    orgsDetail = gson.fromJson(jsonObject.toString(), OrgsDetail.class);
                                    SharedPreferences.Editor preferenceAttachment = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    String jsonData = gson.toJson(orgsDetail);
                                    // "totaldata" is overwritten for each organisation and ends up
                                    // holding the last one.
                                    preferenceAttachment.putString("totaldata", jsonData);
                                    Log.i("totaldata", jsonData);
                                    preferenceAttachment.commit();
                                    listOrgDetail.add(orgsDetail);
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    Gson gson = new Gson();
                                    String jsonData1 = gson.toJson(listOrgDetail);
                                    Log.i("jsonData", jsonData1);
                                    // "ListData" is rewritten after every append, so after the
                                    // loop it holds every organisation of the current message.
                                    editor.putString("ListData", jsonData1);
                                    editor.commit();

                                    // An empty orgId marks failure. If that organisation has any
                                    // students, Integer.parseInt("") below also throws
                                    // NumberFormatException, which ends up in the same failure
                                    // state.
                                    if (jsonObject.optString("orgId").equals("")) {
                                        status = "null";
                                        GetSharedValue.otpResponseNum(passContext, 0, status);
                                        msg = "This mobile number is not registered !\nPlease contact the school.";
                                    }

                                    JSONArray studentsDetails = jsonObject.getJSONArray("studentsDetails");
                                    for (int b = 0; b < studentsDetails.length(); b++) {
                                        FL.i("result=======>","doInBackground3: "+call);
                                        JSONObject jsonObject1 = studentsDetails.getJSONObject(b);
                                        name = jsonObject1.optString("name");
                                        uId = jsonObject1.optString("uId");
                                        // Integer.parseInt needs numeric text. An orgId or uId
                                        // such as "" or "null" throws NumberFormatException, which
                                        // abandons the rest of the parse and sets status to
                                        // "null".
                                        StudentDTO studentDTO = new StudentDTO(Integer.parseInt(orgId), orgName, orgLat, orgLong, icon, name, Integer.parseInt(uId));// create Student object
                                        lstStudents.add(studentDTO);
                                        // StudentData adds the organisation/student row to the
                                        // database and writes uid and orgId into "ITACnotifier".
                                        StudentData(studentDTO);
                                        FL.i("userId", uId);
                                        // "userId" in "ItacUnified" is overwritten for each
                                        // student, so after parsing it holds the last student's
                                        // id.
                                        SharedPreferences sharedPreferences = getSharedPreferences("ItacUnified", MODE_PRIVATE);
                                        SharedPreferences.Editor userEditor = sharedPreferences.edit();
                                        userEditor.putString("userId", uId);
                                        userEditor.commit();
                                        if (!uIdValue) {
                                            sharedPreferenceAsync.putPreferceByNameKeyValue("GetDetailsFromRoute", "Uid", jsonObject1.get("uId").toString());
                                            preferenceOTP.edit().putString("orgid", orgId).commit(); // read by LocationNameFetch_OnetimeActivity and polling
                                            uIdValue = true;
                                        }
                                        JSONArray tripsDetails = jsonObject1.getJSONArray("tripsDetails");
                                        FL.i("tripsDetails : length : " , tripsDetails.length());
                                        for (int c = 0; c < tripsDetails.length(); c++) {
                                            FL.i("result=======>","doInBackground4: "+call);
                                            JSONObject jsonObject2 = tripsDetails.getJSONObject(c);
                                            FL.i("tripsDetails : " , jsonObject2.optString("tpid"));
                                            tpid = jsonObject2.optString("tpid");
                                            vid = jsonObject2.optString("vid");
                                            rgno = jsonObject2.optString("rgno");
                                            tpname = jsonObject2.optString("tpnme");
                                            sess = jsonObject2.optString("sess");
                                            sPm = jsonObject2.optString("sPm");
                                            ePm = jsonObject2.optString("ePm");
                                            bLat = jsonObject2.optString("bLat");
                                            bLng = jsonObject2.optString("bLng");
                                            nLatMng = jsonObject2.optString("nLatMng");
                                            nLngMng = jsonObject2.optString("nLngMng");
                                            nLatEvg = jsonObject2.optString("nLatEvg");
                                            nLngEvg = jsonObject2.optString("nLngEvg");
                                            // getString, unlike the optString calls above, throws
                                            // JSONException when "sAM" or "eAM" is absent, which
                                            // fails the whole sign-in.
                                            sAM = jsonObject2.getString("sAM");
                                            eAM = jsonObject2.getString("eAM");
                                            FL.i("start time am :" + sAM);
                                            FL.i("start time end am :" + eAM);

                                            // The stored trip name joins the student name and trip
                                            // name, e.g. "A" and "Route 4" become "A - Route 4".
                                            dsOnetime.addTripDeatils(orgsDetail.getOrgId().toString(), jsonObject2.getString("tpid"), jsonObject2.getString("vid"),
                                                    jsonObject2.getString("rgno"), name + " - " + jsonObject2.getString("tpnme"), jsonObject2.getString("sess"), uId);
                                            dsOnetime.checkTokenColumn();
                                            // "AM" stores morning times, "PM" evening times, and
                                            // any other session value (an empty string, for
                                            // example) stores both.
                                            if (sess.equals("AM")) {
                                                FL.i("start time :" + jsonObject2.getString("sAM"));
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 1);
                                            } else if (sess.equals("PM")) {
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 2);
                                            } else {
                                                FL.i("start time both :" + sAM);
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 1);
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 2);
                                            }
                                            // The first trip whose session is not "PM" fills the
                                            // AM vehicle keys and TripIdAM; the next check does
                                            // the same for PM with any session other than "AM". A
                                            // trip with some other session value can therefore
                                            // fill both slots.
                                            if (!amValue && !sess.equals("PM")) {
                                                vehicleTripDetails(sharedPreferenceAsync, jsonObject2, 1);
                                                amValue = true;
                                                TripIdAM = jsonObject2.getString("tpid");;
                                            }
                                            if (!pmValue && !sess.equals("AM")) {
                                                vehicleTripDetails(sharedPreferenceAsync, jsonObject2, 2);
                                                pmValue = true;
                                                TripIdPM = jsonObject2.getString("tpid");;
                                            }

                                            // This branch applies only when sess is exactly "AM"
                                            // (or "PM" below) and tpid and vid are not the text
                                            // "null". It records that session's times and boarding
                                            // point, and adds a fence at the morning or evening
                                            // coordinates when both are present, flagged
                                            // "true","false" for AM and "false","true" for PM.
                                            if (jsonObject2.getString("sess").equals("AM") && !jsonObject2.getString("tpid").equals("null") && !jsonObject2.getString("vid").equals("null")) {
                                                if (!amValue) {
                                                    vehicleTripDetails(sharedPreferenceAsync, jsonObject2, 1);
                                                    amValue = true;
                                                    TripIdAM = jsonObject2.getString("tpid");;
                                                }
                                                Log.i("tripId", String.valueOf(listOrgDetail.get(0).getStudentsDetails().get(0).getTripsDetails().get(0).getTpid()));
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 1);
                                                if (!jsonObject2.getString("nLatMng").equals("null") && !jsonObject2.getString("nLngMng").equals("null")) {
                                                        dsOnetime.addfence(uId, jsonObject2.getString("tpid"), jsonObject2.getString("nLatMng"), jsonObject2.getString("nLngMng"), "fence_points", "true", "false","","","");
                                                }
                                            } else if (jsonObject2.getString("sess").equals("PM") && !jsonObject2.getString("tpid").equals("null") && !jsonObject2.getString("vid").equals("null")) {
                                                if (!pmValue) {
                                                    vehicleTripDetails(sharedPreferenceAsync, jsonObject2, 2);
                                                    pmValue = true;
                                                    TripIdPM = jsonObject2.getString("tpid");;
                                                }
                                                TripTimeBoardingPoint(dsOnetime, jsonObject2, 2);
                                                if (!jsonObject2.getString("nLatEvg").equals("null") && !jsonObject2.getString("nLngEvg").equals("null")) {
                                                    dsOnetime.addfence(uId, jsonObject2.getString("tpid"), jsonObject2.getString("nLatEvg"), jsonObject2.getString("nLngEvg"), "fence_points", "false", "true","","","");

                                                }
                                            }
                                            FL.i("Add Trips to DB :" + orgsDetail.getOrgId().toString());
                                            FL.i("Add Trips to DB :" + jsonObject2.getString("tpid"));
                                        }

                                        // tpid here is the field last assigned in the trip loop:
                                        // this student's last trip, or an earlier student's if
                                        // this one has no trips. A failure is only logged, so it
                                        // cannot fail the sign-in.
                                        try {
                                            FetchingAlertpointsFrmServer fp = new FetchingAlertpointsFrmServer();
                                            fp.retroFetchAlerts(uId, tpid, context);
                                        } catch (Exception e) {
                                            FL.i("FetchingAlertpointsFrmServer error :" + e.getMessage());
                                        }
                                    } //Students loop ends
                                    // "studentList" is rewritten after each organisation with
                                    // every student collected so far.
                                    SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    Gson g = new Gson();
                                    String jsonD = g.toJson(lstStudents);
                                    editor2.putString("studentList", jsonD);
                                    editor2.commit();
                                }// organization loop ends
                            }// root loop ends
                        }//if end
                        else{
                            status = "null";
                            msg = "This mobile number is not registered!\nPlease contact the school.";
                        }
                    } else {
                        status = "null";
                        msg = "Something happened in network !\nplease try again.";
                    }
                    // Reference tracks are fetched only when they have never been loaded
                    // ("reftrack_load" false at onCreate) and the sign-in did not fail. A session
                    // with no trip id passes null to runInBackground, which skips it.
                    if (!loginLoadRef && !status.equals("null")) {
                        try {
                            JsonGetData Json_d = new JsonGetData();
                            String am_result = null;
                            String pm_result = null;
                            if (TripIdAM != null) {
                                // The last path segment selects the session: 0 for the AM trip, 1
                                // for the PM trip.
                                am_result = Json_d.sendPostRequest("http://api.example/gpsws/rest/ReferenceTrack/" + TripIdAM + "/0");
                            }
                            if (TripIdPM != null) {
                                pm_result = Json_d.sendPostRequest("http://api.example/gpsws/rest/ReferenceTrack/" + TripIdPM + "/1");
                            }
                            runInBackground(OneTimeLoginActivity.this, am_result, pm_result, TripIdAM, TripIdPM);
                        } catch (Exception e) {
                            FL.e("result news", e.getMessage(), e);
                        }
                        // The flag is set even when the fetch above threw, so a failed fetch is
                        // not retried by later sign-ins.
                        sharedPreference.putPreferceByNameKeyValue("OneTimelogin", "reftrack_load", true);
                    }
                } else {
                    // dialogs must be created on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SweetAlertDialog(passContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Sorry!")
                                    .setContentText("Please check your internet connection.")
                                    .setConfirmText("Exit iTac!")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            finish();
                                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                                            startMain.addCategory(Intent.CATEGORY_HOME);
                                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(startMain);
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                status = "null";
                GetSharedValue.otpResponseNum(passContext, 0, status);
                FL.e(TAG, "doInBackground: ", e);
            } catch (JsonParseException ex) {
                ex.printStackTrace();
                status = "null";
                GetSharedValue.otpResponseNum(passContext, 0, status);
                Log.i("error==",ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            try {
                if (status.equals("null")) {
                    // timerRef guards the cancel because countDownTimer is only known to be
                    // running once it has ticked.
                    if(timerRef) {
                        countDownTimer.cancel();
                    }
                    receiverRegistration(receiver, passContext, false);
                    rotateLoading.stop();
                    timerDisplay.setVisibility(View.INVISIBLE);
                    SweetAlertDialog sweet = new SweetAlertDialog(passContext, SweetAlertDialog.WARNING_TYPE);
                    sweet.setTitleText(enteredNumber)
                            .setContentText(msg)
                            .setConfirmText("Exit iTac!")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Both buttons clear the processing flag, so the next launch
                                    // starts at number entry. "Exit" then leaves to the home
                                    // screen, while "Re-enter" relaunches this activity.
                                    sharedPreference.clearPreferenceByName("processingOTP");
                                    sharedPreference.putPreferceByNameKeyValue("processingOTP", "processingotp", false);
                                    sharedPreference.clearPreferenceByName("processingOTP");
                                    finish();
                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(startMain);
                                }
                            })
                            .setCancelText("Re-enter")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sharedPreference.clearPreferenceByName("processingOTP");
                                    sharedPreference.putPreferceByNameKeyValue("processingOTP", "processingotp", false);
                                    sDialog.cancel();
                                    finish();
                                    Intent intent = new Intent(OneTimeLoginActivity.this, OneTimeLoginActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .show();
                }else {
                    FL.i("OneTimeLoginActivity", "onPostExecute: null OneTimeLoginActivity ");
                }
            } catch(Exception e){
                FL.e("OneTimeLoginActivity", "onPostExecute: ",e);
            }
        }
    }

    /**
     * am_pm 1 writes the AM vehicle id, trip id and trip name into "GetDetailsFromRoute", 2 writes
     * the PM set, and any other value writes nothing. A missing key throws at that getString, so
     * keys written before it stay stored and the exception is only logged.
     */
    private void vehicleTripDetails(CustomSharedPreference sharedperferenceutils, JSONObject jsonObject, int am_pm) {
        try {
            if (am_pm == 1) {
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "VehicleIdAM", jsonObject.getString("vid"));
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "TripIdAM", jsonObject.getString("tpid"));
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "TripNameAM", jsonObject.getString("tpnme"));
            } else if (am_pm == 2) {
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "VehicleIdPM", jsonObject.getString("vid"));
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "TripIdPM", jsonObject.getString("tpid"));
                sharedperferenceutils.putPreferceByNameKeyValue("GetDetailsFromRoute", "TripNamePM", jsonObject.getString("tpnme"));
            }
        } catch (Exception e) {
            Log.e("e = ", "error in function", e);
        }
    }

    /**
     * Adds the organisation/student row to the database and records uid and orgId through the
     * activity's "ITACnotifier" editor. Those two keys are overwritten for each student and end
     * with the last one. Any exception is logged and ignored, so the parse loop continues.
     */
    private void StudentData(StudentDTO student) {
        try {
            String name = student.getStudentName();
            String branch = student.getOrgName();
            SimpleDateFormat DateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String am = DateFormate.format(new Date());
            dsOnetime.addORGDeatils(student.getOrgId().toString(), student.getOrgName(), student.getStudentName(), student.getStudentId().toString());
            uid = student.getStudentId().toString();
            orgId = student.getOrgId().toString();
            FL.i("uid======>",uid);
            FL.i("uid======>",orgId);
            editor.putString("uid", uid);
            editor.putString("orgId", orgId);
            editor.commit();

        } catch (Exception e) {
            FL.d("e ="+e);
        }
    }

    /**
     * am_pm 1 stores the "sAM"/"eAM" times under "AM" and a "home_point_AM" fence; 2 stores the
     * "sPM"/"ePM" times and a "home_point_PM" fence. The four log calls read all four keys first,
     * so if any of them is missing, the JSONException is caught below before anything is inserted.
     */
    private void TripTimeBoardingPoint(DatabaseSupport ds, JSONObject j1, int am_pm) {

        try {
            FL.i("TripTimeBoardingPoint adding: ", j1.getString("sAM"));
            FL.i("TripTimeBoardingPoint adding: ", j1.getString("eAM"));
            FL.i("TripTimeBoardingPoint adding: ", j1.getString("sPM"));
            FL.i("TripTimeBoardingPoint adding: ", j1.getString("ePM"));

            if (am_pm == 1) {
                // Times are stored when at least one of the two is non-empty; for example, "07:10"
                // and "" still produce a row.
                if (!j1.getString("sAM").equals("") || !j1.getString("eAM").equals("")) {
                    ds.addStartEndTime(j1.getString("tpid"), j1.getString("sAM"), j1.getString("eAM"), "AM");
                    FL.i("TripTimeBoardingPoint adding: insert am ",j1.getString("sAM"));
                    FL.i("TripTimeBoardingPoint adding: insert am ",j1.getString("eAM"));
                }
                // The boarding fence needs both coordinates to differ from the text "null".
                // Double.valueOf then parses them (e.g. "12.97"), and an unparsable value throws
                // before the fence is added, but after the time row is stored.
                if(!(j1.getString("bLat").equals("null"))) {
                    if (!(j1.getString("bLng").equals("null"))) {
                        String place = locationName.getAddress(context, Double.valueOf(j1.getString("bLat")), Double.valueOf(j1.getString("bLng")));
                        ds.addfence("",j1.getString("tpid"), j1.getString("bLat"), j1.getString("bLng"), "home_point_AM", "", "", place,"","");
                    }
                }
            } else  if (am_pm == 2) {
                if (!j1.getString("sPM").equals("") || !j1.getString("ePM").equals("")) {
                    ds.addStartEndTime(j1.getString("tpid"), j1.getString("sPM"), j1.getString("ePM"), "PM");
                    FL.i("TripTimeBoardingPoint adding: insert pm ",j1.getString("sPM"));
                    FL.i("TripTimeBoardingPoint adding: insert pm ",j1.getString("ePM"));
                }
                if(!(j1.getString("bLat").equals("null"))) {
                    if (!(j1.getString("bLng").equals("null"))) {
                        String place = locationName.getAddress(context, Double.valueOf(j1.getString("bLat")), Double.valueOf(j1.getString("bLng")));
                        ds.addfence("",j1.getString("tpid"), j1.getString("bLat"), j1.getString("bLng"), "home_point_PM", "", "", place,"","");
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("error inserting db time = " + e);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    /**
     * Leaving the screen finishes this activity. The persisted "processingOTP" flag is what lets
     * onCreate restore OTP entry when the user comes back. The receiver is unregistered first, and
     * the countdown is cancelled only if it has ticked.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            receiverRegistration(receiver, context, false);
            finish();
            if(timerRef)
            countDownTimer.cancel();

        } catch (Exception e) {
            FL.e(TAG, "onPause: ", e);
        }
    }

    /**
     * By this point onPause has usually unregistered the receiver already. The second unregister
     * then throws IllegalArgumentException inside receiverRegistration, which nulls the field
     * instead of propagating.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            receiverRegistration(receiver, context, false);
            finish();
            if(timerRef)
            countDownTimer.cancel();
        } catch (Exception e) {
            FL.e(TAG, "onDestroy",e);
        }
    }

    /**
     * The confirm button is labelled "No" and just closes the dialog. The cancel button, labelled
     * "Yes", finishes the activity and opens the home screen.
     */
    @Override
    public final void onBackPressed() {
        try {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("Exit iTac!").setContentText("Are you sure you want to exit?").setConfirmText("No").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            }).setCancelText("Yes").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    finish();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
            }).show();
        } catch (Exception e) {
            FL.e(TAG, "onBackPressed: ", e);
        }
    }

    /**
     * Reverse-geocodes a coordinate through the Google geocoding web service, using the API key
     * from the manifest meta-data (an empty key if the package lookup fails). It returns the first
     * result's "formatted_address". A reply that is not valid JSON yields "", and an empty
     * "results" array makes getJSONObject(0) throw, which is caught and also yields "".
     */
    public String getGoogleDress(Double lt, Double lng) {
        String mAddress = "";
        String key;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = (String) ai.metaData.get("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("result: ", e.getMessage(), e);
            key = "";
        }
        // Latitude and longitude are joined into the latlng query as "lat,lng" using Double's
        // default string form.
        String conn = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lt + "," + lng + "&sensor=true&key=" + key;
        String call = httpsServiceCall.sendPostRequest(conn).toString();
        try {
         if(JsonValidation.isJSONValid(call)){
             JSONObject jsonObject = new JSONObject(call);
             JSONArray resultsArray = jsonObject.getJSONArray("results");
             mAddress = resultsArray.getJSONObject(0).getString("formatted_address");
             FL.i("Adddress: " + resultsArray.get(0));
             FL.i("Adddress: " + mAddress);
             }
        } catch (Exception e) {
            Log.e("result: ", e.getMessage(), e);
        }
        return mAddress;
    }

private void writeToDatabase(){
}

}
