/*
 * Builder collects dialog settings and applies them to a new Dialog in build. view(layout) must be
 * called before build, which sets the inflated view as content. Fields left unset stay zero: style
 * 0 gives the default dialog theme, and a zero width or height is passed to setLayout as it is.
 */
package com.velrarex.wallet.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CustomDialog {
  public static class Builder {
    private final Context context;
    private int style;
    private boolean cancelTouchout;
    private int height;
    private int width;
    private int gravity;
    private View view;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder style(int style) {
      this.style = style;
      return this;
    }

    public Builder cancelTouchout(boolean cancelTouchout) {
      this.cancelTouchout = cancelTouchout;
      return this;
    }

    /**
     * Callers pass a layout size such as WRAP_CONTENT (-2) or MATCH_PARENT (-1).
     */
    public Builder heightDimenRes(int height) {
      this.height = height;
      return this;
    }

    public Builder widthDimenRes(int width) {
      this.width = width;
      return this;
    }

    public Builder setGravity(int gravity) {
      this.gravity = gravity;
      return this;
    }

    public Builder view(int layout) {
      // Inflating with a null parent drops the layout's root size attributes, so the window size
      // comes only from setLayout in build.
      view = LayoutInflater.from(context).inflate(layout, null);
      return this;
    }

    public View getView() {
      return view;
    }

    public Dialog build() {
      Dialog dialog = new Dialog(context, style);
      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(cancelTouchout);
      dialog.getWindow().setGravity(gravity);
      dialog.getWindow().setLayout(width, height);
      return dialog;
    }
  }
}
