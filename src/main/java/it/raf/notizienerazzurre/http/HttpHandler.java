/*
 * Fetches a URL with a GET request and returns the whole response body as text.
 * getJSONStringFromURL opens the connection and passes its buffered stream to
 * convertInputStreamToString, which reads it line by line and closes it. Any failure is logged and
 * gives null instead of an exception.
 */
package it.raf.notizienerazzurre.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    /**
     * Every line gets a trailing newline, so a body of lines a and b separated by CRLF comes back
     * as "a", newline, "b", newline. A read error returns whatever was read before it.
     */
    private static String convertInputStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while((line = bufferedReader.readLine()) != null)
                result += line + "\n";
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getJSONStringFromURL(String url_string) {
        String response = null;
        try {
            URL url = new URL(url_string);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Starts the query
            connection.setRequestMethod("GET");
            // An error status makes getInputStream throw, so the body is not read and null is
            // returned.
            InputStream in = new BufferedInputStream(connection.getInputStream());
            response = convertInputStreamToString(in);
        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
        }
        return response;
    }

}
