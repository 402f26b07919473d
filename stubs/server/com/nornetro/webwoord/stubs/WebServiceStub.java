/*
 * Stand-in for the app's web service and the stream servers its broadcasts point at, for this
 * machine only. It serves ekan/json.asp and notification.html from the data files in stubs/data
 * ("{base}" in them becomes this server's own URL), and at stream/<name> a live audio stream (an
 * endless tone of 8 kHz 8-bit PCM) that goes on until the client hangs up. The JDK's HTTP server
 * does the serving. Run it alone with: java WebServiceStub [port]
 */
package com.nornetro.webwoord.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class WebServiceStub {
    private static final Path DATA = Paths.get("stubs", "data");

    private final HttpServer server;

    public WebServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/ekan/json.asp", exchange -> serveData(exchange, "json.asp"));
        server.createContext("/notification.html", exchange -> serveData(exchange, "notification.html"));
        server.createContext("/stream/", this::serveStream);
        server.start();
    }

    /**
     * The base URL the app's setting webwoord.baseUrl takes, ending with a slash.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serveData(HttpExchange exchange, String file) throws IOException {
        String body = new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8)
                .replace("{base}", getBaseUrl());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveStream(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/L8;rate=8000");
        exchange.sendResponseHeaders(200, 0);
        byte[] second = new byte[8000];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long sample = 0; ; ) {
                for (int i = 0; i < second.length; i++, sample++) {
                    second[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * sample / 8000.0));
                }
                out.write(second);
                out.flush();
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException hungUp) {
            // The client stopped listening.
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = new WebServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Web service stand-in at " + stub.getBaseUrl());
    }
}
