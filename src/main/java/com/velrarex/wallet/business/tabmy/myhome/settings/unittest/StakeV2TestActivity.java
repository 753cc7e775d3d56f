/*
 * A debug screen for resource staking, built on seven buttons. When the screen opens, it fills the
 * receiver list and starts a task that loads the selected wallet's account and resource data into
 * two fields. The click handlers later read those fields. bt2 and bt4 pass the loaded data to
 * unstake screens, bt3 and bt5 open the stake and resource-management screens, and bt1 does
 * nothing. bt7 and bt6 decrypt the selected wallet and then broadcast signed delegate or unfreeze
 * transactions in loops paced one second apart. These loops run in tasks handed to
 * runOnThreeThread, and the loading dialog stays up until the loops finish.
 */
package com.velrarex.wallet.business.tabmy.myhome.settings.unittest;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.stakev2.unstake.UnStakeV2Activity;
import com.velrarex.wallet.business.tabassets.tronpower.management.ResourceManagementActivity;
import com.velrarex.wallet.business.tabassets.tronpower.stake2.StakeTRX2Activity;
import com.velrarex.wallet.business.tabassets.tronpower.unstake.UnStakeActivity;
import com.velrarex.wallet.utils.BigDecimalUtils;
import com.velrarex.wallet.utils.NoDoubleClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.tron.api.GrpcAPI;
import org.tron.common.utils.TransactionUtils;
import org.tron.net.CipherException;
import org.tron.net.TronAPI;
import org.tron.net.WalletUtils;
import org.tron.protos.Protocol;
import org.tron.protos.contract.Common;
import org.tron.walletserver.ConnectErrorException;
import org.tron.walletserver.Wallet;

public class StakeV2TestActivity extends BaseActivity<EmptyPresenter, EmptyModel> {


    @BindView(R.id.bt_1)
    View bt1;
    @BindView(R.id.bt_2)
    View bt2;
    @BindView(R.id.bt_3)
    View bt3;
    @BindView(R.id.bt_4)
    View bt4;
    @BindView(R.id.bt_5)
    View bt5;
    @BindView(R.id.bt_6)
    View bt6;
    @BindView(R.id.bt_7)
    View bt7;
    /**
     * Written by the load task started in processData. A click handler reads whatever the field
     * holds when it is tapped, which can be null.
     */
    private Protocol.Account account;
    private GrpcAPI.AccountResourceMessage accountRes;
    /**
     * Read by bt7's loops, which send one transaction to each entry.
     */
    private List<String> testAddressList = new ArrayList<>();


    /**
     * Appends 35 entries, and every bt7 pass iterates over all of them. Calling this twice would
     * double the list, because it never clears the list first.
     */
    public void addAddress() {
        testAddressList.add("TDGSR64oU4QDpViKfdwawSiqwyqpUB6JUD");
        testAddressList.add("TNTPAAYqwunio7G5M1wHUfBB6hPHx16nqY");
        testAddressList.add("TPdNRmFGZ9YbNc2PHfpUEqhr3KbpWnBeba");
        testAddressList.add("TDsoBJxrNiXwMcFQmk5oqW3EqYHyKkk6pC");
        testAddressList.add("TW3gc2omYjk3hazrRq6hRWjJaiHfxPV59j");
        testAddressList.add("TQyjkYcUWTCiyqd6FdREQw8QWx2Tkhr8iz");
        testAddressList.add("TLLpedRL3d7c3u5SiHq7xD5UgfmtFjQKt3");
        testAddressList.add("TBNHWckSxxzHbJgMeUaYin4ABMcLvmWiPz");
        testAddressList.add("TT8KFZLqBxdBUpwVyPbUeBVpSXD6zzf59p");
        testAddressList.add("THoAJaTCfpsskshr6cWRVvfUX9MCaZDKP1");
        testAddressList.add("TAAYhcCPddABPMXcKowN9rRKoJe5mAreNb");
        testAddressList.add("TXEnJiHrjQhcvKat8AtsqoncdzKbz2aBXC");
        testAddressList.add("TVGcrhDcEWvSBsQdtLZ2XoMVLqaD8SRRJR");
        testAddressList.add("TH6DyKUXUY7f8VDFYjNjJkP5dAP7VCbzkx");
        testAddressList.add("TXHEjrFdBTJoXV5Q4QSZtoJm5RQS3UUqvP");
        testAddressList.add("TRxiyR3cJPwyMMpq3WQQF7xiRkNDLkyd9X");
        testAddressList.add("TFtzWUH2oBXTXZfUSuS7CZJcj2BS2zr9Cq");
        testAddressList.add("TXTNcgJHD9GPfpiTbSG2VGtfdfii9VcpEr");
        testAddressList.add("TSNEe5Tf4rnc9zPMNXfaTF5fZfHDDH8oyW");
        testAddressList.add("TXxTPxdfygLVjj6zLNukCELkGtMjPVQg16");
        testAddressList.add("TB233wApK7DtxAsES8pvDuuNULR7uhBJvj");
        testAddressList.add("TT5ZmVgbxiPyixb5Y99F4i5vcDygwH1mPm");
        testAddressList.add("TXDaynu1efMr4NHcidQEkUVWsvoS4rn6LK");
        testAddressList.add("TDEmLiGoSgWHjnQiodF2vAp4dHAbSLzf3S");
        testAddressList.add("TCrDi83pUoK17GbwxN1SckM3YNXzahWvoN");
        testAddressList.add("TXNKy284JtZv8DZvzUPxvAtR1PBhYa3N5X");
        testAddressList.add("TRXPT6Ny7EFvTPv7mFUqaFUST39WUZ4zzz");
        testAddressList.add("TQ6j2LUBnPQScrHxgTrDNTKUD3J8p6qo6L");
        testAddressList.add("TRx4znAxu5FWxb5ccVUX89TtZ8qWF2PM2b");
        testAddressList.add("TGXD5vRuCng2k8Ei51u4fmLxYzAUcJngGP");
        testAddressList.add("TBkfseHPqFrT3N2jEQjuWCRcjL1tpJpwYP");
        testAddressList.add("TWRLPBHnRd3b5jGzv3qnqqSnHUH1D1NKBq");
        testAddressList.add("THa9tCSeDyJns8fWCJoYTHZWsLEUfLtDcy");
        testAddressList.add("TCkvyP5AzwuMVmgmX59kTC8KWbshf99999");
        testAddressList.add("THa9tCSeDyJns8fWCJoYTHZWsLEUfLtDcy");
    }

