package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Stand-in for OkGo's Converter, which no registry here serves: turns a response into the caller's type.
 */
public interface Converter<T> {

    T convertResponse(Response response) throws Exception;
}
