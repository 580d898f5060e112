package com.peltadex.tianqi.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result of a BusinessRequest. Both methods run on the HTTP client's thread.
 */
public abstract class BaseHttpCallback {

    public abstract void onFailure(IOException e, Call call);

    /** The reply body and the url that was asked. */
    public abstract void onResponse(String body, String url);
}
