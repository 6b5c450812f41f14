/*
 * Fetches a URL with a GET and returns the body as one string, with lines joined without
 * separators. The public method either calls the private fetch directly or runs it in an AsyncTask
 * and waits for the result. Either way it hands back a finished string and blocks the calling
 * thread.
 */
package com.fendelia.jokesApp.Service;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class HttpHelper {

    private static String GetHttpResponse(String uri) {
        StringBuffer response = new StringBuffer();
        HttpURLConnection httpConnection = null;

        try {
            URL url = new URL(uri);
            httpConnection = (HttpURLConnection) url.openConnection();

            // Only a 200 status reads the body; any other status code yields an empty string.
            if (httpConnection.getResponseCode() == 200) {
                InputStream inputStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }
        } catch (ClientProtocolException ex) {
            //return what was read so far
        } catch (IOException ex) {
            //return what was read so far
        }  finally {
            // Disconnecting in finally releases the connection on success, on a non-200 code and
            // after an exception.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return response.toString();
    }

    /**
     * Any exception, including a failed or interrupted wait on the task, gives an empty string
     * instead of propagating.
     */
    public String GetHttpResponse(String uri, boolean async){
        String response = "";
        try {
            if (async) {
                AsyncHttpResponse http = new AsyncHttpResponse();
                http.execute(uri);
                response = http.get();
            }
            else {
                response = GetHttpResponse(uri);
            }
        } catch (Exception ex) {
            //an empty response is returned on failure
        }
        return response;
    }

    /**
     * Inner task that fetches only the first URL passed to execute.
     */
    class AsyncHttpResponse extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {
            return GetHttpResponse(uri[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
