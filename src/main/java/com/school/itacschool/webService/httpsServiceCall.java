/*
 * Fetches a URL with a plain GET and returns the whole reply as a StringBuilder. It returns null
 * when the URL is malformed or when the connection or read fails.
 */
package com.school.itacschool.webService;

import com.bosphere.filelogger.FL;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class httpsServiceCall {

	public static StringBuilder sendPostRequest(String reqUrl) {
		StringBuilder response = new StringBuilder();
		HttpURLConnection con = null;
		try {
			URL url = new URL(reqUrl);
			con = (HttpURLConnection) url.openConnection();
			// getInputStream throws IOException for error statuses such as 404, so those replies
			// also return null.
			InputStreamReader isr = new InputStreamReader(con.getInputStream());
			char[] buff = new char[1024];
			int charsRead = 0;

			// Each read copies up to 1024 chars, and only charsRead of them are appended, so a
			// 2500-char reply takes reads of 1024, 1024 and 452.
			while ((charsRead = isr.read(buff)) != -1) {
				response.append(buff, 0, charsRead);
			}

		} catch (MalformedURLException e) {
			FL.e("http error: ", "Error processing Distance Matrix API URL");
			return null;
		} catch (IOException e) {
			FL.i("Error connecting to Distance Matrix" + e);
			return null;
		} catch (Exception e) {
			// Any other exception falls through and returns whatever was read so far, which may be
			// empty.
			FL.e("Httpdd:" +e);
		}
		finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return response;
	}
}
