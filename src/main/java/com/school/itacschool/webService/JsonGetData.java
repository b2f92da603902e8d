/*
 * Fetches a URL with a GET request that asks for JSON and returns the reply body as one string.
 * The text "null" is returned on a reply other than 200 or on any exception. When the static
 * preferences are set, the stored student id is sent as a header.
 */
package com.school.itacschool.webService;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bosphere.filelogger.FL;
import com.school.itacschool.task.Config_App;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonGetData {
	private static final String TAG = "JsonGetData";
	/**
	 * These fields are static and shared by every call. A caller must assign sharedPreferences
	 * before sendPostRequest for the user header to be sent, because a null value skips it.
	 */
	public static Context mContext;
	public static SharedPreferences sharedPreferences;
	public static String sendPostRequest(String strUrl) {

		String result = "null";
		HttpURLConnection httpcon = null;
		URL url = null;
		try {
			url = new URL(strUrl);
			Log.v("Url", strUrl);
			httpcon = (HttpURLConnection) url.openConnection();
			httpcon.setRequestProperty("accept", "application/json");
			if (sharedPreferences != null) {
				String User=sharedPreferences.getString("StudentId", "");
				// A missing StudentId falls back to "", and an empty id sends no header.
				if (User != null && !"".equals(User)) {
					httpcon.setRequestProperty(Config_App.UserHeader, User);
					FL.i("User in service" ,User);
				}
			}
			// Only the connect wait is limited here. getResponseCode then opens the connection and
			// sends the request.
			httpcon.setConnectTimeout(15000);
			int responseCode = httpcon.getResponseCode();
			FL.i("responseCode", responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_OK) {
				
				InputStream in = httpcon.getInputStream();
				InputStreamReader isw = new InputStreamReader(in);
				BufferedReader reader = new BufferedReader(isw);
				StringBuilder buffer = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				result = buffer.toString();
				FL.i("result ","result " + buffer.toString());

				return result;
			}
		} catch (Exception e) {
			// Any exception returns "null", as a non-200 reply does.
			FL.e(TAG, "doInBackground: ", e);
		}finally {
			// This has its own try because httpcon is still null when the URL constructor throws,
			// and the NullPointerException that follows is only logged.
			try {
				httpcon.disconnect();
			} catch (Exception e) {
				FL.e(TAG, "doInBackground: ",e);
			}
		}

		return result;
	}

}
