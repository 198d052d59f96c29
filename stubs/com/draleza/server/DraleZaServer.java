package com.draleza.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the DraleZa server (not served here): plain HTTP on 127.0.0.1, answering the POSTs
 * RequestManager sends (user/update_version/, login_guest/, login/, login_tw/, login_fb/,
 * check_session/, logs/) from its own in-memory state, and serving any other path as a file from
 * filesDir (with Range support). Replies are JSON with code 0, or one of the error codes below.
 */
public class DraleZaServer {
    public static final int BAD_SIGN = 1001;
    public static final int BAD_PASSWORD = 1002;
    public static final int UNKNOWN_SESSION = 1003;
    public static final int BAD_ACCESS_TOKEN = 1004;
    public static final int BAD_CONTENTS = 1005;
    /** The server's own Twitter app, sent as consumer_key / consumer_secret. */
    public static final String TWITTER_KEY = "server-twitter-key";
    public static final String TWITTER_SECRET = "server-twitter-secret";
    /** The server's own Facebook app, sent as FacebookAppId. */
    public static final String FACEBOOK_APP_ID = "100200300";

    /** The token logs/ requires, sent as LogAccessToken. */
    public final String logAccessToken = UUID.randomUUID().toString();
    /** Each element of the message arrays received at logs/, as JSON text, oldest first. */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    /** The number of records in each logs/ request, oldest first. */
    public final List<Integer> batchSizes = Collections.synchronizedList(new ArrayList<Integer>());
    /** Live sessions, session_id to szid; remove one to make the server refuse it. */
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    private final int port;
    private final String cpKey;
    private final File filesDir;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    /** "n:" + name, "t:" + Twitter token or "f:" + Facebook token, to {szid, createtime, nickname}. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
    private final AtomicInteger lastSzid = new AtomicInteger(100000);
    private HttpServer server;
    private ExecutorService executor;

    public DraleZaServer(int port, String cpKey, File filesDir) {
        this.port = port;
        this.cpKey = cpKey;
        this.filesDir = filesDir;
    }

    public DraleZaServer addAccount(String name, String pwd) {
        passwords.put(name, pwd);
        users.put("n:" + name, newUser(name));
        return this;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    private void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        int code = 500;
        try {
            JSONObject reply = answer(path.substring(1), form(ex));
            if (reply == null) {
                code = sendFile(ex, path);
            } else {
                code = reply.getInt("code");
                send(ex, 200, "application/json", reply.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
        System.out.println("[server] " + path + " -> " + code);
    }

    private JSONObject answer(String api, Map<String, String> p) throws Exception {
        String signed = p.get("cp_id");
        if (api.equals("logs/")) {
            return logs(p);
        } else if (api.equals("user/login/")) {
            signed += p.get("name");
        } else if (api.equals("user/check_session/")) {
            signed += p.get("session_id") + p.get("timestamp");
        } else if (api.equals("user/login_fb/")) {
            signed += p.get("token");
        } else if (api.matches("user/(update_version|login_guest|login_tw)/")) {
            signed += p.get("timestamp");
        } else {
            return null;
        }
        if (!md5(signed + cpKey).equals(p.get("sign"))) {
            return error(BAD_SIGN, "bad sign");
        }
        if (api.equals("user/update_version/")) {
            JSONObject data = new JSONObject()
                    .put("ApiServer", baseUrl()).put("State", "DEBUG")
                    .put("LogAccessToken", logAccessToken).put("FacebookAppId", FACEBOOK_APP_ID)
                    .put("consumer_key", TWITTER_KEY).put("consumer_secret", TWITTER_SECRET)
                    .put("MinVersion", "1.0").put("Version", "1.0").put("AppName", "DraleZa")
                    .put("WebUrl", baseUrl()).put("IPURL", baseUrl() + "ip")
                    .put("GooglePlayLicenseKey", "");
            return new JSONObject().put("code", 0).put("data", data);
        } else if (api.equals("user/check_session/")) {
            return sessions.containsKey(p.get("session_id") + "")
                    ? new JSONObject().put("code", 0) : error(UNKNOWN_SESSION, "unknown session");
        } else if (api.equals("user/login/")) {
            String pwd = passwords.get(p.get("name") + "");
            if (pwd == null || !pwd.equals(p.get("pwd"))) {
                return error(BAD_PASSWORD, "wrong name or password");
            }
            return login(users.get("n:" + p.get("name")));
        } else if (api.matches("user/login_(tw|fb)/")) {
            boolean twitter = api.equals("user/login_tw/");
            String token = p.get(twitter ? "access_token_key" : "token");
            String key = (twitter ? "t:" : "f:") + token;
            JSONObject user = users.get(key);
            if (user == null) {
                user = newUser((twitter ? "tw_" : "fb_") + token);
                users.put(key, user);
            }
            return login(user);
        }
        return login(newUser(null));
    }

    private JSONObject newUser(String nickname) {
        try {
            String szid = String.valueOf(lastSzid.incrementAndGet());
            return new JSONObject().put("szid", szid)
                    .put("createtime", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("nickname", nickname == null ? "Guest" + szid : nickname);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject login(JSONObject user) throws Exception {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.getString("szid"));
        return new JSONObject(user.toString()).put("code", 0).put("session_id", session);
    }

    private JSONObject logs(Map<String, String> p) throws Exception {
        if (!logAccessToken.equals(p.get("access_token"))) {
            return error(BAD_ACCESS_TOKEN, "bad access token");
        }
        JSONArray message;
        try {
            message = new JSONObject(p.get("contents")).getJSONArray("message");
        } catch (Exception e) {
            return error(BAD_CONTENTS, "bad contents");
        }
        int n = message.length();
        for (int i = 0; i < n; i++) {
            records.add(message.get(i).toString());
        }
        batchSizes.add(n);
        return new JSONObject().put("code", 0).put("total", n).put("success", n).put("msg", "ok");
    }

    private static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private int sendFile(HttpExchange ex, String path) throws IOException {
        File f = new File(filesDir, path);
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes());
            return 404;
        }
        long len = f.length();
        long start = 0;
        long end = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            start = Long.parseLong(r[0].trim());
            if (r[1].trim().length() > 0) {
                end = Math.min(end, Long.parseLong(r[1].trim()));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return 416;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(code, end - start + 1 > 0 ? end - start + 1 : -1);
        RandomAccessFile in = new RandomAccessFile(f, "r");
        try {
            in.seek(start);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[8192];
            long left = end - start + 1;
            int n;
            while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                out.write(buf, 0, n);
                left -= n;
            }
        } finally {
            in.close();
        }
        return code;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
