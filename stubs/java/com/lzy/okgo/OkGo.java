package com.lzy.okgo;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo (com.lzy.okgo), which no registry here serves: holds the app's shared
 * OkHttpClient, the only part of OkGo that the app calls.
 */
public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /**
     * This stand-in keeps no state of the application.
     */
    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
