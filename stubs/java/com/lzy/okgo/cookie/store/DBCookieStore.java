package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for OkGo's DBCookieStore, which no registry here serves: cookies kept in an SQLite table,
 * so that they outlive the process, each stored as its Set-Cookie text with the URL that set it.
 */
public class DBCookieStore extends SQLiteOpenHelper {

    private static final String TABLE = "cookie";

    public DBCookieStore(Context context) {
        super(context, "okgo_cookie.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT, domain TEXT, path TEXT, url TEXT, cookie TEXT,"
                + " PRIMARY KEY (name, domain, path))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = getWritableDatabase();
        for (Cookie cookie : cookies) {
            String[] key = {cookie.name(), cookie.domain(), cookie.path()};
            db.delete(TABLE, "name = ? AND domain = ? AND path = ?", key);
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                ContentValues values = new ContentValues();
                values.put("name", key[0]);
                values.put("domain", key[1]);
                values.put("path", key[2]);
                values.put("url", url.toString());
                values.put("cookie", cookie.toString());
                db.insert(TABLE, null, values);
            }
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "cookie"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Cookie cookie = Cookie.parse(HttpUrl.get(cursor.getString(0)), cursor.getString(1));
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
