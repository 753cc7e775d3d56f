/*
 * The constructor's order matters: servers first, then settings pointing the app at them, then
 * wallets, then ledger accounts. stop shuts the servers down in reverse order, backend before the
 * node it was started with.
 */
package com.velrarex.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.math.BigInteger;

import org.tron.net.SpAPI;
import org.tron.net.WalletUtils;
import org.web3j.crypto.ECKeyPair;

import standin.FullNode;
import standin.WalletBackend;

/**
 * The host's part for the tests and the start: the stand-ins on 127.0.0.1, settings pointed at
 * them, a watch-only wallet then two signing ones (main selected), and their accounts on the ledger.
 */
public class Host {
  public static final String PASSWORD = "<wallet-password>";
  /**
   * Fixed private keys give the same addresses on every run.
   */
  public final ECKeyPair main = ECKeyPair.create(BigInteger.valueOf(1001));
  public final ECKeyPair second = ECKeyPair.create(BigInteger.valueOf(1002));
  public final FullNode node;
  public final WalletBackend backend;

  public Host() throws Exception {
    node = FullNode.start();
    backend = WalletBackend.start(node);
    SpAPI.THIS.setFullNode("127.0.0.1", node.port());
    SpAPI.THIS.setBackendUrl(backend.url());
    // Saved first, the watch-only wallet heads the names list, so a selection fallback would pick
    // it; main is selected explicitly below.
    WalletUtils.saveWallet("watch", ECKeyPair.create(BigInteger.valueOf(1000)), PASSWORD, true);
    WalletUtils.saveWallet("main", main, PASSWORD, false);
    WalletUtils.saveWallet("second", second, PASSWORD, false);
    WalletUtils.setSelectedWallet("main");
    node.seed(WalletUtils.address(main), 2_500_000, 100_000_000, 200_000_000);
    node.seed(WalletUtils.address(second), 7_000_000, 0, 0);
  }

  public void stop() {
    backend.stop();
    node.stop();
  }

  /**
   * Runs the main looper until the condition holds, for at most five seconds.
   */
  public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // 100 rounds of 50 ms make up the five seconds; each idle runs everything queued on the paused
    // main looper.
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // A final idle runs tasks posted during the last sleep or after the condition turned true.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
