/*
 * Shows the organisation's about page in a WebView under a navigation drawer. Organisation name
 * and id come from the ITACSchool shared preferences; the name becomes the toolbar title and the
 * id is appended to the page URL as the orgid query value. Through the MyBrowser client, a
 * rotating loader starts when a page begins loading and stops when it finishes, and onDestroy
 * stops it again if it is still running.
 */
package com.school.itacschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bosphere.filelogger.FL;
import com.school.itacschool.R;
import com.school.itacschool.widget.rotate.RotateLoading;

public class AboutUsActivity extends AppCompatActivity {

    private RotateLoading rotateLoading;
    private String htmlText = " %s ";
    SharedPreferences mSharedPreference;
    /**
     * Public and static, so other classes reach the toolbar through the class; each onCreate
     * overwrites it with the new instance.
     */
    public static Toolbar mToolbar;
    String orgName,stuName;
    int image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mSharedPreference = getSharedPreferences("ITACSchool", Context.MODE_PRIVATE);

        // Defaults of empty string and 0 apply when a key was never stored, so the title then
        // falls back to blank.
        orgName = mSharedPreference.getString("orgName", "");
        image = mSharedPreference.getInt("image", 0);
        stuName = mSharedPreference.getString("stuName", "");
        Log.i("title1", orgName);
        Log.i("title2", String.valueOf(image));
        Log.i("title3", stuName);

        // The toolbar must be installed as the action bar first, otherwise getSupportActionBar
        // below returns null.
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(orgName);

        Log.i("orgName",orgName);
        getSupportActionBar().setTitle(orgName);

        // Outside the try, so a layout without this drawer fragment makes setUp throw and stops
        // the activity from starting.
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);

        try {
            WebView browser = (WebView)findViewById(R.id.webView1);
            rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);

            browser.setWebViewClient(new MyBrowser());
            browser.getSettings().setLoadsImagesAutomatically(true);
            browser.getSettings().setJavaScriptEnabled(true);
            browser.getSettings().setLoadWithOverviewMode(true);
            browser.getSettings().setUseWideViewPort(true);
            browser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            FL.i("dddddd:"+ mSharedPreference.getString("orgId", ""));
            // An unset orgId yields a URL ending in orgid= with no value.
            browser.loadUrl("http://203.0.113.10/schoolapi/schoolaboutus.php?orgid=" + mSharedPreference.getString("orgId", ""));
            browser.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }catch (final Exception e ) {
            FL.e("result news", e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FL.i("Destroyed", "Destroyed");
        try{
            // rotateLoading stays null if onCreate failed before assigning it; the try then logs
            // the exception instead of crashing.
            if(rotateLoading.isStart())
                rotateLoading.stop();
        }catch (final Exception e ) {
            FL.e("result news", e.getMessage(), e);
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            rotateLoading.start();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            rotateLoading.start();
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            rotateLoading.stop();
        }
    }
}
