// Stand-in of the app's server, used by the tests and by the AppLauncher start; not part of the app.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class AppServer {
    private static final Path DIR = Path.of("stubs/server/appserver");
    private static final List<String> PATHS =
            List.of("/api/user/pops", "/api/user/mine", "/api/article/list", "/api/share/info");

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    private AppServer(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::api);
        server.createContext("/img/", this::image);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static JsonObject defaultData() throws IOException {
        return JsonParser.parseString(Files.readString(DIR.resolve("data.json"))).getAsJsonObject();
    }

    public static AppServer start(JsonObject data) throws IOException {
        return new AppServer(data);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JsonObject> requests(String path) {
        synchronized (received) {
            return received.getOrDefault(path, List.of()).stream().map(JsonObject::deepCopy).toList();
        }
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod()) || !PATHS.contains(path)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        synchronized (received) {
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
        }
        JsonObject reply;
        try {
            String sign = ex.getRequestHeaders().getFirst("sppid");
            reply = !md5(body + data.get("signSecret").getAsString()).equals(sign) ? ret("-1", "签名错误")
                    : switch (path) {
                        case "/api/user/pops" -> section(data.getAsJsonObject("pops"));
                        case "/api/user/mine" -> section(data.getAsJsonObject("mine"));
                        case "/api/article/list" -> articles(req);
                        default -> share(req);
                    };
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    private JsonObject articles(JsonObject req) {
        JsonObject s = data.getAsJsonObject("articles");
        if (s.has("ret_code")) {
            return section(s);
        }
        int page = req.get("page").getAsInt();
        int size = s.get("pageSize").getAsInt();
        JsonArray list = s.getAsJsonArray("list");
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(page * size, list.size()); i++) {
            slice.add(list.get(i).deepCopy());
        }
        JsonObject r = ret("1", "ok");
        r.addProperty("page", page);
        r.add("articles", replace(slice, "{host}", url()));
        return r;
    }

    private JsonObject share(JsonObject req) throws GeneralSecurityException {
        String target = req.get("shareTarget").getAsString();
        JsonObject byType = data.getAsJsonObject("share").getAsJsonObject(req.get("shareType").getAsString());
        JsonObject s = byType == null ? null : byType.getAsJsonObject(target);
        if (s == null || s.has("ret_code")) {
            return s == null ? ret("0", "暂无分享配置") : section(s);
        }
        JsonObject r = section(s);
        r.addProperty("shareTarget", target);
        if (req.has("shareArtId")) {
            String artId = req.get("shareArtId").getAsString();
            replace(r, "{artId}", artId);
            JsonObject arts = data.getAsJsonObject("articles");
            for (JsonElement a : arts.has("list") ? arts.getAsJsonArray("list") : new JsonArray()) {
                if (artId.equals(a.getAsJsonObject().get("artId").getAsString())) {
                    r.add("shareTitle", a.getAsJsonObject().get("title"));
                }
            }
        }
        JsonObject wx = data.getAsJsonObject("wx");
        if (wx != null) {
            r.addProperty("shareWxAppId", aes(wx.get("appId").getAsString()));
            r.addProperty("shareWxPackageName", aes(wx.get("packageName").getAsString()));
        }
        return r;
    }

    private void image(HttpExchange ex) throws IOException {
        Path f = DIR.resolve("img").resolve(ex.getRequestURI().getPath().substring("/img/".length()));
        boolean found = Files.isRegularFile(f);
        send(ex, found ? 200 : 404, "image/png", found ? Files.readAllBytes(f) : new byte[0]);
    }

    // A copy of the section with {host} replaced; ret_code "1" added when it has none.
    private JsonObject section(JsonObject s) {
        JsonObject r = s.has("ret_code") ? new JsonObject() : ret("1", "ok");
        s.asMap().forEach((k, v) -> r.add(k, replace(v.deepCopy(), "{host}", url())));
        return r;
    }

    private static JsonObject ret(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("ret_code", code);
        r.addProperty("msg", msg);
        return r;
    }

    // Replaces text in every string value, in place.
    private static JsonElement replace(JsonElement e, String from, String to) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().asMap().replaceAll((k, v) -> replace(v, from, to));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().asList().replaceAll(v -> replace(v, from, to));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace(from, to));
        }
        return e;
    }

    private static String md5(String s) throws GeneralSecurityException {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
    }

    private String aes(String plain) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(data.get("aesKey").getAsString().getBytes(UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(UTF_8)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
