// Stand-in for the NIM SDK's request callback (Java, so that callers may take the result as T or T?).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
