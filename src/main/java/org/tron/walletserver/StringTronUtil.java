/*
 * Base58Check encoding and decoding for addresses, plus small string helpers.
 */
package org.tron.walletserver;

import com.velrarex.wallet.TronApplication;
import java.math.BigInteger;
import java.util.Arrays;
import org.web3j.crypto.Hash;

public class StringTronUtil {
  private static final String ABC = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
  private static final BigInteger B58 = BigInteger.valueOf(58);

  public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

  public static String getResString(int resId) { return TronApplication.getInstance().getString(resId); }

  public static String encode58Check(byte[] payload) {
    byte[] b = Arrays.copyOf(payload, payload.length + 4);
    // The checksum is the first four bytes of a double SHA-256 of the payload.
    System.arraycopy(Hash.sha256(Hash.sha256(payload)), 0, b, payload.length, 4);
    StringBuilder sb = new StringBuilder();
    // Digits come out least significant first and are reversed at the end.
    for (BigInteger n = new BigInteger(1, b); n.signum() > 0; n = n.divide(B58)) sb.append(ABC.charAt(n.mod(B58).intValue()));
    // Each leading zero byte becomes a '1', since it adds nothing to the number.
    for (int i = 0; i < b.length && b[i] == 0; i++) sb.append('1');
    return sb.reverse().toString();
  }

  public static byte[] decodeFromBase58Check(String s) {
    if (isEmpty(s)) return null;
    BigInteger n = BigInteger.ZERO;
    for (int i = 0; i < s.length(); i++) {
      int d = ABC.indexOf(s.charAt(i));
      if (d < 0) return null;
      n = n.multiply(B58).add(BigInteger.valueOf(d));
    }
    byte[] b = n.toByteArray();
    // 25 bytes means 21 address bytes plus a 4-byte checksum; a first byte of 0x41 also shows that
    // toByteArray added no sign byte.
    if (b.length != 25 || b[0] != 0x41) return null;
    byte[] a = Arrays.copyOf(b, 21);
    // Re-encoding checks the checksum and rejects non-canonical input, such as extra leading '1'
    // characters, which add nothing to n.
    return encode58Check(a).equals(s) ? a : null;
  }
}
