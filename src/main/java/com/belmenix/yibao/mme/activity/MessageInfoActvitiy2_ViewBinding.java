/*
 * Binds the three view fields of MessageInfoActvitiy2 by id and clears them again in unbind.
 */
package com.belmenix.yibao.mme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmenix.yibao.R;

public class MessageInfoActvitiy2_ViewBinding implements Unbinder {
  private MessageInfoActvitiy2 target;

  @UiThread
  public MessageInfoActvitiy2_ViewBinding(MessageInfoActvitiy2 target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfoActvitiy2_ViewBinding(MessageInfoActvitiy2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, so the layout
    // must supply all three.
    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleTitle, "field 'tvTitleTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActvitiy2 target = this.target;
    // Works once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTitle = null;
    target.tvTime = null;
    target.webView = null;
  }
}
