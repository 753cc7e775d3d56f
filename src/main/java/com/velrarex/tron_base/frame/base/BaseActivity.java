/*
 * Base for the app's screens. onCreate fixes the order onCreate1, setLayout, ButterKnife binding,
 * processData, so a subclass's setLayout must set the content view before binding and processData
 * read views. setView either sets the layout alone or nests it inside the header layout and wires
 * the four header icons to overridable hooks. The header helpers look views up by id, so they need
 * setView with the header first. One loading dialog is created on first use and reused, and
 * background work goes through the shared thread pool.
 */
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
  /**
   * Only set by the header path of setView; it stays null otherwise.
   */
  private HeaderHolder headerHolder;
  /**
   * Created lazily by showLoadingDialog and reused for the life of the screen.
   */
  private Dialog loadingDialog;

  public static class HeaderHolder {
    public RelativeLayout rlFavorite;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    // Runs before any content view exists, so it must not look up views.
    onCreate1(savedInstanceState);
    setLayout();
    // Binding comes after setLayout so the annotated fields find the views the layout put in
    // place.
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
    // Example: setView(R.layout.x, 0) makes x the whole content; any other value, not only 1,
    // takes the header path.
    if (type == 0) {
      setContentView(layout);
      return;
    }
    setContentView(R.layout.base_header);
    // The screen layout is inflated into the header layout's content container and attached there,
    // since the parent is passed.
    getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.content));
    // getHeaderHolder and setFavoriteBar rely on this holder, so they need the header path first.
    headerHolder = new HeaderHolder();
    headerHolder.rlFavorite = findViewById(R.id.rl_favorite);
    // Each header icon forwards to a hook that does nothing until a subclass overrides it.
    findViewById(R.id.iv_back).setOnClickListener(v -> onLeftButtonClick());
    findViewById(R.id.iv_close).setOnClickListener(v -> onCloseButtonClick());
    findViewById(R.id.iv_refresh).setOnClickListener(v -> onRefreshButtonClick());
    findViewById(R.id.iv_right).setOnClickListener(v -> onRightButtonClick());
  }

  public HeaderHolder getHeaderHolder() {
    return headerHolder;
  }

  /**
   * Makes the back icon visible; its click reaches onLeftButtonClick.
   */
  protected void setHeaderBar(String title) {
    findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
    setMiddleTtitle(title);
  }

  protected void setMiddleTtitle(String title) {
    ((TextView) findViewById(R.id.tv_title)).setText(title);
  }

  protected void setCloseBar(int icon) {
    showIcon(R.id.iv_close, icon);
  }

  protected void setRefreshBar(int icon) {
    // 0 means no icon chosen, so the default refresh icon is used.
    showIcon(R.id.iv_refresh, icon == 0 ? R.mipmap.ic_refresh : icon);
  }

  protected void setHeaderBarAndRightImage(String title, int icon) {
    setHeaderBar(title);
    showIcon(R.id.iv_right, icon);
  }

  protected void setFavoriteBar(int icon) {
    headerHolder.rlFavorite.setVisibility(View.VISIBLE);
    ((ImageView) findViewById(R.id.iv_favorite)).setImageResource(icon);
  }

  /**
   * Shared by the close, refresh and right-icon setters: the image is set, then the view is made
   * visible.
   */
  private void showIcon(int id, int icon) {
    ImageView view = findViewById(id);
    view.setImageResource(icon);
    view.setVisibility(View.VISIBLE);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden header takes no space.
   */
  protected void showOrHideHeader(boolean show) {
    findViewById(R.id.header).setVisibility(show ? View.VISIBLE : View.GONE);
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
    // setCancelable(false) means back does not close it, so every show needs a matching
    // dismissLoadingDialog.
    if (loadingDialog == null) {
      loadingDialog = new Dialog(this, R.style.loading_dialog);
      loadingDialog.setContentView(new ProgressBar(this));
      loadingDialog.setCancelable(false);
    }
    loadingDialog.show();
  }

  protected void dismissLoadingDialog() {
    // Does nothing if the dialog was never created or is already hidden.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Queues the runnable on the shared cached pool; view work inside it must go through
   * runOnUIThread.
   */
  protected void runOnThreeThread(Runnable runnable) {
    ThreadPoolManager.newInstance().addExecuteTask(runnable);
  }

  protected void runOnUIThread(Runnable runnable) {
    runOnUiThread(runnable);
  }

  protected void go(Class<?> cls) {
    startActivity(new Intent(this, cls));
  }

  /**
   * Short toast pinned to the bottom edge with no offset.
   */
  protected void ToastAsBottom(int resId) {
    Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    toast.show();
  }

  /**
   * Short toast at the default position.
   */
  protected void ToastError(int resId) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
  }
}
