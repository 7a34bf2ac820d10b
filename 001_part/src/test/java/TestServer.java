import java.io.*;
import java.net.*;

/** The server as "ssaServer <port>" starts it on a free port, and a client that connects to it. */
class TestServer {
    static int freePort() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) { return free.getLocalPort(); }
    }

    /** Starts the server without its frame; returns its port. */
    static int start() throws IOException {
        int port = freePort();
        new ssaServer(true, Integer.toString(port));
        return port;
    }

    /** A connection to the server, once its thread listens. */
    static Socket connect(int port) throws IOException {
        for (int i = 0; ; i++) {
            try {
                return new Socket("localhost", port);
            } catch (ConnectException e) {
                if (i > 50) throw e;
                try { Thread.sleep(100); } catch (InterruptedException x) { }
            }
        }
    }

    /** Writes the header as remFrame.WriteHeader does, then the lines; returns the whole reply. */
    static String ssa(int port, String... lines) throws IOException {
        String host = InetAddress.getLocalHost().getHostName();
        try (Socket s = connect(port)) {
            PrintStream out = new PrintStream(s.getOutputStream());
            out.println("SSA/1.0");
            out.println(host);
            out.println(host);
            for (String line : lines) out.println(line);
            out.flush();
            return new String(s.getInputStream().readAllBytes());
        }
    }
}
