/*
 * Appends an ECDSA signature over the SHA-256 of the raw data and returns a new transaction. The
 * input is left unchanged, and each call adds one more signature.
 */
package org.tron.common.utils;

import com.google.protobuf.ByteString;
import org.tron.protos.Protocol;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

public class TransactionUtils {
  public static Protocol.Transaction sign(Protocol.Transaction tx, ECKeyPair key) {
    // The digest is signed as it is; false stops web3j from hashing it again.
    Sign.SignatureData s = Sign.signMessage(Hash.sha256(tx.getRawData().toByteArray()), key, false);
    byte[] sig = new byte[65];
    System.arraycopy(s.getR(), 0, sig, 0, 32);
    System.arraycopy(s.getS(), 0, sig, 32, 32);
    // web3j gives v as 27 or 28; subtracting 27 stores a recovery id of 0 or 1 after r and s.
    sig[64] = (byte) (s.getV()[0] - 27);
    return tx.toBuilder().addSignature(ByteString.copyFrom(sig)).build();
  }
}
