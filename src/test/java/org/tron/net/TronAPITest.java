/*
 * Runs TronAPI calls against the Host's in-memory node. A delegation signed by its owner must show
 * on both accounts, while a wrong signer, a zero amount and an over-large unstake must be refused.
 * The other tests cover a wrong keystore password, an unreachable port and base58check round
 * trips.
 */
package org.tron.net;

import static org.junit.Assert.*;
import static org.tron.protos.contract.Common.ResourceCode.ENERGY;

import com.velrarex.wallet.Host;
import java.net.ServerSocket;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.tron.common.utils.TransactionUtils;
import org.tron.walletserver.ConnectErrorException;
import org.tron.walletserver.StringTronUtil;

/** The wallet core against the full node stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TronAPITest {
  Host host;

  @Before public void up() throws Exception { host = new Host(); }
  @After public void down() { host.stop(); }

  @Test public void delegationSignedByOwnerIsApplied() throws Exception {
    byte[] owner = WalletUtils.address(host.main), to = WalletUtils.address(host.second);
    String from = WalletUtils.getSelectedWallet().getAddress(), rcv = WalletUtils.getWallet("second").getAddress();
    // 2,500,000 sun is the 2.5 TRX the login screen shows for main.
    assertEquals(2_500_000, TronAPI.queryAccount(from, false).getBalance());
    assertTrue(TronAPI.broadcastTransaction(TransactionUtils.sign(TronAPI.delegateResource(from, rcv, ENERGY, 2_000_000,
        false, 0).getTransaction(), WalletUtils.getWallet("main", Host.PASSWORD).getECKey())));
    // The full 2,000,000 moves: owner's delegated_energy and receiver's acquired_energy.
    assertEquals(2_000_000, host.node.account(owner).getDelegatedEnergy());
    assertEquals(2_000_000, host.node.account(to).getAcquiredEnergy());
    // Signed with the second wallet's key, the node refuses the owner's transaction, which
    // surfaces as IllegalStateException; the ledger stays at 2,000,000.
    assertThrows(IllegalStateException.class, () -> TronAPI.broadcastTransaction(TransactionUtils.sign(
        TronAPI.delegateResource(from, rcv, ENERGY, 1_000_000, false, 0).getTransaction(), host.second)));
    assertEquals(2_000_000, host.node.account(owner).getDelegatedEnergy());
    // A zero amount is refused when the transaction is built, before any broadcast.
    assertThrows(IllegalArgumentException.class, () -> TronAPI.delegateResource(from, rcv, ENERGY, 0, false, 0));
    // 199,000,000 sun must exceed main's free staked energy, frozen minus the 2,000,000 just
    // delegated.
    assertThrows(IllegalArgumentException.class, () -> TronAPI.UnfreezeBalanceV2(from, 199_000_000, ENERGY));
  }

  @Test public void wrongPasswordIsRefused() {
    assertThrows(CipherException.class, () -> WalletUtils.getWallet("main", "nope"));
  }

  @Test public void closedPortIsConnectError() throws Exception {
    int port;
    // Binding port 0 picks a free port, and closing it at once leaves a port nothing listens on.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    SpAPI.THIS.setFullNode("127.0.0.1", port);
    assertThrows(ConnectErrorException.class, () -> TronAPI.queryAccount(WalletUtils.address(host.main), false));
  }

  @Test public void base58Check() {
    for (String a : new String[] {"TDGSR64oU4QDpViKfdwawSiqwyqpUB6JUD", "TCkvyP5AzwuMVmgmX59kTC8KWbshf99999"}) {
      assertEquals(a, StringTronUtil.encode58Check(StringTronUtil.decodeFromBase58Check(a)));
      // Changing the last character, to 8 if it ends in 9 and to 9 otherwise, breaks the checksum,
      // so decoding gives null.
      assertNull(StringTronUtil.decodeFromBase58Check(a.substring(0, 33) + (a.endsWith("9") ? "8" : "9")));
    }
  }
}
