/*
 * Stand-in for the share SDK's IUiListener (com.tencent): written from this app's callers.
 * Hears how a share request ended.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
