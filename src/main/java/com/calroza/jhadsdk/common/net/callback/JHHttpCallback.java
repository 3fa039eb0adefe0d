package com.calroza.jhadsdk.common.net.callback;

/**
 * An IJkHttpCallback under other method names, so JHNetUtils keeps a single post method.
 * The raw body is handed on as T (only String is used).
 */
public abstract class JHHttpCallback<T> implements IJkHttpCallback {
    public abstract void onReqSuc(T data);

    public abstract void onReqFail(String error);

    @SuppressWarnings("unchecked")
    @Override
    public void onReqSuccess(String result) {
        onReqSuc((T) result);
    }

    @Override
    public void onReqFailed(String errorMsg) {
        onReqFail(errorMsg);
    }
}
