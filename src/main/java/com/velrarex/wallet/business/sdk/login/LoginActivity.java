/*
 * Runs the screen where another app asks to log in with a wallet from this one. processData reads
 * the caller's package name, looks up its SDK cache entry and gathers the local wallets that are
 * not watch-only. It then shows the first wallet's name, the caller's icon and the wallet's
 * balance. Tapping the wallet name opens a popup that can replace the selection and refresh the
 * display. getAccountInfos posts all wallet addresses to the backend and keeps the reply for that
 * popup. Login returns the chosen wallet's address and name as JSON with RESULT_OK; cancel returns
 * RESULT_CANCELED.
 */
package com.velrarex.wallet.business.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.net.ICallback;
import com.velrarex.tron_base.frame.net.IObserver;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.net.RxSchedulers;
import com.velrarex.tron_base.frame.utils.ThreadPoolManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.TronApplication;
import com.velrarex.wallet.bean.dapp.DappOutput;
import com.velrarex.wallet.business.sdk.bean.AppInfo;
import com.velrarex.wallet.business.sdk.bean.SdkCache;
import com.velrarex.wallet.business.sdk.bean.Walllet;
import com.velrarex.wallet.customview.popupwindow.SelectLoginAccountWindow;
import com.velrarex.wallet.interfaces.OnSeleted2Listener;
import com.velrarex.wallet.net.HttpAPI;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.tron.net.IGrpcClient;
import org.tron.net.TronAPI;
import org.tron.net.WalletUtils;
import org.tron.walletserver.ConnectErrorException;
import org.tron.walletserver.StringTronUtil;
import org.tron.walletserver.Wallet;

