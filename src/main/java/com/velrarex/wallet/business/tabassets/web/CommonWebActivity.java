/*
 * Shows a web page or DApp in a WebView and connects it to wallet features. Intent extras read in
 * onCreate1, setLayout and processData set the screen orientation, the title, caching and which
 * JavaScript bridges ("iTron", "zTron") are added. When the page asks for a QR scan or a file,
 * requestPermissions records which one in currentRequestP, so the PermissionHelper callbacks know
 * whether to open the scanner or the gallery. Results from the scanner, gallery and confirmation
 * screens arrive in onActivityResult and reach the page as javascript: URLs posted to the WebView.
 * The isError flag is cleared when a page starts and set by load errors, and onPageFinished reads
 * it to choose between the page and the error view.
 */
package com.velrarex.wallet.business.tabassets.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.arasthel.asyncjob.AsyncJob;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IObserver;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabdapp.dapphistory.DAppDataManager;
import com.velrarex.wallet.business.tabdapp.dapphistory.bean.DAppDataBean;
import com.velrarex.wallet.business.tabdapp.jsbridge.DappAcToJs;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.component.ConfirmModel;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.ZTron;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.ZTronModel;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.Result;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.ScanQROutput;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.SignParamsOutput;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.TriggerSmartContractOutput;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.customview.NoNetView;
import com.velrarex.wallet.customview.dialog.CustomDialog;
import com.velrarex.wallet.customview.popupwindow.Common2PopWindow;
import com.velrarex.wallet.customview.qr.ScannerActivity;
import com.velrarex.wallet.interfaces.PermissionInterface;
import com.velrarex.wallet.utils.DappJs;
import com.velrarex.wallet.utils.GsonUtils;
import com.velrarex.wallet.utils.PermissionHelper;
import com.velrarex.wallet.utils.SentryUtil;
import com.velrarex.wallet.utils.UIUtils;
import com.velrarex.wallet.utils.UriUtils;

import io.reactivex.disposables.Disposable;

import org.tron.net.SpAPI;
import org.tron.net.WalletUtils;
import org.tron.walletserver.StringTronUtil;

@Deprecated
public class CommonWebActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements PermissionInterface {

  /**
   * Intent extra keys. Callers must use these exact names, or the activity falls back to the
   * defaults given where each extra is read.
   */
  public static final String CODE = "CODE";
  public static final String ICON = "icon";
  public static final String URL = "URL";
  public static final String INTENT_IS_USECACHE = "is_use_cache";
  public static final String NAME = "NAME"; //钱包名字
  public static final String TITLE = "title";
  public static final String ISDAPP = "ISDAPP";
  public static final String ISLOADJS = "ISLOADJS"; //是否要加载dappjs
  public static final String OUTSIDE = "outside";
  public static final String IDENTIFIER = "identifier"; // id，用于从库里面获取dappgo
  public static final String KEY_FROM_DAPP_SEARCH = "isFromDappSearch";
  public static final String ISLOADZTRONJS = "ISLOADZTRONJS";
  private static final String TAG = "CommonWebActivity";
  /**
   * Internal tag kept in currentRequestP, not an Android request code. It decides which permission
   * getPermissions asks for and what the grant and denial callbacks do.
   */
  private final int REQUESTP_CAMERA = 100;

