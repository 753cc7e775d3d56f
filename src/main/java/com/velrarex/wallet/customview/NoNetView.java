/*
 * Builds a centered vertical column in code: an icon, a description and a styled reload label,
 * each filled through a setter taking a resource id. setReloadable only toggles the label's
 * visibility, so a click listener set earlier stays attached.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * Load error view: an icon, a description and a reload button that shows when reloadable.
 */
public class NoNetView extends LinearLayout {
  private final ImageView icon;
  private final TextView description;
  private final TextView reload;

  public NoNetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    addView(icon = new ImageView(context));
    addView(description = new TextView(context));
    addView(reload = new TextView(context));
    reload.setBackgroundResource(R.drawable.bt_bg);
    reload.setTextColor(getResources().getColor(R.color.bt_text, null));
    // These paddings are raw pixels, not dp, so the label's size changes with screen density.
    reload.setPadding(48, 16, 48, 16);
  }

  public void setOnReloadClickListener(OnClickListener listener) {
    reload.setOnClickListener(listener);
  }

  public void setReloadDescription(int resId) {
    description.setText(resId);
  }

  public void setIcon(int resId) {
    icon.setImageResource(resId);
  }

  public void setReloadText(int resId) {
    reload.setText(resId);
  }

  public void setReloadable(boolean reloadable) {
    reload.setVisibility(reloadable ? VISIBLE : GONE);
  }

  public void setInnerTopMargin(int px) {
    // Replaces all four paddings and leaves left, right and bottom at zero.
    setPadding(0, px, 0, 0);
  }
}
