// Stand-in for the app's servers, which can't be had here: the config server (fast/whoami.php,
// fast/secure.php), the git config file (ApplicationConstant.BASIC_CALL, key "gitawsgate"), the
// Firebase value "nameawsgate" over the database's REST form, and a TunnelGateway for the
// profiles it hands out. It answers from its own data below, on loopback.
package standin;

import com.garvira.proxy.vpnBangladesh.utils.ApplicationConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tunnel.TunnelGateway;

public class StandInServer {
    private final HttpServer http;
    private final TunnelGateway gateway;
    /** secure.php's answers, by loc. */
    private final Map<String, JSONObject> profiles = new HashMap<>();

    public StandInServer(int httpPort, int gatewayPort) throws IOException {
        Map<String, String> passwords = new HashMap<>();
        passwords.put("bd-normal", "normal-secret");
        passwords.put("bd-fast", "fast-secret");
        gateway = new TunnelGateway(gatewayPort, passwords);
        profiles.put("def", profile("bd-normal", "normal-secret"));
        profiles.put("fast", profile("bd-fast", "fast-secret"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private JSONObject profile(String username, String password) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        fields.put("domain", gateway.getAddress());
        fields.put("redirect", false);
        fields.put("error", false);
        return new JSONObject(fields);
    }

    /** "http://localhost:port/", the base URL the app's settings point at. */
    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() throws IOException {
        http.stop(0);
        gateway.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String body = null;
        if (path.equals("/fast/whoami.php")) {
            Map<String, Object> me = new HashMap<>();
            me.put("youare", exchange.getRemoteAddress().getAddress().getHostAddress());
            me.put("block", false);
            body = new JSONObject(me).toString();
        } else if (path.equals("/fast/secure.php") && profiles.containsKey(query.get("loc"))) {
            body = profiles.get(query.get("loc")).toString();
        } else if (path.equals(ApplicationConstant.BASIC_CALL)) {
            body = new JSONObject(Map.of("gitawsgate", getBaseUrl())).toString();
        } else if (path.equals("/nameawsgate.json")) {
            body = JSONObject.quote(getBaseUrl());
        }
        byte[] data = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
