/*
 * Starts ssaServer in its plain mode and in its frame, and talks raw HTTP/1.0 to it over a socket:
 * a file, a missing file, a HEAD request, a request line with no path, and the frame's Start
 * button and help menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.io.*;
import java.net.*;
import java.time.Duration;
import org.junit.jupiter.api.Test;

/** The server started as "ssaServer <port>" serves files from ssahttp/ over HTTP. */
class ServerStartTest {
    static String get(int port, String path) throws IOException {
        return request(port, "GET", path);
    }

    /**
     * Sends a request line and the blank line that ends the headers, then reads until the server
     * closes the connection.
     */
    static String request(int port, String method, String path) throws IOException {
        try (Socket s = TestServer.connect(port)) {
            s.getOutputStream().write((method + " " + path + " HTTP/1.0\r\n\r\n").getBytes());
            return new String(s.getInputStream().readAllBytes());
        }
    }

    @Test
    void servesAFileAndAnswers404ForAMissingOne() throws Exception {
        new File("ssahttp").mkdirs();
        try (FileWriter w = new FileWriter("ssahttp/start.html")) { w.write("<p>started</p>"); }
        int port = TestServer.start();
        String reply = get(port, "/start.html");
        assertTrue(reply.startsWith("HTTP/1.0 200 OK"), reply);
        assertTrue(reply.endsWith("<p>started</p>"), reply);
        assertTrue(get(port, "/missing.html").startsWith("HTTP/1.0 404"));
        // Content-Length 14 is the length of <p>started</p>, and a HEAD reply ends right after the
        // headers.
        assertTrue(request(port, "HEAD", "/start.html").endsWith("Content-Length: 14\r\n\r\n"));
    }

    @Test
    void aRequestLineWithoutAPathLeavesTheServerServing() {
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
            int port = TestServer.start();
            // The bad request gets no reply at all; the timeout fails the test if the server hangs
            // on it instead.
            assertEquals("", request(port, "GET", ""));
            assertTrue(get(port, "/").contains("WebExec Server"));
        });
    }

    @Test
    void frameStartsOnTheSpinnersPortAndShowsItsHelp() throws Exception {
        int port = TestServer.freePort();
        ssaServer frame = new ssaServer(false, null);
        try {
            ssaServer.servguts.sbPort.setValue(port);
            // Start reads the port from the spinner, which is set just before.
            frame.action(new Event(ssaServer.servguts.m_b1, Event.ACTION_EVENT, "Start"), "Start");
            assertTrue(get(port, "/").contains("WebExec Server"));
            MenuItem item = new MenuItem("WebExec Server");
            frame.action(new Event(item, Event.ACTION_EVENT, "WebExec Server"), "WebExec Server");
            helpFrame help = null;
            // The help window is found among all the open frames.
            for (Frame f : Frame.getFrames()) if (f instanceof helpFrame && f.isShowing()) help = (helpFrame) f;
            assertNotNull(help);
            assertTrue(help.helpText.getText().startsWith("WebExec Server"), help.helpText.getText());
            help.dispose();
        } finally {
            frame.dispose();
        }
    }
}
