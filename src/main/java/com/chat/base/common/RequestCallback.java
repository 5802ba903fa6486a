/*
 * Receives a result as a code, a message and untyped data.
 */
package com.chat.base.common;

public interface RequestCallback {
    void onResult(int code, String msg, Object data);
}
