/*
 * Binding for StakeV2TestActivity: the constructor finds bt_1 to bt_7 in the given root and stores
 * them, and unbind clears the fields once, throwing on a second call.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarex.wallet.R;

/**
 * Connects the seven buttons to their fields; the activity sets their listeners itself.
 */
public class StakeV2TestActivity_ViewBinding implements Unbinder {
  private StakeV2TestActivity target;

  public StakeV2TestActivity_ViewBinding(StakeV2TestActivity target) {
    // Searches the decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public StakeV2TestActivity_ViewBinding(StakeV2TestActivity target, View source) {
    this.target = target;
    // Plain View fields: findRequiredView throws if an id is missing but checks no type.
    target.bt1 = Utils.findRequiredView(source, R.id.bt_1, "field 'bt1'");
    target.bt2 = Utils.findRequiredView(source, R.id.bt_2, "field 'bt2'");
    target.bt3 = Utils.findRequiredView(source, R.id.bt_3, "field 'bt3'");
    target.bt4 = Utils.findRequiredView(source, R.id.bt_4, "field 'bt4'");
    target.bt5 = Utils.findRequiredView(source, R.id.bt_5, "field 'bt5'");
    target.bt6 = Utils.findRequiredView(source, R.id.bt_6, "field 'bt6'");
    target.bt7 = Utils.findRequiredView(source, R.id.bt_7, "field 'bt7'");
  }

  @Override
  public void unbind() {
    StakeV2TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.bt5 = null;
    target.bt6 = null;
    target.bt7 = null;
  }
}
