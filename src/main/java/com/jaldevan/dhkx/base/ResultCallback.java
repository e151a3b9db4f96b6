package com.jaldevan.dhkx.base;

/**
 * 结果回调
 */
public interface ResultCallback<T> {
    
    /**
     * 成功
     * @param data 数据
     */
    void onSuccess(T data);
    
    /**
     * 失败
     * @param message 失败信息
     */
    void onError(String message);

}
