package com.velrarex.wallet.business.tabassets.tronpower.stake2;

import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;

import org.tron.net.WalletUtils;
import org.tron.walletserver.Wallet;

public class StakeTRX2Activity extends BaseActivity<EmptyPresenter, EmptyModel> {

  @Override
  protected void setLayout() {
    setView(R.layout.ac_info, 1);
    setHeaderBar(getString(R.string.stake_trx));
  }

  @Override
  protected void processData() {
    Wallet wallet = WalletUtils.getSelectedWallet();
    ((TextView) findViewById(R.id.tv_info)).setText(wallet.getWalletName() + "\n" + wallet.getAddress());
  }

  @Override
  protected void onLeftButtonClick() {
    finish();
  }
}
