// Stand-in for the jokes sync server, which is not to be had here: a small HTTP server on this
// machine's loopback that answers the app's three sync requests from sync-data.json beside it.
// It serves only the jokes published after the bundled database was made, and the category
// changes since then. apiKey and appVersion are ignored.
package syncserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncServer {

    public static final String DATA_FILE = "stubs/sync-server/sync-data.json";

    // Times are "yyyy-MM-dd HH:mm:ss" text, so comparing the text compares the times.
    static class Category { int id; String name; int rank; String created; String ModifiedDate; }
    static class Deleted { int id; String deleted; }
    static class Joke { String name; String details; String updateDate; List<Integer> categoryIds; }
    static class Data { List<Category> categories; List<Deleted> deleted; List<Joke> jokes; }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;

    /** Starts serving at http://127.0.0.1:port/categories, /jokes/count and /jokes. */
    public static SyncServer start(int port) throws IOException {
        return new SyncServer(port);
    }

    private SyncServer(int port) throws IOException {
        try (Reader reader = new FileReader(DATA_FILE)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/categories", new Answer() {
            String answer(String since) {
                Map<String, Object> sync = new HashMap<>();
                List<Category> newList = new ArrayList<>(), updateList = new ArrayList<>();
                for (Category c : data.categories) {
                    if (c.created.compareTo(since) > 0) newList.add(c);
                    else if (c.ModifiedDate.compareTo(since) > 0) updateList.add(c);
                }
                List<Integer> deleteList = new ArrayList<>();
                for (Deleted d : data.deleted) {
                    if (d.deleted.compareTo(since) > 0) deleteList.add(d.id);
                }
                sync.put("newList", newList);
                sync.put("updateList", updateList);
                sync.put("deleteList", deleteList);
                return gson.toJson(sync);
            }
        });
        server.createContext("/jokes/count", new Answer() {
            String answer(String since) {
                return Integer.toString(jokesAfter(since).size());
            }
        });
        server.createContext("/jokes", new Answer() {
            String answer(String since) {
                Map<String, Object> sync = new HashMap<>();
                sync.put("jokes", jokesAfter(since));
                return gson.toJson(sync);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private List<Joke> jokesAfter(String since) {
        List<Joke> jokes = new ArrayList<>();
        for (Joke j : data.jokes) {
            if (j.updateDate.compareTo(since) > 0) jokes.add(j);
        }
        return jokes;
    }

    /** Reads LastModDate ("yyyy-MM-dd", that day's midnight; empty for everything) and answers. */
    abstract static class Answer implements HttpHandler {
        abstract String answer(String since);

        public void handle(HttpExchange exchange) throws IOException {
            String since = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("LastModDate") && kv.length == 2 && !kv[1].isEmpty()) {
                    since = URLDecoder.decode(kv[1], StandardCharsets.UTF_8.name()) + " 00:00:00";
                }
            }
            byte[] body = answer(since).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
