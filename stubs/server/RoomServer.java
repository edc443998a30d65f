/*
 * Stand-in for the app's sign-in server and, under /room, for an organisation's server, for runs and tests on
 * this machine. It is not the real service. It speaks the form protocol that the app's code sends:
 *   POST .../dsms  DataType=Getversion01  -> the newest published version from version.txt, "无数据" when none
 *   POST .../dsms  DataType=t00_04_18     -> the account's 20-field record from accounts.txt, "请求失败" when
 *                                            the account or the (DES-encrypted) password does not match
 *   POST .../room  DataType=t31_01_00     -> keeps the account's token and organisation, "成功"
 *   POST .../room  (any other DataType)   -> needs that token (t31000, t31001); works on the organisation's
 *                                            roles (roles.txt), rooms, staff and readings, kept in memory;
 *                                            JSON replies, refusals start with "失败" (OrgData)
 * The app keeps its own host names; the JVM's http.proxyHost/http.proxyPort point its requests here, so the
 * request line carries the full URL and only the path is read.
 * Run: javac -d target/stub stubs/server/*.java && java -cp target/stub server.RoomServer [port] [data folder]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class RoomServer {

    final File dataDir;
    final HttpServer server;
    final OrgData org;

    RoomServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.org = new OrgData(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static RoomServer start(int port, File dataDir) throws IOException {
        return new RoomServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            reply = path.endsWith("/dsms") ? signIn(form) : path.endsWith("/room") ? org.handle(form) : "请求失败";
        } catch (Exception e) {
            reply = "请求失败";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    String read(String name) throws IOException {
        File file = new File(dataDir, name);
        return file.isFile() ? Files.readString(file.toPath(), StandardCharsets.UTF_8) : "";
    }

    String signIn(Map<String, String> form) throws IOException {
        String type = form.getOrDefault("DataType", "");
        if (type.equals("Getversion01")) {
            String version = read("version.txt").trim();
            return version.isEmpty() ? "无数据" : version;
        }
        if (type.equals("t00_04_18")) {
            String account = form.getOrDefault("t00000", "");
            String password = form.getOrDefault("t00001", "");
            for (String line : read("accounts.txt").split("\n")) {
                String[] fields = line.trim().split("\\|", -1);
                if (fields.length == 20 && !account.isEmpty()
                        && (fields[0].equals(account) || fields[3].equals(account)) && fields[1].equals(password)) {
                    return line.trim();
                }
            }
        }
        return "请求失败";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        RoomServer stub = start(port, data);
        System.out.println("RoomServer on 127.0.0.1:" + stub.port() + " with " + data.getPath());
    }
}
