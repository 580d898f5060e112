/*
 * Sends GET requests on a single shared OkHttpClient and passes the outcome to a BaseHttpCallback,
 * from OkHttp's own thread.
 */
package com.peltadex.tianqi.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET requests through one shared OkHttp client.
 */
public class BusinessRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void requestGet(final String url, final BaseHttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e, call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole as a string whatever the HTTP status, so an error reply
                // also reaches onResponse.
                callback.onResponse(response.body().string(), url);
            }
        });
    }
}
