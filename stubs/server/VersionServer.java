import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the mall's server, for runs on this machine. GET /app/version answers the
 * {success, code, msg, data} envelope around the version file that its operator writes,
 * DIR/version.json (version, url, force, description, title); any other path is a file of DIR.
 * Run: java stubs/server/VersionServer.java PORT DIR
 */
public class VersionServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dir = Path.of(args[1]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean version = path.equals("/app/version");
            Path file = dir.resolve(version ? "version.json" : path.substring(1)).normalize();
            byte[] body;
            int status = 200;
            if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
                status = 404;
                body = ("no such file: " + path).getBytes(StandardCharsets.UTF_8);
            } else if (version) {
                body = ("{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":" + Files.readString(file) + "}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                body = Files.readAllBytes(file);
            }
            System.out.println(exchange.getRequestMethod() + " " + path + " " + status);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("version server: http://localhost:" + port + "/ serving " + dir);
    }
}
