/*
 * Turns an OkGo HTTP response into a typed result by reading a JSON envelope with code, data, msg
 * and success fields. convertResponse passes the stored class to parseResponse. When success is
 * true, that method returns data as a String, JSONObject, JSONArray or JsonUtil-mapped object;
 * otherwise it throws an exception chosen by code.
 */
package com.jaldevan.dhkx.base;

import android.text.TextUtils;

import com.lzy.okgo.convert.Converter;
import com.jaldevan.dhkx.exception.BizException;
import com.jaldevan.dhkx.exception.LoginRequiredException;
import com.jaldevan.dhkx.exception.NullObject;
import com.jaldevan.dhkx.util.JsonUtil;
import com.jaldevan.dhkx.util.Logger;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseConverter<T> implements Converter<T> {

    private Class<T> type;

    public JsonResponseConverter(Class<T> clazz) {
        this.type = clazz;
    }

    private T parseResponse(Response response, Class<T> clazz) throws IOException, JSONException {
        if (clazz == null) {
            return null;
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }

        // The body can be read only once, so the text is kept and parsed from here on.
        String bodyString = responseBody.string();
        Logger.log("服务端返回-->" + response.request().url().toString(), "--" + bodyString + "--" + clazz.toString());
        JSONObject json = new JSONObject(bodyString);
        // Missing fields fall back to code 0, empty data, a default message and success false, so
        // a body without success takes the error path and throws IllegalStateException for code 0.
        int code = json.optInt("code", 0);

        // A nested object or array comes back as its JSON text, which the branches below parse
        // again.
        String data = json.optString("data", "");
        String msg = json.optString("msg", "未知错误");
        boolean success = json.optBoolean("success", false);
        if (success) {
            if (TextUtils.isEmpty(data)) {
                // Empty data yields a NullObject cast to T instead of null.
                return (T) (new NullObject());
            }
            if (clazz == String.class) {
                return (T) data;
            } else if (JSONObject.class.isAssignableFrom(clazz)) {
                return (T) new JSONObject(data);
            }  else if (JSONArray.class.isAssignableFrom(clazz)) {
                return (T) new JSONArray(data);
            } else if (clazz != null) {
                return JsonUtil.fromJson(data, clazz);
            } else {
                return (T) (new NullObject());
            }
        } else {
            // For example, code 2 throws BizException with msg, code 4 throws
            // LoginRequiredException, and code 7 throws IllegalStateException naming the code.
            if (code == 1 || code == 2 || code == 3) {
                throw new BizException(msg);
            } else if (code == 4) {
                throw new LoginRequiredException(msg);
            } else {
                throw new IllegalStateException("错误代码：" + code);
            }
        }
    }

    @Override
    public T convertResponse(Response response) throws IOException, JSONException {
        return parseResponse(response, type);
    }
}
