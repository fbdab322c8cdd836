/* Stand-in for the servers the code calls (gateways, ip-api.com, ipinfo.io, Facebook pictures) via the http proxy. */
package standin;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/** Plain HTTP on a ServerSocket: com.sun.net.httpserver answers 400 to the raw JSON in the query. */
public class ServerStandIn {
    /** id (Google ad id or uuid) -> {channel, subChannel}, answered to acts 105 and 106. */
    public final Map<String, String[]> channels = new ConcurrentHashMap<>();
    /** "act=<n> <data JSON array>" for each accepted report (acts 104, 105, 106, 304, 305), in arrival order. */
    public final List<String> accepted = new CopyOnWriteArrayList<>();
    /** How many next report requests (any act but 303) are answered {"status":0} and not kept. */
    public volatile int failReports;
    private final ServerSocket server;

    private ServerStandIn(ServerSocket server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 on a free port, serves on daemon threads, sets http.proxyHost / http.proxyPort. */
    public static ServerStandIn start() {
        try {
            ServerStandIn s = new ServerStandIn(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
            daemon(() -> {
                while (!s.server.isClosed()) {
                    try {
                        Socket c = s.server.accept();
                        daemon(() -> s.handle(c));
                    } catch (IOException e) {
                    }
                }
            });
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.server.getLocalPort()));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Closes the socket and clears the proxy properties if they still point here. */
    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        if (String.valueOf(server.getLocalPort()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "ServerStandIn");
        t.setDaemon(true);
        t.start();
    }

    private void handle(Socket c) {
        try (Socket s = c) {
            s.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            String host = "";
            for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                if (h.regionMatches(true, 0, "Host:", 0, 5)) {
                    host = h.substring(5).trim();
                }
            }
            // Method, target, version: the target may hold spaces, so split at the first and last space.
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            if (target.startsWith("http://")) {
                int p = (target + "/").indexOf('/', 7);
                host = target.substring(7, p);
                target = p < target.length() ? target.substring(p) : "/";
            }
            int q = (target + "?").indexOf('?');
            Object body = answer(host.replaceFirst(":\\d+$", "").toLowerCase(), target.substring(0, q),
                    q < target.length() ? target.substring(q + 1) : "", s.getInetAddress().getHostAddress());
            int code = body instanceof Integer ? (Integer) body : 200;
            byte[] bytes = body instanceof byte[] ? (byte[]) body
                    : (code == 200 ? (String) body : "{\"error\":" + code + "}").getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Bad Request")
                    + "\r\nContent-Type: " + (body instanceof byte[] ? "image/png" : "application/json; charset=utf-8")
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
        }
    }

    /** Returns a JSON String, PNG bytes, or an Integer status (404 / 400). */
    private Object answer(String host, String path, String query, String peer) throws Exception {
        // data= holds raw JSON (maybe with '&'): it runs up to the last "&test=", or to the end.
        String data = null;
        int d = ("&" + query).indexOf("&data=");
        if (d >= 0) {
            int e = query.lastIndexOf("&test=");
            e = e > d ? e : query.length();
            data = query.substring(d + 5, e);
            query = query.substring(0, d) + query.substring(e);
        }
        Map<String, String> p = new HashMap<>();
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        String act = p.getOrDefault("act", "");
        if (host.equals("tracker.example") && path.equals("/remain/www/wwwroot/gateway.php")) {
            if (act.equals("303")) {
                return "{\"status\":1,\"data\":" + System.currentTimeMillis() / 1000 + "}";
            }
            if (act.equals("304") || act.equals("305")) {
                return report(act, data);
            }
        } else if (host.equals("stats.example") && path.equals("/other/www/wwwroot/gateway.php")) {
            if (act.matches("10[456]")) {
                return report(act, data);
            }
        } else if (host.equals("ip-api.com") && path.equals("/json")) {
            // Every peer gets the "fail" answer that ip-api.com gives for a reserved range, even
            // when the address is public; the real service answers a public address with location
            // data instead.
            return new JSONObject().put("status", "fail").put("message", "reserved range").put("query", peer).toString();
        } else if (host.equals("ipinfo.io") && path.equals("/json")) {
            // Every peer is marked as a bogon, unlike ipinfo.io, which answers a public address
            // with location fields and no bogon flag.
            return new JSONObject().put("ip", peer).put("bogon", true).toString();
        } else if (host.equals("graph.facebook.com") && path.matches("/[^/]+/picture")) {
            String w = p.getOrDefault("width", "");
            String h = p.getOrDefault("height", "");
            if (!w.matches("0*[1-9]\\d{0,3}") || !h.matches("0*[1-9]\\d{0,3}")) {
                return 400;
            }
            // Instead of redirecting to the user's profile picture as the real endpoint does, this
            // returns a single-colour PNG of exactly the requested width and height, whoever the
            // user is.
            BufferedImage img = new BufferedImage(Integer.parseInt(w), Integer.parseInt(h), BufferedImage.TYPE_INT_RGB);
            int[] px = new int[img.getWidth() * img.getHeight()];
            Arrays.fill(px, 0x3b5998);
            img.setRGB(0, 0, img.getWidth(), img.getHeight(), px, 0, img.getWidth());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        }
        return 404;
    }

    private Object report(String act, String data) {
        JSONArray arr;
        try {
            arr = new JSONArray(data);
        } catch (Exception e) {
            return 400;
        }
        synchronized (this) {
            if (failReports > 0) {
                failReports--;
                return "{\"status\":0}";
            }
        }
        accepted.add("act=" + act + " " + arr);
        if (!act.matches("10[56]")) {
            return "{\"status\":1}";
        }
        JSONObject first = arr.optJSONObject(0);
        JSONObject info = first == null ? new JSONObject() : first.optJSONObject("info");
        info = info == null ? new JSONObject() : info;
        String[] ch = channels.get(info.optString("googleAdId"));
        ch = ch != null ? ch : channels.get(info.optString("uuid"));
        return "{\"status\":1,\"data\":" + (ch == null ? new JSONArray() : new JSONArray(Arrays.asList(ch))) + "}";
    }
}
