/*
 * Stores wallets in the private wallets preferences. A JSON array under names lists the wallets in
 * save order. Each name has keys for its base58 address and watch flag, and signing wallets also
 * have a web3j keystore. getWallet(name) rebuilds a Wallet without a key, while the password
 * overload decrypts the keystore to attach one. A selection that no longer exists falls back to
 * the first saved name.
 */
package org.tron.net;

import android.content.Context;
import android.content.SharedPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.wallet.TronApplication;
import java.io.IOException;
import java.util.*;
import org.json.*;
import org.tron.protos.Protocol;
import org.tron.walletserver.StringTronUtil;
import org.tron.walletserver.Wallet;
import org.web3j.crypto.*;
import org.web3j.utils.Numeric;

public class WalletUtils {
  private static final ObjectMapper JSON = new ObjectMapper();

  private static SharedPreferences sp() {
    return TronApplication.getInstance().getSharedPreferences("wallets", Context.MODE_PRIVATE);
  }

  public static List<String> getWalletNames() {
    // A missing names entry reads as an empty array; copying it into an ArrayList lets callers add
    // to the list.
    return new ArrayList<>(Arrays.asList(new Gson().fromJson(sp().getString("names", "[]"), String[].class)));
  }

  private static Wallet wallet(String name, ECKeyPair key) {
    return new Wallet(name, sp().getString(name + ".address", null), sp().getBoolean(name + ".watch", false), key);
  }

  public static Wallet getWallet(String name) {
    // The address key marks a saved wallet; without it the result is null.
    return sp().contains(name + ".address") ? wallet(name, null) : null;
  }

  public static Wallet getWallet(String name, String password) throws CipherException, IOException {
    String keystore = sp().getString(name + ".keystore", null);
    // Watch-only wallets store no keystore, so asking them for a key fails here.
    if (keystore == null) throw new IOException("no key stored for wallet " + name);
    try {
      return wallet(name, org.web3j.crypto.Wallet.decrypt(password, JSON.readValue(keystore, WalletFile.class)));
    } catch (org.web3j.crypto.CipherException e) {
      // A wrong password surfaces as web3j's CipherException and is rethrown as this package's
      // checked one.
      throw new CipherException(e.getMessage(), e);
    }
  }

  public static Wallet getSelectedWallet() {
    Wallet w = getWallet(sp().getString("selected_wallet", ""));
    List<String> names = getWalletNames();
    // Falls back to the first saved name when the selection is unset or removed, and returns null
    // when no wallet is saved.
    return w != null || names.isEmpty() ? w : getWallet(names.get(0));
  }

  public static Wallet getSelectedShieldWallet() {
    Wallet w = getWallet(sp().getString("selected_shield_wallet", ""));
    return w != null ? w : getSelectedWallet();
  }

  public static void setSelectedWallet(String name) { sp().edit().putString("selected_wallet", name).apply(); }

  /**
   * Prefixes 41 to the 20-byte hex address web3j derives, giving the 21 bytes that
   * decodeFromBase58Check accepts.
   */
  public static byte[] address(ECKeyPair key) { return Numeric.hexStringToByteArray("41" + Keys.getAddress(key)); }

  public static void saveWallet(String name, ECKeyPair key, String password, boolean watchOnly) {
    List<String> names = getWalletNames();
    // Saving an existing name keeps its place in the list and overwrites its entries.
    if (!names.contains(name)) names.add(name);
    SharedPreferences.Editor e = sp().edit().putString("names", new Gson().toJson(names))
        .putString(name + ".address", StringTronUtil.encode58Check(address(key))).putBoolean(name + ".watch", watchOnly);
    try {
      // A null value removes the key, so saving a wallet as watch-only also drops any earlier
      // keystore.
      e.putString(name + ".keystore", watchOnly ? null : JSON.writeValueAsString(org.web3j.crypto.Wallet.createLight(password, key)));
    } catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
    e.apply();
  }

  public static String printTransactionToJSONs(Protocol.Transaction tx) {
    byte[] raw = tx.getRawData().toByteArray();
    JSONArray sigs = new JSONArray();
    for (ByteString s : tx.getSignatureList()) sigs.put(Numeric.toHexStringNoPrefix(s.toByteArray()));
    try {
      // txID is the SHA-256 of the raw data bytes, the same digest that TransactionUtils.sign
      // signs.
      return new JSONObject().put("txID", Numeric.toHexStringNoPrefix(Hash.sha256(raw)))
          .put("raw_data_hex", Numeric.toHexStringNoPrefix(raw)).put("signature", sigs).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static Protocol.Transaction packTransaction(String hex) {
    try {
      return Protocol.Transaction.parseFrom(Numeric.hexStringToByteArray(hex));
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
