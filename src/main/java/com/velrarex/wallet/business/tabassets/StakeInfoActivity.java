/*
 * Base for the stake screens: each subclass supplies a title resource and an info string, and this
 * class shows them in the common info layout under a header whose back icon finishes the screen.
 */
package com.velrarex.wallet.business.tabassets;

import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import org.tron.net.WalletUtils;
import org.tron.walletserver.Wallet;

/**
 * A titled stake screen showing what it was handed; an absent value shows as empty.
 */
public abstract class StakeInfoActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
  protected abstract int title();

  protected abstract String info();

  /**
   * Reads a Serializable extra and shows it through toString; example: UnStakeActivity started
   * without an account shows an empty line.
   */
  protected String extra(String key) {
    Object value = getIntent().getSerializableExtra(key);
    return value == null ? "" : value.toString();
  }

  /**
   * Wallet name on the first line, address on the second.
   */
  protected String selectedWallet() {
    Wallet wallet = WalletUtils.getSelectedWallet();
    return wallet.getWalletName() + "\n" + wallet.getAddress();
  }

  @Override
  protected void setLayout() {
    setView(R.layout.ac_info, 1);
    setHeaderBar(getString(title()));
  }

  @Override
  protected void processData() {
    ((TextView) findViewById(R.id.tv_info)).setText(info());
  }

  @Override
  protected void onLeftButtonClick() {
    finish();
  }
}