    /**
     * The owner address is read here, on the calling thread, before the task starts, so the task
     * queries the wallet that was selected at this moment.
     */
    @Override
    protected void processData() {
        addAddress();
        showLoadingDialog();
        String ownerAddress = WalletUtils.getSelectedWallet().getAddress();
        // The dialog is dismissed through runOnUIThread on both the success path and the
        // ConnectErrorException path, so the dialog always closes after a connection error.
        runOnThreeThread(() -> {
            //拿到查询的数据
            try {
                account = TronAPI.queryAccount(ownerAddress, false);
                accountRes = TronAPI.getAccountRes(ownerAddress);
                // After a ConnectErrorException both fields stay null.
                runOnUIThread(() -> dismissLoadingDialog());
            } catch (ConnectErrorException e) {
                e.printStackTrace();
                runOnUIThread(() -> dismissLoadingDialog());
            }
        });

        bt1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

            }
        });
        bt2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // If tapped before the query task finishes, this passes null for account and
                // accountRes.
                UnStakeV2Activity.start(StakeV2TestActivity.this, account, accountRes);
            }
        });
        bt3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                go(StakeTRX2Activity.class);
            }
        });
        bt4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // This passes only the account, not accountRes, and it uses mContext rather than
                // the activity reference.
                UnStakeActivity.start(mContext, account);
            }
        });
        bt5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(StakeV2TestActivity.this, ResourceManagementActivity.class);
                startActivity(intent);
            }
        });
        bt7.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The wallet and its address are captured on the UI thread, and the task uses the
                // wallet name to reload a decrypted copy.
                Wallet wallet = WalletUtils.getSelectedWallet();
                String ownerAddress = wallet.getAddress();
                showLoadingDialog();
                runOnThreeThread(() -> {
                    // This copy supplies the signing key through getECKey() for every transaction
                    // in the four passes below.
                    Wallet wallet1 = null;
                    try {
                        // An IOException or CipherException ends the task before any send.
                        wallet1 = WalletUtils.getWallet(wallet.getWalletName(),
                                "<wallet-password>");
                    } catch (CipherException e) {
                        e.printStackTrace();
                        runOnUIThread(() -> dismissLoadingDialog());
                        return;
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    // There are four passes over the receiver list. They differ only in the
                    // resource code and in the fifth argument of delegateResource: ENERGY with
                    // false, ENERGY with true, BANDWIDTH with true, then BANDWIDTH with false.
                    // With 35 entries, a one-second pause per send and four passes, the whole run
                    // takes at least 140 seconds.
                    for (String receiverAddress : testAddressList) {
                        try {
                            Random random = new Random();
                            // nextInt(10) returns 0 to 9, and multiplying by 10^6 gives the
                            // amount. For example, 7 becomes 7,000,000, and 0 gives an amount of
                            // 0.
                            int randomNumber = random.nextInt(10);
                            long stakeAmount = BigDecimalUtils.mul_(randomNumber, Math.pow(10, 6)).longValue();
                            // Builds the delegate transaction, signs it with the wallet's key and
                            // broadcasts it. An exception for one receiver is printed and the loop
                            // moves on to the next receiver.
                            TronAPI.broadcastTransaction(TransactionUtils.sign(
                                    TronAPI.delegateResource(ownerAddress, receiverAddress,
                                            Common.ResourceCode.ENERGY,
                                            stakeAmount,
                                            false, 0).getTransaction(), wallet1.getECKey()));
                            LogUtils.i("delegateResource1-Success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Pauses one second between sends. An interrupt is rethrown as a
                            // RuntimeException, which ends the task before the dialog is
                            // dismissed.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    for (String receiverAddress : testAddressList) {
                        try {
                            Random random = new Random();
                            int randomNumber = random.nextInt(10);
                            long stakeAmount = BigDecimalUtils.mul_(randomNumber, Math.pow(10, 6)).longValue();
                            TronAPI.broadcastTransaction(TransactionUtils.sign(
                                    TronAPI.delegateResource(ownerAddress, receiverAddress,
                                            Common.ResourceCode.ENERGY,
                                            stakeAmount,
                                            true, 0).getTransaction(), wallet1.getECKey()));
                            LogUtils.i("delegateResource2-Success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    for (String receiverAddress : testAddressList) {
                        try {
                            Random random = new Random();
                            int randomNumber = random.nextInt(10);
                            long stakeAmount = BigDecimalUtils.mul_(randomNumber, Math.pow(10, 6)).longValue();
                            TronAPI.broadcastTransaction(TransactionUtils.sign(
                                    TronAPI.delegateResource(ownerAddress, receiverAddress,
                                            Common.ResourceCode.BANDWIDTH,
                                            stakeAmount,
                                            true, 0).getTransaction(), wallet1.getECKey()));
                            LogUtils.i("delegateResource3-Success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    for (String receiverAddress : testAddressList) {
                        try {
                            Random random = new Random();
                            int randomNumber = random.nextInt(10);
                            long stakeAmount = BigDecimalUtils.mul_(randomNumber, Math.pow(10, 6)).longValue();
                            TronAPI.broadcastTransaction(TransactionUtils.sign(
                                    TronAPI.delegateResource(ownerAddress, receiverAddress,
                                            Common.ResourceCode.BANDWIDTH,
                                            stakeAmount,
                                            false, 0).getTransaction(), wallet1.getECKey()));
                            LogUtils.i("delegateResource4-Success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // Runs only after all four passes have finished, and posts the dismissal back
                    // to the UI thread.
                    runOnUIThread(()->{dismissLoadingDialog();});
                });
            }
        });
        bt6.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Wallet wallet = WalletUtils.getSelectedWallet();
                String ownerAddress = wallet.getAddress();
                // 1 × 10^6 = 1,000,000 is computed once on the UI thread and reused for every
                // unfreeze.
                long stakeAmount = BigDecimalUtils.mul_(1, Math.pow(10, 6)).longValue();
                showLoadingDialog();
                runOnThreeThread(() -> {
                    Wallet wallet1 = null;
                    try {
                        wallet1 = WalletUtils.getWallet(wallet.getWalletName(),
                                "<wallet-password>");
                    } catch (CipherException e) {
                        e.printStackTrace();
                        runOnUIThread(() -> dismissLoadingDialog());
                        return;
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    // Sends 31 identical ENERGY unfreeze transactions of 1,000,000 each, one
                    // second apart, so the run takes at least 31 seconds. A failure on one send is
                    // printed and the next send is still tried.
                    for (int i = 0; i < 31; i++) {
                        try {
                            TronAPI.broadcastTransaction(TransactionUtils.sign(TronAPI.UnfreezeBalanceV2(ownerAddress, stakeAmount, Common.ResourceCode.ENERGY).getTransaction(), wallet1.getECKey()));
                            LogUtils.i("UnfreezeBalanceV2-Success");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    runOnUIThread(()->{dismissLoadingDialog();});
                });
            }
        });

    }

    @Override
    protected void onLeftButtonClick() {
        // Unlike SqliteDataActivity, this closes the screen without calling the base handler
        // first.
        finish();
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_stakev2_test, 1);
        setHeaderBar("质押2.0");
    }
}
