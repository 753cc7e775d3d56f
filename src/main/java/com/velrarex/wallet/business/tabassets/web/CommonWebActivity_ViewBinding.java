/*
 * Binding for CommonWebActivity: the constructor looks up the three required views in the given
 * root, each cast to its type, and unbind nulls the fields again, once only. No listeners are set,
 * so unbind has nothing else to detach.
 */
package com.velrarex.wallet.business.tabassets.web;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.customview.NoNetView;

/**
 * Connects the web view, the error view and the root layout to their fields.
 */
public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
    target.noNetView = Utils.findRequiredViewAsType(source, R.id.no_net_view, "field 'noNetView'", NoNetView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.noNetView = null;
    target.root = null;
  }
}
