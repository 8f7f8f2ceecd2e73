/*
 * Test helper wrapping the JDK's built-in HTTP server. Each serve call maps a path to a fixed 200
 * response and records the last request URI. waitUntil pumps Robolectric's paused main looper, so
 * AsyncTask results are delivered while a condition is polled.
 */
package it.raf.notizienerazzurre;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A small HTTP server on 127.0.0.1 for the tests, and a wait for background tasks. */
public class LocalServer {
    public final HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    public volatile String lastRequest;

    public LocalServer() throws IOException {
        // Port 0 lets the OS pick a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public LocalServer serve(String path, String contentType, byte[] body) {
        server.createContext(path, exchange -> {
            lastRequest = exchange.getRequestURI().toString();
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // A positive length sends a fixed Content-Length; zero would switch the exchange to
            // chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return this;
    }

    public LocalServer serve(String path, String contentType, String body) {
        return serve(path, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, while AsyncTasks work on their own threads. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after at most 400 rounds of 25 ms, about ten seconds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs callbacks posted just as the condition turned true; the assert then
        // fails the test on timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
