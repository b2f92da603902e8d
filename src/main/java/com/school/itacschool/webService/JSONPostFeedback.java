/*
 * Sends one feedback submission as an HTTP POST to a script web app URL and returns the reply body
 * as one string. The answers are form-encoded into the request body, and the reply lines are
 * joined without separators. The literal text "null" stands for any failure.
 */
package com.school.itacschool.webService;

import android.net.Uri;

import com.bosphere.filelogger.FL;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the answers form-encoded and returns the response body, or "null" when the call fails or
 * is not 200.
 */
public class JSONPostFeedback {
	private static final String TAG = "JSONPostFeedback";

	/**
	 * The values go out under the keys Q1, Q2, Q3, USR and FB, so Q4 arrives as FB. Both the
	 * connect and the read wait up to TIMEOUT_VALUE milliseconds, which is 30 seconds.
	 */
	public static String sendPostRequestFeedback(String Q1, String Q2, String Q3,
				String User,String Q4) {
		String result = "null";
		HttpURLConnection urlConnection = null;
		String token = "YOUR_SCRIPT_ID";
	    String urlParams = "https://script.google.com/macros/s/"+token+"/exec?";
		URL url = null;

		try {

			url = new URL(urlParams);

			urlConnection = (HttpURLConnection)url.openConnection();

			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.setConnectTimeout(TIMEOUT_VALUE);
			urlConnection.setReadTimeout(TIMEOUT_VALUE);

			Uri.Builder builder = new Uri.Builder()
					.appendQueryParameter("Q1", Q1)
					.appendQueryParameter("Q2", Q2)
					.appendQueryParameter("Q3", Q3)
					.appendQueryParameter("USR",User)
					.appendQueryParameter("FB",Q4);

			// Uri.Builder percent-encodes each value, so Q1 "a b" and User "7" give a query
			// starting "Q1=a%20b" and containing "&USR=7". getEncodedQuery leaves off the leading
			// "?", so the text can serve as a form body.
			String query = builder.build().getEncodedQuery();

			// The body is written and its writer closed before connect and getResponseCode,
			// because the request is sent only once the output is finished.
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			writer.write(query);
			writer.flush();
			writer.close();
			os.close();

			urlConnection.connect();
			try {
				int responseCode=urlConnection.getResponseCode();

				if(responseCode == HttpURLConnection.HTTP_OK){
					InputStream in = urlConnection.getInputStream();
					InputStreamReader isw = new InputStreamReader(in);
					BufferedReader reader = new BufferedReader(isw);
					StringBuilder buffer = new StringBuilder();
					String line;
					// readLine strips line breaks, so a two-line reply "a" then "b" comes back as
					// "ab".
					while ((line = reader.readLine())!= null){
						buffer.append(line);
					}
					reader.close();

					result = buffer.toString();

		FL.i("result","result"+ buffer.toString());
					return buffer.toString();
				}else {
					// A non-200 reply returns "null".
					return result;
				}

			} catch (Exception e) {
				FL.e(TAG, "doInBackground: ", e);
			}

		} catch (Exception e) {
			FL.e(TAG, "sendPostRequestFeedback: ", e);
		} finally {
			// This runs on every exit path, including the early returns inside the inner try, so
			// the connection is released whether or not the reply was read.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
		}
		/**
		 * The constant is declared after the method but is still set before any call, since static
		 * constants are assigned when the class loads.
		 */
		private static final int TIMEOUT_VALUE = 30000;
}
