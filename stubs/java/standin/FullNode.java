// Stand-in for a TRON full node: the gRPC Wallet service over an in-memory ledger of accounts.
package standin;

import com.google.protobuf.ByteString;
import io.grpc.*;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import org.tron.api.GrpcAPI.*;
import org.tron.api.WalletGrpc;
import org.tron.protos.Protocol.*;
import org.tron.protos.contract.Common.ResourceCode;
import org.web3j.crypto.*;
import org.web3j.utils.Numeric;

public class FullNode extends WalletGrpc.WalletImplBase {
  private final Map<ByteString, Account> ledger = new HashMap<>();
  private final Set<ByteString> applied = new HashSet<>();
  private Server server;

  public static FullNode start() throws IOException {
    FullNode n = new FullNode();
    n.server = OkHttpServerBuilder.forPort(new InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create())
        .addService(n).build().start();
    return n;
  }
  public int port() { return server.getPort(); }
  public void stop() { server.shutdownNow(); }

  public synchronized void seed(byte[] address, long balance, long stakedBandwidth, long stakedEnergy) {
    ledger.put(ByteString.copyFrom(address), account(address).toBuilder().setBalance(balance)
        .setFrozenBandwidth(stakedBandwidth).setFrozenEnergy(stakedEnergy).build());
  }
  public synchronized Account account(byte[] address) { return get(ByteString.copyFrom(address)); }

  private Account get(ByteString a) { return ledger.getOrDefault(a, Account.newBuilder().setAddress(a).build()); }

  // ledger fields by name: "frozen_energy", "acquired_bandwidth", ...
  private static long f(AccountOrBuilder a, String field) { return (long) a.getField(Account.getDescriptor().findFieldByName(field)); }
  private void add(ByteString address, String field, long d) {
    Account.Builder a = get(address).toBuilder();
    ledger.put(address, a.setField(Account.getDescriptor().findFieldByName(field), f(a, field) + d).build());
  }
  private static String res(ResourceCode c) { return c.name().toLowerCase(Locale.ROOT); }
  private long free(ByteString owner, ResourceCode c) { return f(get(owner), "frozen_" + res(c)) - f(get(owner), "delegated_" + res(c)); }

  private static <T> void reply(StreamObserver<T> o, T v) { o.onNext(v); o.onCompleted(); }

  @Override public synchronized void getAccount(Account req, StreamObserver<Account> o) { reply(o, get(req.getAddress())); }

  /**
   * Limits here are staked plus acquired sun over 1,000,000; a real TRON node derives the energy
   * limit from the account's share of network-wide stake.
   */
  private long limit(ByteString a, ResourceCode c) { return (free(a, c) + f(get(a), "acquired_" + res(c))) / 1_000_000; }
  @Override public synchronized void getAccountResource(Account req, StreamObserver<AccountResourceMessage> o) {
    reply(o, AccountResourceMessage.newBuilder().setFreeNetLimit(600).setNetLimit(limit(req.getAddress(), ResourceCode.BANDWIDTH))
        .setEnergyLimit(limit(req.getAddress(), ResourceCode.ENERGY)).build());
  }

  private String check(ByteString owner, ResourceCode c, long amount) {
    return amount <= 0 ? "amount must be positive" : amount > free(owner, c) ? "amount exceeds the available staked " + c : null;
  }
  private String check(Transaction.raw t) {
    if (t.hasUnfreeze()) return check(t.getUnfreeze().getOwnerAddress(), t.getUnfreeze().getResource(), t.getUnfreeze().getUnfreezeBalance());
    DelegateResourceContract c = t.getDelegate();
    ByteString to = c.getReceiverAddress();
    return !t.hasDelegate() ? "no contract" : to.size() != 21 || to.byteAt(0) != 0x41 ? "invalid receiver address"
        : check(c.getOwnerAddress(), c.getResource(), c.getBalance());
  }

  private static Return ret(String err) {
    return Return.newBuilder().setResult(err == null).setMessage(ByteString.copyFromUtf8(err == null ? "" : err)).build();
  }
  private static ByteString txid(Transaction.raw r) { return ByteString.copyFrom(Hash.sha256(r.toByteArray())); }
  private TransactionExtention build(Transaction.raw.Builder raw) {
    String err = check(raw.build());
    // Only a timestamp is set; a real node also sets reference block and expiration fields and
    // rejects expired transactions.
    Transaction t = Transaction.newBuilder().setRawData(raw.setTimestamp(System.currentTimeMillis())).build();
    TransactionExtention.Builder b = TransactionExtention.newBuilder().setResult(ret(err));
    return err != null ? b.build() : b.setTransaction(t).setTxid(txid(t.getRawData())).build();
  }
  @Override public synchronized void delegateResource(DelegateResourceContract c, StreamObserver<TransactionExtention> o) {
    reply(o, build(Transaction.raw.newBuilder().setDelegate(c)));
  }
  @Override public synchronized void unfreezeBalanceV2(UnfreezeBalanceV2Contract c, StreamObserver<TransactionExtention> o) {
    reply(o, build(Transaction.raw.newBuilder().setUnfreeze(c)));
  }

  /**
   * One matching signature suffices and malformed ones are skipped; a real node checks all
   * signatures against the account's permission threshold.
   */
  private static boolean signedBy(Transaction t, ByteString owner) {
    byte[] hash = txid(t.getRawData()).toByteArray();
    for (ByteString s : t.getSignatureList()) {
      byte[] b = s.toByteArray();
      try {
        String a = Keys.getAddress(Sign.signedMessageHashToKey(hash, new Sign.SignatureData((byte) (b[64] + 27),
            Arrays.copyOfRange(b, 0, 32), Arrays.copyOfRange(b, 32, 64))));
        if (owner.equals(ByteString.copyFrom(Numeric.hexStringToByteArray("41" + a)))) return true;
      } catch (Exception malformed) {
      }
    }
    return false;
  }

  @Override public synchronized void broadcastTransaction(Transaction t, StreamObserver<Return> o) {
    Transaction.raw r = t.getRawData();
    DelegateResourceContract d = r.getDelegate();
    UnfreezeBalanceV2Contract u = r.getUnfreeze();
    ByteString owner = r.hasDelegate() ? d.getOwnerAddress() : u.getOwnerAddress();
    String err = check(r);
    if (err == null && !signedBy(t, owner)) err = "signature does not match the owner";
    // State changes here at broadcast; a real node applies a transaction only once a block
    // includes it.
    if (err == null && !applied.add(txid(r))) err = "duplicate transaction";
    if (err == null && r.hasDelegate()) {
      add(owner, "delegated_" + res(d.getResource()), d.getBalance());
      add(d.getReceiverAddress(), "acquired_" + res(d.getResource()), d.getBalance());
    } else if (err == null) {
      add(owner, "frozen_" + res(u.getResource()), -u.getUnfreezeBalance());
      add(owner, "unfrozen", u.getUnfreezeBalance());
    }
    reply(o, ret(err));
  }
}