  @BindView(R.id.webview)
  MyWebView webview;
  @BindView(R.id.no_net_view)
  NoNetView noNetView;
  @BindView(R.id.root)
  RelativeLayout root;
  /**
   * Request code for the gallery intent from goPicture, matched in onActivityResult.
   */
  public int REQUEST_CODE_GET_PIC_URI2 = 20001;
  /**
   * Request code that PermissionHelper reads through getPermissionsRequestCode.
   */
  public int REQUEST_CODE_PERMISSION = 20000;
  /**
   * JavaScript function name the page gives when it asks for a scan. loadJs calls it with the scan
   * result or with a failure code. It stays null until the page asks.
   */
  private String callbackMethod;
  /**
   * Set by onReceivedError and cleared by onPageStarted and the reload and refresh actions.
   * onPageFinished reads it to decide what to show.
   */
  private boolean isError;
  /**
   * Can be rewritten from https to http in onPageFinished, so later reloads and the copy and open
   * menu items use the rewritten address.
   */
  private String weburl;
  private String title;
  private boolean mIsFromDappSearch = false;
  // 屏幕方向model 区分 竖屏 横屏  跟随重力
  public static final String SCREENMODEL = "SCREENMODEL";
  private ZTron zTron;
  private boolean mIsUseCache = true;
  private PermissionHelper mPermissionHelper;
  private Dialog mReLoadWalletDialog;
  private boolean isFirst = true;
  private boolean mIsLoadJs = true;
  private boolean mIsLoadZTronJs = true;
  private DAppDataBean dAppDataBean;
  private boolean hasCollected;
  private boolean mIsDebugable;
  /**
   * Stays 0 until the first request. Any value other than REQUESTP_CAMERA is handled as the
   * storage and file-chooser case.
   */
  private int currentRequestP = 0;
  private Common2PopWindow commonPopWindow;
  private int REQUESTP_WRITE_EXTERNAL_STORAGE = 101;
  /**
   * Kept from onShowFileChooser until it is answered, either with the picked image URI or with
   * null on cancel or permission denial.
   */
  private ValueCallback<Uri[]> valueCallback;

  /**
   * Orientation comes from SCREENMODEL: "2" gives landscape and a missing or empty value gives
   * portrait. A value outside "1" to "3", such as "4", matches no case and leaves the orientation
   * unchanged. The DApp record is looked up by the IDENTIFIER extra, which can be absent.
   */
  @Override
  public void onCreate1(Bundle savedInstanceState) {
    super.onCreate1(savedInstanceState);
    String screenModel = getIntent().getStringExtra(SCREENMODEL);
    if (StringTronUtil.isEmpty(screenModel)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      switch (screenModel) {
        case "1":   //竖屏
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
        case "2":   //横屏
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        case "3":   //重力
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
          break;
      }
    }
    // Read here because setLayout and the page callbacks branch on it: the search flow shows a
    // loading title and retries failed loads without a toast.
    mIsFromDappSearch = getIntent().getBooleanExtra(KEY_FROM_DAPP_SEARCH, false);
    String identifier = getIntent().getStringExtra(IDENTIFIER);
    dAppDataBean = DAppDataManager.getInstance().getData(identifier);
  }


  /**
   * Title choice, traced: with no title and language "2", the header uses transfer_doc. With no
   * title and any other language, a non-DApp gets the fixed "Transaction Details". The literal
   * title "empty" gives a blank header. DApps put the title in the middle bar and also get close,
   * refresh and right-side menu buttons.
   */
  @Override
  protected void setLayout() {
    setView(R.layout.ac_web, 1);
    if (mIsFromDappSearch) {
      title = getString(R.string.loading_dapp);
    } else {
      title = getIntent().getStringExtra(TITLE);
    }
    boolean isDapp = getIntent().getBooleanExtra(ISDAPP, false);
    if (isDapp) {
      setCloseBar(R.mipmap.ic_close_black);
      setRefreshBar(0);
      setHeaderBarAndRightImage("", R.mipmap.ic_group);
    }

    if (StringTronUtil.isEmpty(title)) {
      if ("2".equals(SpAPI.THIS.useLanguage())) {
        if (isDapp) {
          setMiddleTtitle(StringTronUtil.getResString(R.string.transfer_doc));
        } else {
          setHeaderBar(StringTronUtil.getResString(R.string.transfer_doc));
        }
      } else {
        if (isDapp) {
          setMiddleTtitle(StringTronUtil.getResString(R.string.transfer_doc));
        } else {
          setHeaderBar("Transaction Details");
        }
      }
    } else {
      if ("empty".equals(title)) {
        setHeaderBar("");
      } else {
        if (isDapp) {
          setMiddleTtitle(title);
        } else {
          setHeaderBar(title);
        }
      }
    }
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
    super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
  }

