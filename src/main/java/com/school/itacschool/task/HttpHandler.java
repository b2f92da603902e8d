/*
 * Performs a plain HTTP GET and returns the whole response body as text. When anything fails, it
 * logs the error and returns null.
 */
package com.school.itacschool.task;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class for handle HTTP GET request
 */
@SuppressWarnings("ALL")
public class HttpHandler {

    /**
     * This method for get response as String value from url
     * @param url destination url
     * @return server response
     */
    public String makeServiceCall(String url)  {
        String response = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
            urlConnection.setRequestMethod("GET");
            // getInputStream throws for error status codes such as 404, so those replies also end
            // as null.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            response = convertStreamToString(in);
        } catch (Exception e) {
            Log.e("HttpHandler", "makeServiceCall: ", e);
        }
        return response;
    }

    private String convertStreamToString(InputStream is) {

        // Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips each line ending, so every line is given a single '\n'. A body
                // of "a", CRLF, "b" comes back as "a\nb\n".
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
