/*
 * Forwards an error message to the given ResultCallback's onError.
 */
package com.jaldevan.dhkx.base;

public final class CallbackUtil {

    public static void dispatchError(ResultCallback callback, String message) {
        callback.onError(message);
    }
}
