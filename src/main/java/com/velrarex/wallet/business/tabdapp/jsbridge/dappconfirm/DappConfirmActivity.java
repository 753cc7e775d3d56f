/*
 * Request code, message flag, data, page function, URL, model and password all arrive as extras
 * from start and are read back in processData and sign. Confirm reads the password and remember
 * box on the UI thread, signs on the pool thread, and posts setResult and finish back to the UI
 * thread. The result carries the function name, the model and the password choice, so the web
 * screen can answer the right page function and reuse the settings.
 */
package com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappconfirm.component.ConfirmModel;
import com.velrarex.wallet.business.tabdapp.jsbridge.dappz.beans.SignParamsOutput;

import java.nio.charset.StandardCharsets;

import org.tron.common.utils.TransactionUtils;
import org.tron.net.CipherException;
import org.tron.net.WalletUtils;
import org.tron.walletserver.Wallet;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Shows a page's signing request, unlocks the wallet with the typed password, signs and returns
 * the result to the web screen; cancel returns RESULT_OK with "cancle".
 */
public class DappConfirmActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  private ConfirmModel model;

  public static void start(Activity activity, int requestCode, boolean isMessage, String data, String functionName,
                           String url, ConfirmModel model, String password) {
    // requestCode is both an extra and the activity request code, so sign can tell 2025 apart and
    // the caller can route the result.
    activity.startActivityForResult(new Intent(activity, DappConfirmActivity.class).putExtra("requestCode", requestCode)
        .putExtra("isMessage", isMessage)
        .putExtra("data", data).putExtra("functionName", functionName).putExtra("url", url)
        .putExtra("currentmodel", model).putExtra("password", password), requestCode);
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_dapp_confirm, 1);
    setHeaderBar(getString(R.string.confirm));
  }

  @Override
  protected void processData() {
    Intent in = getIntent();
    model = (ConfirmModel) in.getSerializableExtra("currentmodel");
    // Without a passed model, the currently selected wallet's name is used.
    if (model == null) {
      model = new ConfirmModel();
      model.walletName = WalletUtils.getSelectedWallet().getWalletName();
    }
    ((TextView) findViewById(R.id.tv_request)).setText(model.walletName + "\n" + in.getStringExtra("url")
        + "\n" + in.getStringExtra("data"));
    EditText password = findViewById(R.id.et_password);
    // A password kept from the previous request is filled in; null leaves the field empty.
    password.setText(in.getStringExtra("password"));
    CheckBox remember = findViewById(R.id.cb_remember);
    findViewById(R.id.tv_cancel).setOnClickListener(v -> onLeftButtonClick());
    findViewById(R.id.tv_confirm).setOnClickListener(v -> {
      // Views are read here on the UI thread; the pool thread gets plain values only.
      String pwd = password.getText().toString();
      boolean keep = remember.isChecked();
      runOnThreeThread(() -> sign(in, pwd, keep));
    });
  }

  private void sign(Intent in, String pwd, boolean keep) {
    try {
      // Any failure from unlocking or signing lands in the catch below, where a CipherException is
      // reported as a wrong password.
      Wallet wallet = WalletUtils.getWallet(model.walletName, pwd);
      String data = in.getStringExtra("data");
      // The password goes back only when remember is ticked; otherwise null, so the next request
      // opens with an empty field.
      Intent result = new Intent().putExtra("functionName", in.getStringExtra("functionName"))
          .putExtra("currentmodel", model).putExtra("selectedModel", true).putExtra("hasPassword", keep)
          .putExtra("password", keep ? pwd : null);
      // Transactions: the data is packed into a transaction, signed with the wallet key, and
      // returned as hex without the 0x prefix.
      if (!in.getBooleanExtra("isMessage", false)) {
        result.putExtra("transactionString", Numeric.toHexStringNoPrefix(
            TransactionUtils.sign(WalletUtils.packTransaction(data), wallet.getECKey()).toByteArray()));
      } else {
        // Messages are signed over the UTF-8 bytes of the data.
        Sign.SignatureData sig = Sign.signMessage(data.getBytes(StandardCharsets.UTF_8), wallet.getECKey());
        // 0x-prefixed r followed by s and v without prefixes; with 32-byte r and s and a 1-byte v
        // that is 0x plus 130 hex digits.
        String hex = Numeric.toHexString(sig.getR()) + Numeric.toHexStringNoPrefix(sig.getS())
            + Numeric.toHexStringNoPrefix(sig.getV());
        // Request 2025 comes from ZTron and gets message and signature together as a Parcelable;
        // other codes such as 2024 get the hex alone under sign_key.
        if (in.getIntExtra("requestCode", 0) == 2025) {
          result.putExtra("signParamsOutput", new SignParamsOutput(data, hex));
        } else {
          result.putExtra("sign_key", hex);
        }
      }
      // setResult and finish must run on the UI thread.
      runOnUIThread(() -> {
        setResult(RESULT_OK, result);
        finish();
      });
    } catch (Exception e) {
      // The screen stays open on failure, so the user can retry with another password.
      runOnUIThread(() -> ToastError(e instanceof CipherException ? R.string.wrong_password : R.string.dapp_error));
    }
  }

  @Override
  protected void onLeftButtonClick() {
    // functionName goes back on cancel too, so the page's pending call can still be answered.
    setResult(RESULT_OK, new Intent().putExtra("cancle", true)
        .putExtra("functionName", getIntent().getStringExtra("functionName")));
    finish();
  }
}
