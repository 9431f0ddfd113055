// Stand-in for the maker's More apps feed, which can't be had: a plain JDK HTTP server.
// A form POST of page_no=N answers page N of the apps in stubs/server/apps.tsv (id, name,
// description, logo path; LIMIT a page, ten unless a test sets it) with the next page's
// number, or -1 after the last;
// /logo.png is the placeholder logo. Start it from the project's folder:
//   java stubs/server/feed/FeedServer.java 8080
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class FeedServer {
    public static int LIMIT = 10;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/logo.png", exchange ->
                send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/server/logo.png"))));
        server.createContext("/", FeedServer::page);
        server.start();
        return server;
    }

    static void page(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int page = 1;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("page_no") && kv.length == 2) {
                page = Integer.parseInt(URLDecoder.decode(kv[1], "UTF-8").trim());
            }
        }
        List<String> apps = Files.readAllLines(Paths.get("stubs/server/apps.tsv"), StandardCharsets.UTF_8);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder list = new StringBuilder();
        int from = Math.max(0, (page - 1) * LIMIT), to = Math.min(apps.size(), from + LIMIT);
        for (int i = from; i < to; i++) {
            String[] f = apps.get(i).split("\t");
            list.append(i > from ? "," : "").append("{\"app_id\":").append(quote(f[0]))
                    .append(",\"app_name\":").append(quote(f[1])).append(",\"app_desc\":").append(quote(f[2]))
                    .append(",\"app_logo\":").append(quote(host + f[3])).append('}');
        }
        String next = to < apps.size() ? String.valueOf(page + 1) : "-1";
        String json = "{\"limit\":\"" + LIMIT + "\",\"page_no\":\"" + next + "\",\"app_list\":[" + list + "]}";
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
