/*
 * Stand-in for the app's web service (smartgyne.example) and its file host (downloads.example),
 * which cannot be had. It is an HTTP proxy target: the JVM that runs the app is started with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> (see pom.xml), so every http:// request of
 * the app arrives here with its full URL and is answered by its path:
 * - get_<table>.php answers the table data/get_<table>.tsv as a JSON array of objects, one a row,
 *   keyed by the names in the file's first line;
 * - any other path answers the file of that name in files/, or 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class StubServer {

    /** Where data/ and files/ are; a test may point it at other data. */
    public static Path ROOT = Paths.get("stubs");

    /** Starts the server on the proxy port, unless one already listens there. */
    public static synchronized void start() throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
            server.createContext("/", StubServer::answer);
            server.start();
        } catch (BindException alreadyRunning) {
            // another test class of this JVM started it
        }
    }

    static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path table = ROOT.resolve("data").resolve(name.replace(".php", ".tsv"));
        Path file = ROOT.resolve("files").resolve(name);
        byte[] body = null;
        if (name.endsWith(".php") && Files.exists(table)) {
            body = toJson(Files.readAllLines(table, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } else if (!name.isEmpty() && Files.exists(file)) {
            body = Files.readAllBytes(file);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static String toJson(List<String> lines) {
        String[] keys = lines.get(0).split("\t");
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] values = line.split("\t");
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < keys.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(values[i]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
