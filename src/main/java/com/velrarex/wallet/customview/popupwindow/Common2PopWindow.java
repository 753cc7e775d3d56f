/*
 * Builds a focusable, full-width popup whose content is a vertical list of text rows, made once in
 * the constructor. There are two rows, or three when showDebug is true. Each row keeps its
 * position and calls the matching listener method, so onItem2Click can only fire with showDebug.
 * setListener must run before a row is tapped, since the click handler calls the listener
 * directly.
 */
package com.velrarex.wallet.customview.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarex.wallet.R;

/**
 * Web menu: copy link, open in browser and, when asked for, the debug console toggle.
 */
public class Common2PopWindow extends PopupWindow {
  private OnItemClickListener listener;

  public interface OnItemClickListener {
    void onItem0Click();

    void onItem1Click();

    void onItem2Click();
  }

  public Common2PopWindow(Activity activity, boolean showDebug) {
    // The last argument makes the popup focusable, so it takes touches and the back key while
    // shown.
    super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    LinearLayout menu = (LinearLayout) getContentView();
    menu.setOrientation(LinearLayout.VERTICAL);
    setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    int[] items = showDebug ? new int[]{R.string.copy_link, R.string.open_in_browser, R.string.debug_console}
        : new int[]{R.string.copy_link, R.string.open_in_browser};
    for (int i = 0; i < items.length; i++) {
      TextView item = new TextView(activity);
      item.setText(items[i]);
      item.setTextColor(Color.BLACK);
      item.setPadding(40, 32, 40, 32);
      // The lambda captures a final copy of i, which holds this row's position.
      final int index = i;
      item.setOnClickListener(v -> {
        if (index == 0) {
          listener.onItem0Click();
        } else if (index == 1) {
          listener.onItem1Click();
        } else {
          listener.onItem2Click();
        }
      });
      menu.addView(item);
    }
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }
}
