// Stand-in for the game's HTTP server (a game's server is not rebuilt): it runs on this machine, keeps
// accounts, sessions, verification codes and orders in memory and answers from what it was sent.
// start() points the JVM's http.proxyHost / http.proxyPort at it, so the code's hostnames stay.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    static final class Account {
        String id, guid, code, pwd, mail = "", mobile = "";
    }

    /** The endpoint names received, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final String gameKey;
    private final HttpServer http;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> verifs = new HashMap<>();
    private final Map<String, Boolean> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int serial = 100000;

    private GameServer(String gameKey) throws Exception {
        this.gameKey = gameKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GameServer start(String gameKey) throws Exception {
        GameServer server = new GameServer(gameKey);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        calls.add(name);
        String answer;
        try {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String body = query.getOrDefault("body", "{}");
            if (!md5(body + gameKey).equals(query.get("token"))) {
                answer = error("1001", "bad token");
            } else {
                synchronized (this) {
                    answer = answer(name, new JSONObject(body));
                }
            }
        } catch (Exception e) {
            answer = error("1000", String.valueOf(e.getMessage()));
        }
        try {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    private String answer(String name, JSONObject body) throws Exception {
        String mail = body.optString("BindMail").toLowerCase();
        String mobile = body.optString("BindMobile");
        String pwd = body.optString("PUserPwd");
        String orderId = body.optString("OrderID");
        Account account;
        switch (name) {
            case "OneKeyUser":
                account = create(Long.toHexString(random.nextLong()).substring(0, 8));
                return user(account).put("PUserPwd", account.pwd).toString();
            case "UserRegister":
                if (find(mail, mobile, "") != null) {
                    return error("1004", "account exists");
                }
                account = create(pwd);
                account.mail = mail;
                account.mobile = mobile;
                return user(account).put("PUserPwd", pwd).put("BindMail", mail).put("BindMobile", mobile).toString();
            case "UserLogin":
                account = find(mail, mobile, body.optString("PUserCode"));
                if (account == null) {
                    return error("1002", "no such account");
                } else if (!account.pwd.equals(pwd)) {
                    return error("1003", "wrong password");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, account);
                return user(account).put("status", "1").put("SessionID", session).toString();
            case "UserBind":
                account = null;
                for (Account a : accounts) {
                    if (a.id.equals(body.optString("PUserID"))) {
                        account = a;
                    }
                }
                Account taken = find(mail, mobile, "");
                if (account == null || (taken != null && taken != account)) {
                    return error("1005", account == null ? "no such account" : "account exists");
                }
                account.mail = mail;
                account.mobile = mobile;
                account.pwd = pwd;
                return status("1");
            case "GetVerifByMobile":
            case "GetVerifByMail":
                if (find(mail, mobile, "") == null) {
                    return error("1002", "no such account");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                verifs.put(mail + mobile, code);
                System.out.println("GameServer: verification code " + code + " sent to " + mail + mobile);
                return status("1");
            case "SetUserPwd":
                account = find(mail, mobile, "");
                if (account == null || !body.optString("verif").equals(verifs.get(mail + mobile))) {
                    return error("1006", "wrong verification code");
                }
                verifs.remove(mail + mobile);
                account.pwd = pwd;
                return status("1");
            case "LoginOut":
                return sessions.remove(body.optString("SessionID")) != null ? status("1") : error("1007", "no such session");
            case "CreateOrder":
                orderId = "O" + (serial++);
                orders.put(orderId, false);
                return "<html><body><script>injs.setOrderID('" + orderId + "');</script><p>"
                        + body.optString("PayItemID") + " x " + body.optString("Num") + "</p></body></html>";
            case "PayRequest":
                return orders.containsKey(orderId) ? status("1") : error("1008", "no such order");
            case "CheckPayStatus":
                if (!orders.containsKey(orderId)) {
                    return error("1008", "no such order");
                }
                return new JSONObject().put("status", orders.get(orderId) ? "1" : "0").put("OrderID", orderId).toString();
            default:
                return error("1009", "unknown request " + name);
        }
    }

    private Account create(String pwd) {
        Account account = new Account();
        account.id = "P" + serial;
        account.guid = "G" + serial;
        account.code = "pg" + (serial++);
        account.pwd = pwd;
        accounts.add(account);
        return account;
    }

    private Account find(String mail, String mobile, String code) {
        for (Account a : accounts) {
            if (!mobile.isEmpty() ? a.mobile.equals(mobile) : !mail.isEmpty() ? a.mail.equals(mail) : a.code.equals(code)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject user(Account account) throws Exception {
        return new JSONObject().put("PUserID", account.id).put("GUserID", account.guid).put("PUserCode", account.code);
    }

    private static String status(String status) throws Exception {
        return new JSONObject().put("status", status).toString();
    }

    private static String error(String code, String message) {
        return "{\"errCode\":\"" + code + "\",\"errMsg\":\"" + message.replace("\"", "'") + "\"}";
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
