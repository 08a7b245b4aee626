/*
 * A single callback that hands one result of type T to its receiver.
 */
package com.lordavia.mvtrailcommondemo.dialog;

public interface ResultCallback<T> {
    void onResult(T result);
}
