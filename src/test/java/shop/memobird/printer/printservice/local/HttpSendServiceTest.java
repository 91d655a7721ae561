/*
 * Posts two bodies to a local HTTP server on /sys/printer and checks that sendData sends JSON with
 * a UTF-8 content type, returning the reply body on status 200 and null on 500.
 */
package shop.memobird.printer.printservice.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HttpSendServiceTest {

    @Test
    public void postsThePackageAsJsonAndReturnsTheReplyOrNullWhenThePrinterRefuses() throws Exception {
        // Holds the Content-Type header and the body of the latest request, for the assertions
        // after each call.
        String[] seen = new String[2];
        HttpServer printer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        printer.createContext("/sys/printer", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A body containing "busy" gets status 500; the same reply body is still sent, so the
            // null result comes from the status alone.
            boolean busy = seen[1].contains("busy");
            byte[] reply = "{\"result\":1,\"packageNo\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(busy ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        printer.start();
        try {
            String url = "http://127.0.0.1:" + printer.getAddress().getPort() + "/sys/printer";
            assertEquals("{\"result\":1,\"packageNo\":1}", HttpSendService.sendData(url, "{\"pkgNo\":1}"));
            assertEquals("application/json; charset=utf-8", seen[0]);
            assertEquals("{\"pkgNo\":1}", seen[1]);
            assertNull(HttpSendService.sendData(url, "{\"busy\":1}"));
        } finally {
            printer.stop(0);
        }
    }
}
