package com.velrarex.tron_base.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;

/**
 * Screen frame: onCreate1, setLayout, view binding, processData; an optional header bar above the
 * layout and a loading dialog. P and M are type slots the screens name.
 */
public abstract class BaseActivity<P, M> extends Activity {
  protected Context mContext;
  private HeaderHolder headerHolder;
  private Dialog loadingDialog;

  public static class HeaderHolder {
    public View header;
    public ImageView ivBack, ivClose, ivRefresh, ivRight, ivFavorite;
    public TextView tvTitle;
    public RelativeLayout rlFavorite;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    onCreate1(savedInstanceState);
    setLayout();
    ButterKnife.bind(this);
    processData();
  }

  public void onCreate1(Bundle savedInstanceState) {
  }

  protected abstract void setLayout();

  protected abstract void processData();

  /**
   * type 0 shows the layout alone, type 1 puts the header bar above it.
   */
  protected void setView(int layout, int type) {
    if (type == 0) {
      setContentView(layout);
      return;
    }
    setContentView(R.layout.base_header);
    getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.content));
    HeaderHolder h = headerHolder = new HeaderHolder();
    h.header = findViewById(R.id.header);
    h.ivBack = findViewById(R.id.iv_back);
    h.ivClose = findViewById(R.id.iv_close);
    h.ivRefresh = findViewById(R.id.iv_refresh);
    h.ivRight = findViewById(R.id.iv_right);
    h.ivFavorite = findViewById(R.id.iv_favorite);
    h.tvTitle = findViewById(R.id.tv_title);
    h.rlFavorite = findViewById(R.id.rl_favorite);
    h.ivBack.setOnClickListener(v -> onLeftButtonClick());
    h.ivClose.setOnClickListener(v -> onCloseButtonClick());
    h.ivRefresh.setOnClickListener(v -> onRefreshButtonClick());
    h.ivRight.setOnClickListener(v -> onRightButtonClick());
  }

  public HeaderHolder getHeaderHolder() {
    return headerHolder;
  }

  protected void setHeaderBar(String title) {
    headerHolder.ivBack.setVisibility(View.VISIBLE);
    setMiddleTtitle(title);
  }

  protected void setMiddleTtitle(String title) {
    headerHolder.tvTitle.setText(title);
  }

  protected void setCloseBar(int icon) {
    showIcon(headerHolder.ivClose, icon);
  }

  protected void setRefreshBar(int icon) {
    showIcon(headerHolder.ivRefresh, icon == 0 ? R.mipmap.ic_refresh : icon);
  }

  protected void setHeaderBarAndRightImage(String title, int icon) {
    setHeaderBar(title);
    showIcon(headerHolder.ivRight, icon);
  }

  protected void setFavoriteBar(int icon) {
    headerHolder.rlFavorite.setVisibility(View.VISIBLE);
    headerHolder.ivFavorite.setImageResource(icon);
  }

  private void showIcon(ImageView view, int icon) {
    view.setImageResource(icon);
    view.setVisibility(View.VISIBLE);
  }

  protected void showOrHideHeader(boolean show) {
    headerHolder.header.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  protected void onLeftButtonClick() {
  }

  protected void onRightButtonClick() {
  }

  protected void onCloseButtonClick() {
  }

  protected void onRefreshButtonClick() {
  }

  public void onReLoadButtonClick() {
  }

  public void showErrorPage() {
  }

  protected void showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = new Dialog(this, R.style.loading_dialog);
      loadingDialog.setContentView(new ProgressBar(this));
      loadingDialog.setCancelable(false);
    }
    loadingDialog.show();
  }

  protected void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  protected void dismissLoadingDialog() {
    dismissLoading();
  }

  protected void runOnThreeThread(Runnable runnable) {
    ThreadPoolManager.newInstance().addExecuteTask(runnable);
  }

  protected void runOnUIThread(Runnable runnable) {
    runOnUiThread(runnable);
  }

  protected void go(Class<?> cls) {
    startActivity(new Intent(this, cls));
  }

  protected void ToastAsBottom(int resId) {
    Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.show();
  }

  protected void ToastError(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }
}