public class LoginActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

  /**
   * Callers read the result through this key; its value is the Gson JSON of a Walllet holding only
   * address and name.
   */
  public static final String INTENT_LOGIN_RESULT = "intent_address_result";

  @BindView(R.id.tv_walletname)
  TextView mWalletNameTv;
  @BindView(R.id.tv_balance)
  TextView mBalanceTv;
  @BindView(R.id.iv_icon)
  SimpleDraweeView mLogoIv;
  @BindView(R.id.rl_root)
  View root;
  /**
   * The current selection. processData sets it before any refresh runs, and the refresh methods
   * and the login branch read it without a null check.
   */
  private Wallet mWallet;
  /**
   * Filled once by getWallets; entry 0 becomes the default selection, and the popup offers the
   * whole list.
   */
  private List<Wallet> mWalletLists = new ArrayList<>();
  private String mPackageName;
  /**
   * Entry for the calling package, or null when the mapping has none; every use checks for null
   * first.
   */
  private SdkCache mSdkCache;
  private SelectLoginAccountWindow selectedAccountWindow;
  /**
   * Stays null until getAccountInfos gets a successful response.
   */
  private List<DappOutput> mDappList;

  @Override
  protected void setLayout() {
    setView(R.layout.ac_login, 0);
  }

  @Override
  protected void processData() {
    // The caller's package name is the key into TronApplication.SDK_CACHE_MAPPING.
    mPackageName = getIntent().getStringExtra("intent_param_packagename");
    mSdkCache = TronApplication.SDK_CACHE_MAPPING.get(mPackageName);
    getWallets();
    // With no usable wallet the screen cancels and returns early, before any view refresh that
    // would need mWallet.
    if (mWalletLists.size() > 0) {
      mWallet = mWalletLists.get(0);
    } else {
      setResult(Activity.RESULT_CANCELED);
      finish();
      return;
    }
    refreshSelectWallet();
    // gRPC setup runs off the main thread; refreshBalance uses its own pool thread, so the two are
    // not ordered against each other.
    AsyncJob.doInBackground(() -> IGrpcClient.THIS.initGRpc());
    refreshBalance();
    getAccountInfos();
    statisticsEvent();
  }

  private void statisticsEvent() {
    if (mSdkCache != null) {
      AppInfo appInfo = mSdkCache.appInfo;
    }
  }

  private void getWallets() {
    List<String> walletNames = WalletUtils.getWalletNames();
    for (String name : walletNames) {
      Wallet wallet = WalletUtils.getWallet(name);
      // Watch-only wallets are skipped, so they never appear in the list or the popup.
      if (wallet != null && !wallet.isWatchOnly()) {
        mWalletLists.add(WalletUtils.getWallet(name));
      }
    }
  }

  private void refreshBalance() {
    // The balance query blocks on the network, so it runs on a pool thread. A
    // ConnectErrorException is only printed, and the balance text keeps its previous value.
    ThreadPoolManager.newInstance().addExecuteTask(new Runnable() {
      @Override
      public void run() {
        try {
          // balance is returned in sun; 1 TRX = 1,000,000 sun
          double balance = TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(mWallet.getAddress()), false).getBalance() / 1000000.0;
          // Views may only be changed on the UI thread, so the formatted text is posted to the
          // main looper.
          Handler handler = new Handler(Looper.getMainLooper());
          handler.post(new Runnable() {
            @Override
            public void run() {
              String bl = getResources().getString(R.string.balance_placeholder);
              mBalanceTv.setText(String.format(bl, balance));
            }
          });
        } catch (ConnectErrorException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void refreshSelectWallet() {
    mWalletNameTv.setText(mWallet.getWalletName());
    if (mSdkCache != null) {
      // The icon is set only when the caller's app info has a non-empty URL; otherwise the
      // layout's default image stays.
      if (mSdkCache.appInfo != null && !TextUtils.isEmpty(mSdkCache.appInfo.appIcon)) {
        mLogoIv.setImageURI(mSdkCache.appInfo.appIcon);
      }
    }
  }

  @OnClick({R.id.tv_walletname})
  public void onClickView(View v) {
    int vId = v.getId();
    if (vId == R.id.tv_walletname) {
      showPopWindow();
    }
  }

  private void showPopWindow() {
    // The popup is built once and reused; it receives mWalletLists and whatever mDappList holds at
    // that moment.
    if (selectedAccountWindow == null) {
      selectedAccountWindow = new SelectLoginAccountWindow(this, new OnSeleted2Listener() {
        @Override
        public void onSeleted(Wallet wallet) {
          // The new selection updates the name, icon and balance before the popup closes.
          mWallet = wallet;
          refreshSelectWallet();
          refreshBalance();
          selectedAccountWindow.dismiss();
        }
      }, mWalletLists, mDappList);
    }
    selectedAccountWindow.show(root, mWallet.getWalletName());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A popup still showing is dismissed so its window does not outlive the activity.
    if (selectedAccountWindow != null && selectedAccountWindow.isShowing()) {
      selectedAccountWindow.dismiss();
    }
  }

  @OnClick({R.id.tv_cancel, R.id.tv_login})
  public void onClick(View v) {
    int vId = v.getId();
    if (vId == R.id.tv_cancel) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    } else if (vId == R.id.tv_login) {
      Intent intent = new Intent();
      Walllet walllet = new Walllet();
      walllet.setAddress(mWallet.getAddress());
      walllet.setName(mWallet.getWalletName());
      intent.putExtra(INTENT_LOGIN_RESULT, new Gson().toJson(walllet));
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  public void getAccountInfos() {
    // Addresses are deduplicated and empty ones dropped, so two wallets sharing an address are
    // sent once.
    List<String> adds = new ArrayList<>();
    List<Wallet> wallets = new ArrayList<>();
    List<String> walletNames = WalletUtils.getWalletNames();
    for (String name : walletNames) {
      Wallet wallet = WalletUtils.getWallet(name);
      if (wallet != null && !wallet.isWatchOnly()) {
        wallets.add(wallet);
        if (!TextUtils.isEmpty(wallet.getAddress()) && !adds.contains(wallet.getAddress()))
          adds.add(wallet.getAddress());
      }
    }
    // No addresses means no request, and mDappList stays null.
    if (adds.size() == 0)
      return;
    String json = new Gson().toJson(adds);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    IRequest.getAPI(HttpAPI.class).getAccountInfos(body).compose(RxSchedulers.io_main())
            .subscribe(new IObserver(new ICallback<List<DappOutput>>() {
              @Override
              public void onResponse(String requestCode, List<DappOutput> response) {
                // On failure nothing is stored, so the popup gets null account data.
                mDappList = response;
              }

              @Override
              public void onFailure(String requestCode, String msg) {

              }

              @Override
              public void onSubscribe(Disposable d) {
              }
            }, "getAccountInfos"));
  }
}
