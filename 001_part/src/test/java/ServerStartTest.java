import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import org.junit.jupiter.api.Test;

/** The server started as "ssaServer <port>" serves files from ssahttp/ over HTTP. */
class ServerStartTest {
    static String get(int port, String path) throws IOException {
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("localhost", port)) {
                s.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes());
                return new String(s.getInputStream().readAllBytes());
            } catch (ConnectException e) {
                if (i > 50) throw e;
                try { Thread.sleep(100); } catch (InterruptedException x) { }
            }
        }
    }

    @Test
    void servesAFileAndAnswers404ForAMissingOne() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        new File("ssahttp").mkdirs();
        try (FileWriter w = new FileWriter("ssahttp/start.html")) { w.write("<p>started</p>"); }
        new ssaServer(true, Integer.toString(port));
        String reply = get(port, "/start.html");
        assertTrue(reply.startsWith("HTTP/1.0 200 OK"), reply);
        assertTrue(reply.endsWith("<p>started</p>"), reply);
        assertTrue(get(port, "/missing.html").startsWith("HTTP/1.0 404"));
    }
}
