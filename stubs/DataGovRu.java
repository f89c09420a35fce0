// Stand-in for the data.gov.ru open data API, serving the production-calendar dataset on localhost,
// since data.gov.ru can't be reached from here. Each file FOLDER/<created>.json is one version.
// Run: java stubs/DataGovRu.java FOLDER TOKEN [PORT]; the first line printed is the base URL
// to pass as the system property jwc.ruGov.url.

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DataGovRu {

    private static final String PATH = "/api/json/dataset/7708660670-proizvcalendar/version";

    public static void main(String[] args) throws IOException {
        var folder = Path.of(args[0]);
        var port = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        var server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, exchange -> {
            try (exchange) {
                answer(exchange, folder, args[1]);
            }
        });
        server.start();
        System.out.println("http://localhost:" + server.getAddress().getPort() + PATH);
    }

    private static void answer(HttpExchange exchange, Path folder, String token) throws IOException {
        var uri = exchange.getRequestURI();
        if (!("access_token=" + token).equals(uri.getQuery())) {
            exchange.sendResponseHeaders(403, -1);
            return;
        }
        var rest = uri.getPath().substring(PATH.length());
        byte[] body;
        if (rest.isEmpty()) {
            // The version list: one {"created": ...} for each file in the folder
            try (var files = Files.list(folder)) {
                body = files.map(f -> f.getFileName().toString().replaceFirst("\\.json$", ""))
                        .map(created -> "{\"created\":\"" + created + "\"}")
                        .collect(Collectors.joining(",", "[", "]"))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } else {
            var file = folder.resolve(rest.replaceFirst("^/([^/]+)/content$", "$1") + ".json");
            if (!rest.matches("/[^/]+/content") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            body = Files.readAllBytes(file);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
