/*
 * Installs one WebChromeClient in the constructor that forwards page-load progress and
 * file-chooser requests to two listener fields filled later by the setters. The client reads each
 * field on every callback, so a listener can be set or replaced at any time. While a listener is
 * unset, progress is ignored and the chooser is declined.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView whose chrome client hands progress and file-chooser calls to the set listeners.
 */
public class MyWebView extends WebView {
  private ProgressChanged progressChanged;
  private ShowFileChooser showFileChooser;

  public interface ProgressChanged {
    void onProgressChanged(WebView view, int newProgress);
  }

  public interface ShowFileChooser {
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);
  }

  public MyWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (progressChanged != null) {
          progressChanged.onProgressChanged(view, newProgress);
        }
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                       FileChooserParams fileChooserParams) {
        // False tells the WebView that no chooser was shown. A true result means the listener now
        // holds filePathCallback and must call it.
        return showFileChooser != null && showFileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
      }
    });
  }

  public void setProgressChanged(ProgressChanged progressChanged) {
    this.progressChanged = progressChanged;
  }

  public void setShowFileChooser(ShowFileChooser showFileChooser) {
    this.showFileChooser = showFileChooser;
  }
}
