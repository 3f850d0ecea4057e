/*
 * A single-method callback that delivers one asynchronous result of type T.
 */
package com.torvora.app.patcher;

public interface ResultCallback<T> {
    void onResult(T result);
}
