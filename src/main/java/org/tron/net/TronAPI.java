/*
 * Static wrappers over the node's blocking gRPC stub; each decodes base58 addresses into
 * ByteStrings and builds the request message. The account queries turn gRPC status errors into the
 * checked ConnectErrorException. The transaction builders and broadcast throw unchecked exceptions
 * when the node reports failure, and they let status errors pass through.
 */
package org.tron.net;

import com.google.protobuf.ByteString;
import io.grpc.StatusRuntimeException;
import org.tron.api.GrpcAPI;
import org.tron.api.WalletGrpc;
import org.tron.protos.Protocol;
import org.tron.protos.contract.Common;
import org.tron.walletserver.ConnectErrorException;
import org.tron.walletserver.StringTronUtil;

public class TronAPI {
  private static ByteString addr(String base58) {
    byte[] b = StringTronUtil.decodeFromBase58Check(base58);
    // An address that fails to decode becomes an empty ByteString, not an error, so the node
    // receives an empty address.
    return b == null ? ByteString.EMPTY : ByteString.copyFrom(b);
  }

  /**
   * A stub is fetched per call, so a changed node setting and a fresh 20-second deadline apply
   * each time.
   */
  private static WalletGrpc.WalletBlockingStub api() { return IGrpcClient.THIS.stub(); }

  private static Protocol.Account of(ByteString address) {
    return Protocol.Account.newBuilder().setAddress(address).build();
  }

  public static Protocol.Account queryAccount(byte[] address, boolean solidity) throws ConnectErrorException {
    try {
      return api().getAccount(of(ByteString.copyFrom(address)));
    } catch (StatusRuntimeException e) {
      throw new ConnectErrorException(e.getStatus().toString(), e);
    }
  }

  public static Protocol.Account queryAccount(String base58, boolean solidity) throws ConnectErrorException {
    // The string form decodes to the same 21 bytes that the byte[] overload sends.
    return queryAccount(addr(base58).toByteArray(), solidity);
  }

  public static GrpcAPI.AccountResourceMessage getAccountRes(String base58) throws ConnectErrorException {
    try {
      return api().getAccountResource(of(addr(base58)));
    } catch (StatusRuntimeException e) {
      throw new ConnectErrorException(e.getStatus().toString(), e);
    }
  }

  public static GrpcAPI.TransactionExtention delegateResource(String owner, String receiver, Common.ResourceCode code,
      long amount, boolean lock, long lockPeriod) {
    return accepted(api().delegateResource(Protocol.DelegateResourceContract.newBuilder()
        .setOwnerAddress(addr(owner)).setReceiverAddress(addr(receiver)).setResource(code)
        .setBalance(amount).setLock(lock).setLockPeriod(lockPeriod).build()));
  }

  public static GrpcAPI.TransactionExtention UnfreezeBalanceV2(String owner, long amount, Common.ResourceCode code) {
    return accepted(api().unfreezeBalanceV2(Protocol.UnfreezeBalanceV2Contract.newBuilder()
        .setOwnerAddress(addr(owner)).setUnfreezeBalance(amount).setResource(code).build()));
  }

  private static GrpcAPI.TransactionExtention accepted(GrpcAPI.TransactionExtention t) {
    // The node answers with a result flag and a message; a false flag becomes an
    // IllegalArgumentException carrying the message as UTF-8 text.
    if (!t.getResult().getResult()) throw new IllegalArgumentException(t.getResult().getMessage().toStringUtf8());
    return t;
  }

  public static boolean broadcastTransaction(Protocol.Transaction tx) {
    GrpcAPI.Return r = api().broadcastTransaction(tx);
    if (!r.getResult()) throw new IllegalStateException(r.getMessage().toStringUtf8());
    // Returns true or throws; it never returns false.
    return true;
  }
}
