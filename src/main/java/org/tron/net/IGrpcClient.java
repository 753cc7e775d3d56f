/*
 * Keeps one gRPC channel to the node host and port stored in SpAPI and rebuilds it when either
 * setting changes. stub() checks for a change on every call.
 */
package org.tron.net;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import java.util.concurrent.TimeUnit;
import org.tron.api.WalletGrpc;

public enum IGrpcClient {
  THIS;

  private ManagedChannel channel;
  private String target;

  public synchronized void initGRpc() {
    String host = SpAPI.THIS.getFullNodeHost(), t = host + ":" + SpAPI.THIS.getFullNodePort();
    if (channel != null && t.equals(target)) return;
    // Shutting the old channel down now cancels calls still running on it.
    if (channel != null) channel.shutdownNow();
    channel = ManagedChannelBuilder.forAddress(host, SpAPI.THIS.getFullNodePort()).usePlaintext().build();
    target = t;
  }

  public synchronized WalletGrpc.WalletBlockingStub stub() {
    initGRpc();
    // The 20-second deadline starts when the stub is made, so each call should use a fresh stub.
    return WalletGrpc.newBlockingStub(channel).withDeadlineAfter(20, TimeUnit.SECONDS);
  }
}