  private DappAcToJs androidtoJs;

  @Override
  protected void processData() {
    // The no-network view's reload button refreshes the current page, as the header refresh button
    // does.
    noNetView.setOnReloadClickListener(view -> onRefreshButtonClick());
    if (getIntent().getExtras() != null) {
      // Only read when the intent has extras, so all three flags default to true.
      mIsUseCache = getIntent().getBooleanExtra(INTENT_IS_USECACHE, true);
      mIsLoadJs = getIntent().getBooleanExtra(ISLOADJS, true);
      mIsLoadZTronJs = getIntent().getBooleanExtra(ISLOADZTRONJS, true);
    }

    mPermissionHelper = new PermissionHelper(this, this);
    weburl = getIntent().getStringExtra(URL);
    LogUtils.i(TAG, "url: " + weburl);
    initRxEvent();

    String html_icon = getIntent().getStringExtra(ICON);
    String walletName = getIntent().getStringExtra(NAME);
    int html_code = getIntent().getIntExtra(CODE, -2);

    // The bridge gets the page URL, the WebView and the header data. CODE defaults to -2 when the
    // extra is absent.
    androidtoJs = new DappAcToJs(this, weburl, webview, title, html_icon, walletName, html_code);
    // Code "1" shows the header and "2" hides it. Any other code skips the toggle. In every case
    // weburl is loaded again if it is not empty.
    androidtoJs.setOnHeaderNotifyListener(code -> {
      switch (code) {
        case "1":
          showOrHideHeader(true);
          break;
        case "2":
          showOrHideHeader(false);
          break;
      }
      if (!StringTronUtil.isEmpty(weburl)) {
        webview.loadUrl(weburl);
      }
    });
    // A scan request from the page stores its callback name and then asks for the camera. Once
    // granted, ScannerActivity opens and the result comes back in onActivityResult.
    androidtoJs.setDappJsListener(callbackMethod -> {
      this.callbackMethod = callbackMethod;
      requestPermissions(REQUESTP_CAMERA);
    });
    // "iTron" is always added. "zTron" is added only when ISLOADZTRONJS is not false, and zTron
    // stays null otherwise, which onDestroy checks.
    webview.addJavascriptInterface(androidtoJs, "iTron");
    if (mIsLoadZTronJs) {
      zTron = new ZTron(this, weburl, webview, html_code);
      webview.addJavascriptInterface(zTron, "zTron");
    }
    webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    WebSettings settings = webview.getSettings();
    settings.setJavaScriptEnabled(true);
    // By default the WebView's cache mode is left alone. An explicit false forces every load to
    // skip the cache.
    if (!mIsUseCache) {
      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    boolean isOutside = getIntent().getBooleanExtra(OUTSIDE, false);
    if (!StringTronUtil.isEmpty(weburl)) {
      webview.loadUrl(weburl);
    }
    isFirst = true;
    // With OUTSIDE set to true, none of the client, progress or file-chooser hooks below are
    // installed.
    if (!isOutside) {
      webview.setWebViewClient(new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          LogUtils.i(TAG, "shouldOverrideUrlLoading url: " + url);
          if ((url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".pdf")) {
            view.loadUrl("file:///android_asset/pdf.html?" + url);
            return true;
          } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
          } else {
            try {
              Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              mContext.startActivity(intent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            return true;
          }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          if (!isError) {
            webview.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            if (mIsFromDappSearch) {
              setMiddleTtitle(view.getTitle());
            }
          } else if (!mIsFromDappSearch) {
            showErrorPage();
          } else {
            if (weburl.startsWith("https://")) {
              weburl = weburl.replace("https://", "http://");
              webview.removeJavascriptInterface("iTron");
              webview.removeJavascriptInterface("zTron");
              mIsLoadJs = false;
              onReLoadButtonClick();
            } else {
              showErrorPage();
            }
            // History is cleared after the retry or error, so going back does not return to the
            // failed load.
            webview.postDelayed(() -> webview.clearHistory(), 500);
          }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          isError = false;
        }

        // Hides the WebView until a later load finishes without error. The toast is skipped in the
        // search flow, which may still retry over http.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
          isError = true;
          webview.setVisibility(View.GONE);
          if (!mIsFromDappSearch) {
            ToastAsBottom(R.string.dapp_error);
          }
          super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
          super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
          super.onReceivedSslError(view, handler, error);
        }
      });
      // Runs on every progress change, so DappJs is evaluated again and again during each load,
      // but only when a wallet name was passed and injection has not been turned off. vConsole is
      // added as well after the menu's debug toggle.
      webview.setProgressChanged(new MyWebView.ProgressChanged() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          // evaluateJavascript must run on the WebView's UI thread, so injection is posted to the
          // main thread.
          AsyncJob.doOnMainThread(() -> {
            if (!StringTronUtil.isEmpty(walletName) && mIsLoadJs) {
              view.evaluateJavascript(DappJs.THIS.getJsText(), null);
              if (mIsDebugable) {
                view.evaluateJavascript(DappJs.THIS.getvConsoleJsText(), null);
              }
            }
          });
          // The error view's top margin is 8 while loading and 0 once progress reaches 100. A
          // progress of 0 leaves it unchanged.
          if (noNetView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noNetView.getLayoutParams();
            if (newProgress >= 100) {
              layoutParams.topMargin = 0;
            } else if (newProgress > 0) {
              layoutParams.topMargin = 8;
            }
          }
        }
      });
      // Returning true takes ownership of the chooser request. The storage permission path then
      // leads to goPicture, and the answer is delivered in onActivityResult or
      // requestPermissionsFail.
      webview.setShowFileChooser(new MyWebView.ShowFileChooser() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
          valueCallback = filePathCallback;
          requestPermissions(REQUESTP_WRITE_EXTERNAL_STORAGE);
          return true;
        }
      });
    }
  }

  /**
   * 显示收藏按钮
   */
  private void initDAppFavoriteIcon() {
    // Set up only for DApps that collectAble accepts. A click flips hasCollected on the spot and
    // saves or removes the favorite. The asynchronous isFavoriteDApp query sets the starting
    // state, and a null answer leaves it unchanged.
    if (DAppDataManager.getInstance().collectAble(dAppDataBean)) {
      getHeaderHolder().rlFavorite.setOnClickListener(view -> {
        hasCollected = !hasCollected;
        if (hasCollected) {
          setFavoriteBar(R.mipmap.icon_favorites);
          DAppDataManager.getInstance().setFavoriteDApp(dAppDataBean);
        } else {
          setFavoriteBar(R.mipmap.icon_favorite_black);
          DAppDataManager.getInstance().removeFavoriteDApp(dAppDataBean);
        }
      });
      DAppDataManager.getInstance().isFavoriteDApp(dAppDataBean).subscribe(new IObserver(new ICallback<Boolean>() {
        @Override
        public void onResponse(String id, Boolean bool) {
          if (bool != null) {
            hasCollected = bool;
            setFavoriteBar(hasCollected ? R.mipmap.icon_favorites : R.mipmap.icon_favorite_black);
          }
        }

        @Override
        public void onFailure(String id, String error) {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }
      }, "initDAppFavoriteIcon"));
    }
  }

  private void initRxEvent() {
    // Subscribes to the "shield_wallet_ak_null" event. Each event shows the reload-wallet dialog.
    RxManager rxManager = new RxManager();
    rxManager.on("shield_wallet_ak_null", o -> {
      showSKMissedReLoadWalletDialog();
    });
  }

  private void showSKMissedReLoadWalletDialog() {
    // The dialog is built once and reused on later events.
    if (mReLoadWalletDialog == null) {
      CustomDialog.Builder builder = new CustomDialog.Builder(this);
      mReLoadWalletDialog = builder.style(R.style.loading_dialog)
          .cancelTouchout(true)
          .heightDimenRes(-2)
          .widthDimenRes(-1)
          .setGravity(Gravity.CENTER)
          .view(R.layout.fail_dialog)
          .build();
      // This later call turns off outside-touch dismissal, overriding the builder's
      // cancelTouchout(true).
      mReLoadWalletDialog.setCanceledOnTouchOutside(false);
      View customView = builder.getView();
      TextView tv_cancle = customView.findViewById(R.id.tv_cancle);
      TextView tv_ok = customView.findViewById(R.id.tv_ok);
      TextView tvContent = customView.findViewById(R.id.tv_content);
      TextView tv_ok2 = customView.findViewById(R.id.tv_ok2);
      LinearLayout ll_double = customView.findViewById(R.id.ll_double);

      // Hides the two-button row and shows the single OK button.
      ll_double.setVisibility(View.GONE);
      tv_ok2.setVisibility(View.VISIBLE);

      // The message includes the address of the currently selected shield wallet.
      tvContent.setText(String.format(getString(R.string.reload_shield_wallet), WalletUtils.getSelectedShieldWallet().getAddress()));

      tv_ok2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing the dialog also finishes the activity, leaving the page.
          mReLoadWalletDialog.dismiss();
          finish();
        }
      });
    }
    mReLoadWalletDialog.show();
  }

  /**
   * 页面左侧按钮点击事件
   */
  @Override
  protected void onLeftButtonClick() {
    // The left header button acts like the back key: it goes back in WebView history, and finishes
    // only when there is none.
    super.onLeftButtonClick();
    goback();
  }


  private void goback() {
    if (webview.canGoBack()) {
      webview.goBack();
    } else {
      finish();
    }
  }

  /**
   * The back key is always consumed here, so the base activity never sees it.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
      goback();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Steps run in order: scan result, gallery cancel, then results that came back OK with data. A
    // fresh ZTronModel is created on every call.
    super.onActivityResult(requestCode, resultCode, data);
    ZTronModel zTronModel = new ZTronModel(webview);
//扫描二维码数据返回处理
    IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    // parseActivityResult returns null unless this is the scanner's request code. The scanned text
    // is read from the "SCAN_RESULT" extra and sent to the callback the page gave.
    if (scanResult != null && scanResult.getContents() != null) {
      String dapp = data.getStringExtra("SCAN_RESULT");
      Result<ScanQROutput> result = new Result<>();
      result.setData(new ScanQROutput());
      result.getData().setQrCode(dapp);

      loadJs(callbackMethod, result);
    }

    // A cancelled gallery pick answers the file chooser with null.
    if (requestCode == REQUEST_CODE_GET_PIC_URI2 && resultCode != Activity.RESULT_OK && valueCallback != null) {
      valueCallback.onReceiveValue(null);
    }
    // A "cancle" extra ends handling here. Code 2025 closes the zTron dialog by function name.
    // Other codes call the page's onerror('cancle') and reset the iTron bridge.
    if (resultCode == Activity.RESULT_OK && data != null) {
      boolean canle = data.getBooleanExtra("cancle", false);
      if (canle) {
        if (requestCode == 2025) {
          zTronModel.cancelDialog(data.getStringExtra("functionName"));
          zTron.revertIsExist();
        } else {
          webview.post(() -> webview.loadUrl("javascript:" + "onerror('cancle')"));
          androidtoJs.revertIsExist();
        }
        return;
      }
      // Confirmed transaction: the transaction string goes to the bridge's current function name
      // as a single-quoted argument. The chosen model and password state are then saved on the
      // bridge. If an exception occurs, such as a failed cast, revertIsExist is skipped.
      if (requestCode == 2022) {        //发起交易
        try {
          ConfirmModel confirmModel = (ConfirmModel) data.getSerializableExtra("currentmodel");
          String contract_ret = data.getStringExtra("transactionString");
          String password = data.getStringExtra("password");
          boolean changed = data.getBooleanExtra("selectedModel", false);
          boolean hasPassword = data.getBooleanExtra("hasPassword", false);
          if (!StringTronUtil.isEmpty(contract_ret) && !canle) {
            String js = "javascript:" + androidtoJs.getFunctionName() + "('" + contract_ret + "')";
            webview.post(() -> webview.loadUrl(js));
          }

          androidtoJs.setModel(changed, confirmModel, hasPassword, password);
          androidtoJs.revertIsExist();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if (requestCode == 2024) {    //返回上一个页面添加签名信息
        String sign_ret = data.getStringExtra("sign_key");
        if (!StringTronUtil.isEmpty(sign_ret)) {
          String js = "javascript:" + androidtoJs.getFunctionName() + "('" + sign_ret + "')";
          webview.post(() -> webview.loadUrl(js));
          androidtoJs.revertIsExist();
        }
      } else if (requestCode == 2025) {  //新接口交易
        try {
          String key = data.getStringExtra("transactionString");
          SignParamsOutput signParamsOutput = data.getParcelableExtra("signParamsOutput");
          String functionName = data.getStringExtra("functionName");
          if (!StringTronUtil.isEmpty(key) && !canle) {
            Result<TriggerSmartContractOutput> result = new Result<>();
            result.setData(new TriggerSmartContractOutput());
            result.getData().setTransaction(WalletUtils.printTransactionToJSONs(WalletUtils.packTransaction(key)));
            zTronModel.loadJs(functionName, result);
          } else if (signParamsOutput != null && !canle) {
            Result<SignParamsOutput> result = new Result<>();
            result.setData(signParamsOutput);
            zTronModel.loadJs(functionName, result);
          }

          zTron.revertIsExist();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else if (requestCode == REQUEST_CODE_GET_PIC_URI2) {
        try {
          // Only a non-null URI is delivered to the chooser. Failures are reported through
          // SentryUtil.
          Uri result = UriUtils.INSTANCE.getImageUri(mContext, data);
          if (result != null && valueCallback != null) {
            valueCallback.onReceiveValue(new Uri[]{result});
          }
        } catch (Exception e) {
          SentryUtil.captureException(e);
        }

      }
    }
  }

  @Override
  public void onReLoadButtonClick() {
    super.onReLoadButtonClick();
    if (!StringTronUtil.isEmpty(weburl)) {
      isError = false;
      webview.loadUrl(weburl);
    }
  }

  @Override
  protected void onCloseButtonClick() {
    super.onCloseButtonClick();
    finish();
  }


  @Override
  protected void onRefreshButtonClick() {
    super.onRefreshButtonClick();
    if (!StringTronUtil.isEmpty(weburl)) {
      isFirst = true;
      isError = false;
      webview.reload();
    }
  }

  @Override
  protected void onRightButtonClick() {
    super.onRightButtonClick();
    showPopWindow();

  }


  /**
   * A new popup is built each time. Items: copy the URL, open it in an external app, or toggle
   * debug mode and reload so that progress-time injection adds vConsole. BadTokenException is
   * caught for when the activity's window can no longer show popups.
   */
  private void showPopWindow() {
    commonPopWindow = new Common2PopWindow((Activity) mContext, true);
    commonPopWindow.setListener(new Common2PopWindow.OnItemClickListener() {
      @Override
      public void onItem0Click() {
        UIUtils.copy(weburl);
        IToast.getIToast().show(getString(R.string.already_copy));
        commonPopWindow.dismiss();
      }

      @Override
      public void onItem1Click() {
        if (!StringTronUtil.isEmpty(weburl)) {
          goIntent(weburl);
        }
        commonPopWindow.dismiss();
      }

      @Override
      public void onItem2Click() {
        mIsDebugable = !mIsDebugable;
        webview.reload();
        commonPopWindow.dismiss();
      }
    });
    try {
      commonPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    } catch (WindowManager.BadTokenException e) {
      e.printStackTrace();
    }
  }

  public void goIntent(String url) {
    // ACTION_VIEW on the parsed URL. Exceptions, such as no app to handle it, are printed and
    // ignored.
    try {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void goPicture() {
    // Lets the user pick any image type. The result comes back under REQUEST_CODE_GET_PIC_URI2.
    Intent galleryIntent =
        new Intent(Intent.ACTION_GET_CONTENT);
    galleryIntent.setType("image/*");
    startActivityForResult(galleryIntent, REQUEST_CODE_GET_PIC_URI2);
  }


  @Override
  protected void onDestroy() {
    // The WebView is detached from its parent before destroy() is called. zTron is cleaned up only
    // if it was created.
    super.onDestroy();
    ViewParent parent = webview.getParent();
    if (parent != null && parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(webview);
    }
    webview.destroy();
    if (zTron != null) {
      zTron.onDestroy();
    }
  }


  /*
   *  权限申请部分
   * */
  public void requestPermissions(int p) {
    // The tag must be stored before calling the helper, because the helper's callbacks
    // (getPermissions and success or failure) read currentRequestP.
    currentRequestP = p;
    mPermissionHelper.requestPermissions();
  }

  @Override
  public int getPermissionsRequestCode() {
    return REQUEST_CODE_PERMISSION;
  }

  @Override
  public String[] getPermissions() {
    // The camera for scans. Any other tag, including the initial 0, asks for external storage.
    if (REQUESTP_CAMERA == currentRequestP) {
      return new String[]{Manifest.permission.CAMERA};
    } else {
      return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
  }

  @Override
  public void requestPermissionsSuccess() {
    // A granted camera permission opens the scanner. A granted storage permission opens the
    // gallery.
    if (REQUESTP_CAMERA == currentRequestP) {
      ScannerActivity.start(CommonWebActivity.this);
    } else {
      goPicture();
    }
  }

  @Override
  public void requestPermissionsFail() {
    // On denial, a scan request sends the page a Result with code 10005 through its callback, and
    // a file request answers the chooser with null.
    ToastError(R.string.error_permission1);
    if (REQUESTP_CAMERA == currentRequestP) {
      Result<ScanQROutput> result = new Result<>();
      result.setCode(10005);
      loadJs(callbackMethod, result);
    } else if (valueCallback != null) {
      valueCallback.onReceiveValue(null);
    }
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
      grantResults) {
    try {
      // Results the helper handles stop here. Others go to the base activity. Exceptions are
      // reported to SentryUtil, not thrown.
      if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
        return;
      }
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    } catch (Exception e) {
      SentryUtil.captureException(e);
    }
  }

  @Override
  public void showErrorPage() {
    // With a network connection the page is treated as unreachable and reload is turned off.
    // Without one, a no-network message and reload button appear. The inner margin is 80dp
    // converted to pixels.
    if (TronConfig.hasNet) {
      noNetView.setReloadDescription(R.string.web_unaccess);
      noNetView.setIcon(R.mipmap.ic_invalid_url);
      noNetView.setReloadable(false);
    } else {
      noNetView.setReloadDescription(R.string.net_error);
      noNetView.setIcon(R.mipmap.ic_no_net);
      noNetView.setReloadText(R.string.reload);
      noNetView.setReloadable(true);
    }
    noNetView.setInnerTopMargin(UIUtils.dip2px(80));
    noNetView.setVisibility(View.VISIBLE);
  }


  public void loadJs(String callbackMethed, Result result) {
    // The Result is turned into JSON with Gson and wrapped as one single-quoted string argument,
    // for example callback "cb" gives javascript:cb('<json>'). The page must parse the string. The
    // load is posted to the WebView's thread.
    String js = "javascript:" + callbackMethed + "('" + GsonUtils.toGsonString(result) + "')";
    webview.post(() -> webview.loadUrl(js));
  }
}
