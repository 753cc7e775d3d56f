// Stand-in for the wallet backend's HTTP API: POST /api/wallet/account_infos, answered from a FullNode's ledger.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.tron.protos.Protocol.Account;
import org.tron.walletserver.StringTronUtil;

public class WalletBackend {
  private HttpServer server;

  public static WalletBackend start(FullNode node) throws IOException {
    WalletBackend w = new WalletBackend();
    w.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    w.server.createContext("/api/wallet/account_infos", x -> {
      List<Map<String, Object>> out = new ArrayList<>();
      for (String address : new Gson().fromJson(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8), String[].class)) {
        Account a = node.account(StringTronUtil.decodeFromBase58Check(address));
        Map<String, Object> info = new HashMap<>();
        info.put("address", address);
        info.put("balance", a.getBalance());
        info.put("frozen", a.getFrozenBandwidth() + a.getFrozenEnergy());
        out.add(info);
      }
      byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
      x.getResponseHeaders().set("Content-Type", "application/json");
      x.sendResponseHeaders(200, body.length);
      try (OutputStream os = x.getResponseBody()) {
        os.write(body);
      }
    });
    w.server.start();
    return w;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }
}
