package com.dorleto.flowercrown.crowncollage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * The content server stand-in for tests: stubs/server/ over HTTP on 127.0.0.1, query strings ignored.
 * Its port is the one of the "server.endpoint" setting (8765 unless a build passes another).
 */
public final class TestServer {
    private static final File ROOT = new File("stubs/server");
    private static HttpServer sServer;

    private TestServer() {
    }

    /** Starts the server once per JVM; later calls (also from other Robolectric class loaders) do nothing. */
    public static synchronized void start() {
        if (sServer != null) return;
        try {
            int port = URI.create(System.getProperty("server.endpoint", "http://127.0.0.1:8765/")).getPort();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", exchange -> {
                File file = new File(ROOT, exchange.getRequestURI().getPath());
                boolean ok = file.isFile() && file.getCanonicalPath().startsWith(ROOT.getCanonicalPath());
                byte[] body = ok ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", !ok ? "text/plain"
                        : name.endsWith(".json") ? "application/json"
                        : name.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            // started from a daemon thread, so the server's own thread is a daemon too
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            sServer = server;
        } catch (BindException alreadyRunning) {
            sServer = null;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("test server", e);
        }
    }
}
