// Stand-in for the wallet backend's HTTP API: POST /api/wallet/account_infos, answered from a FullNode's ledger.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.tron.protos.Protocol;
import org.web3j.crypto.Hash;

public class WalletBackend {
    private static final String ABC = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private HttpServer server;

    public static WalletBackend start(FullNode node) throws IOException {
        WalletBackend w = new WalletBackend();
        w.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        w.server.createContext("/api/wallet/account_infos", x -> {
            int code = 200;
            JsonElement out = new JsonArray();
            try (Reader in = new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8)) {
                if (!"POST".equals(x.getRequestMethod())) throw new IllegalArgumentException("POST only");
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                    Protocol.Account a = node.account(decode(e.getAsString()));
                    JsonObject o = new JsonObject();
                    o.addProperty("address", e.getAsString());
                    o.addProperty("balance", a.getBalance());
                    o.addProperty("frozen", a.getFrozenBandwidth() + a.getFrozenEnergy());
                    out.getAsJsonArray().add(o);
                }
            } catch (RuntimeException e) {
                code = 400;
                out = new JsonObject();
                out.getAsJsonObject().addProperty("error", String.valueOf(e.getMessage()));
            }
            byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json");
            x.sendResponseHeaders(code, body.length);
            try (OutputStream os = x.getResponseBody()) { os.write(body); }
        });
        w.server.start();
        return w;
    }

    private static byte[] decode(String s) {
        BigInteger n = BigInteger.ZERO;
        for (char c : s.toCharArray()) {
            if (ABC.indexOf(c) < 0) throw new IllegalArgumentException("not Base58: " + s);
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(ABC.indexOf(c)));
        }
        byte[] b = n.toByteArray(), a = Arrays.copyOfRange(b, 0, 21);
        if (b.length != 25 || b[0] != 0x41 || !Arrays.equals(Arrays.copyOf(Hash.sha256(Hash.sha256(a)), 4), Arrays.copyOfRange(b, 21, 25)))
            throw new IllegalArgumentException("bad address: " + s);
        return a;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
    public void stop() { server.stop(0); }
}
