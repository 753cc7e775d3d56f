package org.tron.net;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.net.ServerSocket;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.tron.common.utils.TransactionUtils;
import org.tron.protos.contract.Common.ResourceCode;
import org.tron.walletserver.ConnectErrorException;
import org.tron.walletserver.StringTronUtil;
import org.tron.walletserver.Wallet;
import org.web3j.crypto.ECKeyPair;
import standin.FullNode;

@RunWith(RobolectricTestRunner.class)
public class TronAPITest {
  private final ECKeyPair key = ECKeyPair.create(BigInteger.valueOf(0x5eed)), other = ECKeyPair.create(BigInteger.TEN);
  private FullNode node;

  @Before public void up() throws Exception {
    node = FullNode.start();
    SpAPI.THIS.setFullNode("127.0.0.1", node.port());
    WalletUtils.saveWallet("main", key, "pw", false);
  }
  @After public void down() { node.stop(); }

  @Test public void delegationSignedByOwnerIsApplied() throws Exception {
    byte[] owner = WalletUtils.address(key), to = WalletUtils.address(other);
    node.seed(owner, 9_000_000, 0, 5_000_000);
    node.seed(to, 0, 0, 0);
    Wallet w = WalletUtils.getWallet("main", "pw");
    String from = WalletUtils.getSelectedWallet().getAddress(), rcv = StringTronUtil.encode58Check(to);
    assertEquals(9_000_000, TronAPI.queryAccount(from, false).getBalance());
    assertTrue(TronAPI.broadcastTransaction(TransactionUtils.sign(
        TronAPI.delegateResource(from, rcv, ResourceCode.ENERGY, 2_000_000, false, 0).getTransaction(), w.getECKey())));
    assertEquals(2_000_000, node.account(owner).getDelegatedEnergy());
    assertEquals(2_000_000, node.account(to).getAcquiredEnergy());
    assertThrows(IllegalStateException.class, () -> TronAPI.broadcastTransaction(TransactionUtils.sign(
        TronAPI.delegateResource(from, rcv, ResourceCode.ENERGY, 1_000_000, false, 0).getTransaction(), other)));
    assertEquals(2_000_000, node.account(owner).getDelegatedEnergy());
  }

  @Test public void wrongPasswordIsRefused() {
    assertThrows(CipherException.class, () -> WalletUtils.getWallet("main", "nope"));
  }

  @Test public void closedPortIsConnectError() throws Exception {
    int port;
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    SpAPI.THIS.setFullNode("127.0.0.1", port);
    assertThrows(ConnectErrorException.class, () -> TronAPI.queryAccount(WalletUtils.address(key), false));
  }

  @Test public void base58Check() {
    for (String a : new String[] {"TDGSR64oU4QDpViKfdwawSiqwyqpUB6JUD", "TCkvyP5AzwuMVmgmX59kTC8KWbshf99999"}) {
      assertEquals(a, StringTronUtil.encode58Check(StringTronUtil.decodeFromBase58Check(a)));
      assertNull(StringTronUtil.decodeFromBase58Check(a.substring(0, 33) + (a.endsWith("9") ? "8" : "9")));
    }
  }
}
