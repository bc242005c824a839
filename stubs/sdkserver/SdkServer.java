package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK server on loopback: answers from the accounts, tokens and orders it made
 * and keeps in memory, and records every request.
 */
public class SdkServer {
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public String body;
        String session;
        String setSession;
    }

    public static class Account {
        public long userId;
        public String token;
        public int userType;
        public String deviceId;
        public String mobile = "";
        public boolean verified;
        public final List<Integer> bindTypes = new ArrayList<>();
        boolean fresh = true;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Account> byToken = new HashMap<>();
    /** A platform sign-in ("loginWay:platformToken") to its account. */
    private final Map<String, Account> byPlatformToken = new HashMap<>();
    private final Map<String, Account> visitorByDevice = new HashMap<>();
    /** Order id to "created" or "confirmed". */
    public final Map<String, String> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    public final Map<String, Object> settings = Collections.synchronizedMap(new HashMap<>());
    private long nextUserId = 10001;
    private long nextOrderId = 1;

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        settings.put("is_can_unbind", true);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) {
                return all.get(i);
            }
        }
        return null;
    }

    public synchronized Account account(String token) {
        return byToken.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        String cookie = request.headers.getOrDefault("cookie", "");
        request.session = cookie.startsWith("sessionid=") ? cookie.substring("sessionid=".length()) : null;
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if (String.valueOf(request.headers.get("content-type")).startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        }
        requests.add(request);
        Object answer;
        synchronized (this) {
            answer = answer(request.path.replaceAll("^/+|/+$", ""), request.params, request);
        }
        if (request.setSession != null) {
            exchange.getResponseHeaders().set("Set-Cookie", "sessionid=" + request.setSession + "; Path=/");
        }
        byte[] bytes = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> p, Request request) {
        Account account = byToken.get(p.get("token"));
        switch (path) {
            case "passport/auth/login":
                return passportLogin(p, request);
            case "passport/account/switch":
                return account == null ? error(1001, "invalid token") : user(account);
            case "sdk/bind/visitor_bind":
                Account passport = byToken.get(request.session);
                Account device = passport == null ? null : visitorByDevice.remove(passport.deviceId);
                if (device == null) {
                    return error(1002, "no visitor to bind");
                }
                byToken.remove(device.token);
                passport.bindTypes.add(1);
                return user(passport);
            case "sdk/bind/do_v3":
                Account bound = byToken.get(p.get("bind_token"));
                if (account == null || bound == null) {
                    return error(1001, "invalid token");
                }
                if (bound != account) {
                    byPlatformToken.replaceAll((key, owner) -> owner == bound ? account : owner);
                    byToken.remove(bound.token);
                    account.bindTypes.addAll(bound.bindTypes);
                }
                return user(account);
            case "sdk/bind/unbind":
                if (account == null) {
                    return error(1001, "invalid token");
                }
                account.bindTypes.remove(Integer.valueOf(p.get("login_way")));
                byPlatformToken.entrySet().removeIf(e -> e.getValue() == account && e.getKey().startsWith(p.get("login_way") + ":"));
                return user(account);
            case "sdk/bind/do":
                if (account == null || account.userType != 1) {
                    return error(1003, "not a visitor");
                }
                if (p.getOrDefault("mobile", "").isEmpty() || p.getOrDefault("code", "").isEmpty()) {
                    return error(1004, "mobile and code needed");
                }
                account.mobile = p.get("mobile");
                account.userType = 3;
                visitorByDevice.remove(account.deviceId);
                return user(account);
            case "sdk/account/real_name":
                if (account == null) {
                    return error(1001, "invalid token");
                }
                if (p.getOrDefault("real_name", "").isEmpty() || !p.getOrDefault("id_number", "").matches("\\d{17}[\\dX]")) {
                    return error(1005, "invalid real name or identity number");
                }
                account.verified = true;
                return user(account);
            case "service/settings/v3":
                return ok(new HashMap<>(settings));
            case "sdk/account/visitor_login":
                Account visitor = visitorByDevice.get(p.get("device_id"));
                if (visitor == null) {
                    visitor = newAccount(1, p.get("device_id"));
                    visitorByDevice.put(visitor.deviceId, visitor);
                }
                return user(visitor);
            case "sdk/account/auto_login":
                return account == null ? error(1001, "invalid token") : user(account);
            case "sdk/account/reset_guest":
                if (account == null) {
                    return error(1001, "invalid token");
                }
                boolean isVisitor = account.userType == 1;
                if (isVisitor) {
                    byToken.remove(account.token);
                    visitorByDevice.remove(account.deviceId);
                }
                return ok(Collections.singletonMap("is_visitor", isVisitor));
            case "sdk/pay/create_order":
                if (p.get("product_id") == null) {
                    return error(2001, "no product");
                }
                String orderId = String.valueOf(nextOrderId++);
                orders.put(orderId, "created");
                return ok(Collections.singletonMap("order_id", orderId));
            case "sdk/pay/notify":
                if (!"created".equals(orders.get(p.get("order_id"))) || p.get("purchase_token") == null) {
                    return error(2002, "unknown order");
                }
                orders.put(p.get("order_id"), "confirmed");
                return ok(Collections.singletonMap("order_id", p.get("order_id")));
            default:
                return null;
        }
    }

    /** The account of a platform token, made on its first sign-in; opens a passport session. */
    private Object passportLogin(Map<String, String> p, Request request) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("log_id", UUID.randomUUID().toString());
        String token = p.getOrDefault("access_token", "");
        if (token.isEmpty() || p.get("login_way") == null) {
            Map<String, Object> error = new HashMap<>();
            error.put("error_code", 1011);
            error.put("description", "invalid access token");
            answer.put("message", "error");
            answer.put("data", error);
            return answer;
        }
        Account account = byPlatformToken.get(p.get("login_way") + ":" + token);
        if (account == null) {
            account = newAccount(2, p.get("device_id"));
            account.bindTypes.add(Integer.valueOf(p.get("login_way")));
            byPlatformToken.put(p.get("login_way") + ":" + token, account);
        }
        request.setSession = account.token;
        answer.put("message", "success");
        answer.put("data", user(account).get("data"));
        return answer;
    }

    private Account newAccount(int userType, String deviceId) {
        Account account = new Account();
        account.userId = nextUserId++;
        account.token = UUID.randomUUID().toString();
        account.userType = userType;
        account.deviceId = deviceId;
        byToken.put(account.token, account);
        return account;
    }

    private Map<String, Object> user(Account account) {
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", account.userId);
        data.put("token", account.token);
        data.put("user_type", account.userType);
        data.put("mobile", account.mobile);
        data.put("verified", account.verified);
        data.put("bind_types", account.bindTypes);
        data.put("can_bind_visitor", account.userType == 2 && visitorByDevice.containsKey(account.deviceId));
        data.put("new_user", account.fresh);
        account.fresh = false;
        return ok(data);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("message", "success");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
