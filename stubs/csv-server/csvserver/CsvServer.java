/*
 * Stand-in for the CSV server that dl_csv_file fetches the article index from, which can't be
 * reached here. It answers /get_ant7_data_csv.php?id=ant7_data&nm=NAME, whatever the method (the
 * app sends a POST), with the file ant_data_index_NAME.csv from the folder given at start, and with
 * 404 when it has no such file. It listens on 127.0.0.1 only.
 *
 * Start: java stubs/csv-server/csvserver/CsvServer.java stubs/csv-server/data 8080
 * and point the app at it with the system property csv_url=http://127.0.0.1:8080/
 */
package csvserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CsvServer {

    private final HttpServer server;
    private final Path folder;

    /** Starts serving folder on 127.0.0.1; port 0 takes a free one. */
    public CsvServer(Path folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get_ant7_data_csv.php", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String id = null;
        String name = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] key_value = pair.split("=", 2);
            String value = key_value.length == 2 ? URLDecoder.decode(key_value[1], StandardCharsets.UTF_8) : "";
            if (key_value[0].equals("id")) {
                id = value;
            } else if (key_value[0].equals("nm")) {
                name = value;
            }
        }
        Path file = null;
        if ("ant7_data".equals(id) && name != null && name.matches("[A-Za-z0-9_]+")) {
            file = folder.resolve("ant_data_index_" + name + ".csv");
        }
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "text/csv; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The base URL to give the app as csv_url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CsvServer server = new CsvServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("CSV server stand-in serving " + args[0] + " at " + server.url());
    }
}
