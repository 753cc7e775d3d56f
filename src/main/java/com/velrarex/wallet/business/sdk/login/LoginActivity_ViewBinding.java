/*
 * ButterKnife binding for LoginActivity: the constructor finds required views in the given root,
 * stores them in the activity's fields and keeps the clickable ones so unbind can detach their
 * listeners. findRequiredView throws if an id is absent from the layout, naming the field or
 * method in its message. unbind clears everything and may run only once.
 */
package com.velrarex.wallet.business.sdk.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrarex.wallet.R;

/**
 * Connects the login views to their fields; the wallet name goes to onClickView, cancel and login
 * to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;
  private View walletNameView;
  private View cancelView;
  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_walletname, "field 'mWalletNameTv' and method 'onClickView'");
    target.mWalletNameTv = Utils.castView(view, R.id.tv_walletname, "field 'mWalletNameTv'", TextView.class);
    walletNameView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceTv'", TextView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mLogoIv'", SimpleDraweeView.class);
    target.root = Utils.findRequiredView(source, R.id.rl_root, "field 'root'");
    // Cancel and login share onClick, which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWalletNameTv = null;
    target.mBalanceTv = null;
    target.mLogoIv = null;
    target.root = null;

    // Listeners are removed so the views no longer hold the activity after unbinding.
    walletNameView.setOnClickListener(null);
    walletNameView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
