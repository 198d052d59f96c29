/*
 * Posts form parameters to the configured server plus a per-instance API path, using one shared
 * AsyncHttpClient, and turns a JSON object reply into a RequestResult for the callback. Failures
 * with a text or JSON object body report the HTTP status through onError. JSON array replies and
 * plain-text successes are only logged, so the callback hears nothing for them.
 */
package com.draleza.sdk.request;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.result.internal.RequestResult;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class Request {
    /**
     * Shared by every Request, so the timeout and logging settings in the static block apply to
     * all calls.
     */
    static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setLoggingEnabled(false);
        // The value is in milliseconds, so each request gives up after ten seconds.
        client.setTimeout(10000);
    }

    String api;

    public Request( String api) {
        this.api = api;
    }

    public void doRequest(RequestParams params, final Callback<RequestResult> callback) {
        // Plain concatenation adds no separator, so the server string must end where api begins,
        // e.g. a server ending in a slash followed by "user/login/".
        final String url = ConfigManager.getInstance().getConfig().getServer() + api;

        Log.i("request", url);

        // The SDK context is passed as the request's Context; RequestManager also calls
        // runOnUiThread on it, so it is an Activity.
        client.post(DraleZaSDK.getInstance().context, url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.i("response 1 ", api);
                Log.i("response 1 ", response.toString());
                if ( callback != null ) {
                    callback.onSuccess(new RequestResult(response));
                } else {
                    Log.e("callback is null, please check it");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("request error 1 " + url);
                Log.e("request error 1 : " + responseString);
                if ( callback != null ) {
                    // The HTTP status becomes the error code handed to onError.
                    callback.onError(statusCode);
                } else {
                    Log.e("callback is null, please check it");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e("request error 2 " + url);
                Log.e("request error 2 : " + throwable.getMessage());

                if ( errorResponse != null ) {
                    Log.i("response 3 ", errorResponse.toString());
                }

                if ( callback != null ) {
                    callback.onError(statusCode);
                } else {
                    Log.e("callback is null, please check it");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("response 2 ", api);
                Log.i("response 2 ", responseString);
                // Text replies are logged as errors and never reach the callback.
                Log.e("response type cannot be process because onSuccess 2");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.i("response 3 ", api);
                if ( response != null ) {
                    Log.i("response 3 ", response.toString());
                }
                Log.e("response type cannot be process because onSuccess 3");
            }

            // Array error bodies are only logged, and no callback method is called here.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Log.e("request error 3 " + url);
                Log.e("request error 3 : " + throwable.getMessage());
                if ( errorResponse != null ) {
                    Log.e("request error 3 : " +  errorResponse.toString());
                }
            }
        });

    }
}
