// Stands in for the AzeTiers tier service and skin service, which can't be had here.
// Serves a data JSON file, a server-sent-events stream of updates, and face/bust skin PNGs.
package tierserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class TierServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataFile;
    private final Path skinsDir;
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();

    private TierServer(HttpServer server, ExecutorService executor, Path dataFile, Path skinsDir) {
        this.server = server;
        this.executor = executor;
        this.dataFile = dataFile;
        this.skinsDir = skinsDir;
    }

    public static TierServer start(int port, Path dataFile, Path skinsDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        TierServer ts = new TierServer(server, executor, dataFile, skinsDir);
        server.createContext("/", ts::handle);
        server.setExecutor(executor);
        server.start();
        return ts;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends one JSON line to every open /updates stream; drops streams that fail. */
    public void publish(String jsonLine) {
        byte[] event = ("data: " + jsonLine.strip() + "\n\n").getBytes(StandardCharsets.UTF_8);
        for (OutputStream out : streams) {
            send(out, event);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        streams.clear();
    }

    private boolean send(OutputStream out, byte[] bytes) {
        synchronized (out) {
            try {
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                streams.remove(out);
                return false;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            if (method.equals("GET") && path.equals("/data")) {
                byte[] body;
                try {
                    body = Files.readAllBytes(dataFile);
                } catch (IOException e) {
                    reply(ex, 500, "text/plain", "cannot read data file");
                    return;
                }
                reply(ex, 200, "application/json; charset=utf-8", body);
            } else if (method.equals("GET") && path.equals("/updates")) {
                streamUpdates(ex);
            } else if (method.equals("POST") && path.equals("/updates")) {
                String line = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                publish(line.replace("\r", "").replace("\n", " "));
                ex.sendResponseHeaders(204, -1);
            } else if (method.equals("GET") && path.matches("/skins/(face|bust)/[^/]+\\.png")) {
                String[] parts = path.split("/");
                Path skin = findSkin(skinsDir.resolve(parts[2]), parts[3]);
                if (skin == null) {
                    reply(ex, 404, "text/plain", "no such skin");
                } else {
                    reply(ex, 200, "image/png", Files.readAllBytes(skin));
                }
            } else {
                reply(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    /** Keeps the stream open, sending a comment every 15 s so clients that went away are noticed. */
    private void streamUpdates(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        streams.add(out);
        byte[] ping = ": ping\n\n".getBytes(StandardCharsets.UTF_8);
        try {
            while (send(out, ping)) {
                Thread.sleep(15_000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            streams.remove(out);
        }
    }

    private static Path findSkin(Path dir, String fileName) throws IOException {
        if (fileName.contains("..") || !Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.getFileName().toString().equalsIgnoreCase(fileName))
                    .filter(Files::isRegularFile).findFirst().orElse(null);
        }
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        reply(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/tierserver/data.json");
        Path skins = Path.of(args.length > 2 ? args[2] : "stubs/tierserver/skins");
        TierServer ts = start(port, data, skins);
        System.out.println("Tier server on http://127.0.0.1:" + ts.port() + " (data " + data + ", skins " + skins
                + "); type a JSON update line to publish it");
        Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (!line.isBlank()) {
                ts.publish(line);
            }
        }
        // End of standard input: keep serving (the server's threads keep the JVM alive).
    }
}
