// Stand-in for the SDK's own server (a game's server that can't be had here): a small HTTP server on
// this machine's loopback, started by the tests and the example. It checks each request's sign and
// app, answers JSON with an integer code and a msg computed from what it got, and keeps a line for
// every request it received.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SdkServer {
    /** The secret that the SDK signs with, beside the app key. */
    private static final String SECRET = "YOUR_FUSION_SDK_SECRET";

    private final String appId;
    private final String appKey;
    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> logins = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> bills = Collections.synchronizedSet(new HashSet<>());
    private int billCount = 0;

    /** Port 0 takes a free port. */
    public SdkServer(int port, String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The address to configure as fs_sdk_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring("/api/".length());
        JSONObject reply = new JSONObject();
        try {
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            JSONObject data = new JSONObject(URLDecoder.decode(form.get("data"), "UTF-8"));
            received.add(api + " " + data);
            if (!sign(data).equals(form.get("sign"))) {
                answer(reply, 1001, "sign error");
            } else if (!appId.equals(data.optString("fs_app_id"))) {
                answer(reply, 1002, "unknown app " + data.optString("fs_app_id"));
            } else {
                serve(api, data, reply);
            }
        } catch (Exception e) {
            received.add(api + " (unreadable: " + e + ")");
            answer(reply, 1000, "bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(String api, JSONObject data, JSONObject reply) throws Exception {
        switch (api) {
            case "activate.do":
                answer(reply, 0, "activated " + data.optString("pkg_name"));
                break;
            case "loginAccount.do": {
                String account = data.optString("account_name");
                if (account.isEmpty()) {
                    answer(reply, 2001, "empty account");
                    break;
                }
                String loginAccount = data.optString("sdk_name") + "_" + account;
                String uuid = UUID.randomUUID().toString();
                logins.put(uuid, loginAccount);
                answer(reply, 0, "ok");
                reply.put("login_account", loginAccount);
                reply.put("login_uuid", uuid);
                reply.put("token", md5(uuid + appKey));
                break;
            }
            case "checkSdk.do":
                answer(reply, 0, "ok");
                reply.put("sdk_name", data.optString("sdk_name"));
                reply.put("checked", data.length());
                break;
            case "payRequest.do": {
                String loginAccount = logins.get(data.optString("login_uuid"));
                if (loginAccount == null || !loginAccount.equals(data.optString("account_name"))) {
                    answer(reply, 3001, "not logged in");
                    break;
                }
                String billNo;
                synchronized (bills) {
                    billNo = "FS" + appId + "-" + (++billCount);
                    bills.add(billNo);
                }
                answer(reply, 0, "ok");
                reply.put("fs_bill_no", billNo);
                reply.put("fs_notify_url", url() + "api/payNotify.do");
                break;
            }
            case "payNotify.do":
                if (bills.contains(data.optString("fs_bill_no"))) {
                    answer(reply, 0, "ok");
                } else {
                    answer(reply, 3002, "unknown bill " + data.optString("fs_bill_no"));
                }
                break;
            case "serviceInfo.do":
                answer(reply, 0, "ok");
                reply.put("fs_app_id", appId);
                reply.put("sdk_name", data.optString("sdk_name"));
                reply.put("logins", logins.size());
                reply.put("bills", bills.size());
                break;
            default:
                answer(reply, 404, "no api " + api);
        }
    }

    /** MD5 of the key=value pairs in sorted key order, then the app key and the secret. */
    private String sign(JSONObject data) throws Exception {
        List<String> keys = new ArrayList<>();
        data.keys().forEachRemaining(keys::add);
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(key).append('=').append(data.optString(key));
        }
        return md5(text + appKey + SECRET);
    }

    private static void answer(JSONObject reply, int code, String msg) {
        try {
            reply.put("code", code);
            reply.put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }
}
