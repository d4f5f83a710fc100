/*
 * Sends GET and form-encoded POST requests asynchronously, all through one lazily built client
 * that every call shares; results reach the Callback off the main thread.
 */
package com.renmelio.study.yanstar.utils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous GET and form POST on one shared client. Answers arrive on OkHttp's worker threads.
 */
public class OkHttp3Util {

    private static OkHttpClient client;

    /**
     * synchronized so that two first calls at the same time still build a single client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static void doGet(String url, Callback callback) {
        Request request = new Request.Builder().get().url(url).build();
        getClient().newCall(request).enqueue(callback);
    }

    public static void doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder formBody = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            formBody.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().post(formBody.build()).url(url).build();
        getClient().newCall(request).enqueue(callback);
    }
}
