// Stand-in for a TRON full node: the gRPC Wallet service over an in-memory ledger of accounts.
package standin;

import com.google.protobuf.ByteString;
import io.grpc.InsecureServerCredentials;
import io.grpc.Server;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.*;
import org.tron.api.GrpcAPI;
import org.tron.api.WalletGrpc;
import org.tron.protos.Protocol.*;
import org.tron.protos.contract.Common.ResourceCode;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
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
        put(get(ByteString.copyFrom(address)).toBuilder().setBalance(balance)
                .setFrozenBandwidth(stakedBandwidth).setFrozenEnergy(stakedEnergy));
    }
    public synchronized Account account(byte[] address) { return get(ByteString.copyFrom(address)); }

    private Account get(ByteString a) {
        Account x = ledger.get(a);
        return x != null ? x : Account.newBuilder().setAddress(a).build();
    }
    private void put(Account.Builder a) { ledger.put(a.getAddress(), a.build()); }

    private static <T> void reply(StreamObserver<T> o, T v) { o.onNext(v); o.onCompleted(); }

    @Override public synchronized void getAccount(Account req, StreamObserver<Account> o) { reply(o, get(req.getAddress())); }

    @Override public synchronized void getAccountResource(Account req, StreamObserver<GrpcAPI.AccountResourceMessage> o) {
        Account a = get(req.getAddress());
        reply(o, GrpcAPI.AccountResourceMessage.newBuilder().setFreeNetLimit(600)
                .setNetLimit((a.getFrozenBandwidth() - a.getDelegatedBandwidth() + a.getAcquiredBandwidth()) / 1_000_000)
                .setEnergyLimit((a.getFrozenEnergy() - a.getDelegatedEnergy() + a.getAcquiredEnergy()) / 1_000_000).build());
    }

    private String checkStake(ByteString owner, ResourceCode r, long amount) {
        Account a = get(owner);
        long free = r == ResourceCode.ENERGY ? a.getFrozenEnergy() - a.getDelegatedEnergy() : a.getFrozenBandwidth() - a.getDelegatedBandwidth();
        return amount <= 0 ? "amount must be positive" : amount > free ? "amount exceeds the available staked " + r : null;
    }
    private String check(DelegateResourceContract c) {
        ByteString to = c.getReceiverAddress();
        return to.size() != 21 || to.byteAt(0) != 0x41 ? "invalid receiver address" : !ledger.containsKey(to) ? "receiver account does not exist"
                : to.equals(c.getOwnerAddress()) ? "cannot delegate to yourself" : checkStake(c.getOwnerAddress(), c.getResource(), c.getBalance());
    }
    private String check(UnfreezeBalanceV2Contract c) { return checkStake(c.getOwnerAddress(), c.getResource(), c.getUnfreezeBalance()); }

    private static GrpcAPI.TransactionExtention ext(String err, Transaction.raw.Builder raw) {
        GrpcAPI.TransactionExtention.Builder b = GrpcAPI.TransactionExtention.newBuilder();
        if (err != null) return b.setResult(GrpcAPI.Return.newBuilder().setMessage(ByteString.copyFromUtf8(err))).build();
        Transaction t = Transaction.newBuilder().setRawData(raw.setTimestamp(System.currentTimeMillis())).build();
        return b.setTransaction(t).setTxid(ByteString.copyFrom(Hash.sha256(t.getRawData().toByteArray())))
                .setResult(GrpcAPI.Return.newBuilder().setResult(true)).build();
    }

    @Override public synchronized void delegateResource(DelegateResourceContract c, StreamObserver<GrpcAPI.TransactionExtention> o) {
        reply(o, ext(check(c), Transaction.raw.newBuilder().setDelegate(c)));
    }

    @Override public synchronized void unfreezeBalanceV2(UnfreezeBalanceV2Contract c, StreamObserver<GrpcAPI.TransactionExtention> o) {
        reply(o, ext(check(c), Transaction.raw.newBuilder().setUnfreeze(c)));
    }

    private static boolean signedBy(Transaction t, ByteString owner) {
        byte[] hash = Hash.sha256(t.getRawData().toByteArray());
        for (ByteString s : t.getSignatureList()) {
            byte[] b = s.toByteArray();
            try {
                BigInteger pub = Sign.signedMessageHashToKey(hash, new Sign.SignatureData((byte) (b[64] + 27),
                        Arrays.copyOfRange(b, 0, 32), Arrays.copyOfRange(b, 32, 64)));
                if (owner.equals(ByteString.copyFrom(Numeric.hexStringToByteArray("41" + Keys.getAddress(pub))))) return true;
            } catch (Exception e) {
                // a malformed signature recovers nobody
            }
        }
        return false;
    }

    @Override public synchronized void broadcastTransaction(Transaction t, StreamObserver<GrpcAPI.Return> o) {
        Transaction.raw r = t.getRawData();
        ByteString txid = ByteString.copyFrom(Hash.sha256(r.toByteArray()));
        String err = r.hasDelegate() ? check(r.getDelegate()) : r.hasUnfreeze() ? check(r.getUnfreeze()) : "no contract";
        if (err == null && !signedBy(t, r.hasDelegate() ? r.getDelegate().getOwnerAddress() : r.getUnfreeze().getOwnerAddress())) err = "signature does not match the owner";
        if (err == null && !applied.add(txid)) err = "duplicate transaction";
        if (err == null && r.hasDelegate()) {
            DelegateResourceContract c = r.getDelegate();
            Account.Builder from = get(c.getOwnerAddress()).toBuilder(), to = get(c.getReceiverAddress()).toBuilder();
            if (c.getResource() == ResourceCode.ENERGY) {
                put(from.setDelegatedEnergy(from.getDelegatedEnergy() + c.getBalance()));
                put(to.setAcquiredEnergy(to.getAcquiredEnergy() + c.getBalance()));
            } else {
                put(from.setDelegatedBandwidth(from.getDelegatedBandwidth() + c.getBalance()));
                put(to.setAcquiredBandwidth(to.getAcquiredBandwidth() + c.getBalance()));
            }
        } else if (err == null) {
            UnfreezeBalanceV2Contract c = r.getUnfreeze();
            Account.Builder a = get(c.getOwnerAddress()).toBuilder().setUnfrozen(get(c.getOwnerAddress()).getUnfrozen() + c.getUnfreezeBalance());
            put(c.getResource() == ResourceCode.ENERGY ? a.setFrozenEnergy(a.getFrozenEnergy() - c.getUnfreezeBalance())
                    : a.setFrozenBandwidth(a.getFrozenBandwidth() - c.getUnfreezeBalance()));
        }
        reply(o, GrpcAPI.Return.newBuilder().setResult(err == null).setMessage(ByteString.copyFromUtf8(err == null ? "" : err)).build());
    }
}
