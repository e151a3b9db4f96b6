/*
 * Sets up the app process. On Android 9 and later it gives non-main processes their own WebView
 * data directory suffix. Only in the main process does it store the static instance and initialise
 * the utility library, preferences and the OkGo HTTP client. getAppContext prefers the current
 * Activity and falls back to the Application.
 */
package com.jaldevan.dhkx.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.jaldevan.dhkx.manager.AppManager;
import com.jaldevan.dhkx.util.ProcessUtil;
import com.jaldevan.dhkx.util.SpUtil;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static MyApplication instance;


    /**
     * Returns null in processes other than the main one, because onCreate returns there before
     * assigning instance.
     */
    public static Application getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        if (AppManager.getInstance().getCurrentActivity() == null) {
            return MyApplication.getInstance();
        }
        return (AppManager.getInstance().getCurrentActivity());
    }


    /**
     * Builds one shared OkHttp client with header-level logging, 10-second read, write and connect
     * timeouts, and cookies kept in a database-backed store, then installs it in OkGo. It reads
     * getInstance, so it must run after instance is set.
     */
    public void initOkGo() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor("log");


        //log打印级别，决定了log显示的详细程度
        logging.setPrintLevel(HttpLoggingInterceptor.Level.HEADERS);
        //log颜色级别，决定了log在控制台显示的颜色

        logging.setColorLevel(Level.INFO);
        builder.addInterceptor(logging);


        //全局的读取超时时间
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        //全局cookie，cookiestore可定制
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(MyApplication.getInstance())));
        //okgo初始化
        OkGo.getInstance().init(MyApplication.getInstance())
                .setOkHttpClient(builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //处理9.0 webview多进程问题
        String process = ProcessUtil.getProcessName(this);
        //android 9.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 a WebView data directory cannot be shared between processes, so each
            // non-main process gets a suffix named after itself.
            if (!"com.jaldevan.dhkx".equals(process)) {
                //当前进程非主进程
                WebView.setDataDirectorySuffix(process);
            }
        }

        if (!"com.jaldevan.dhkx".equals(process)) {
            //当前进程非主进程
            return;
        }
        // Assigned before the init calls below because they read it through getInstance.
        instance = this;
        Utils.init(MyApplication.getInstance());
        SpUtil.init(this);
        initOkGo();
    }



}
