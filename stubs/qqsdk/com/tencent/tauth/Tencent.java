/*
 * Stand-in for the share SDK's Tencent entry point (com.tencent): written from this app's callers.
 * A plain stand-in: there is no client app to hand a share to here, so every share request ends
 * at once in the listener's onError, and no share result ever comes back through an activity result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "分享服务不可用", "no share client here (app " + appId + ")"));
    }

    /**
     * false: the result is not a share result.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
