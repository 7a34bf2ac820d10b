/*
 * Starts a one-shot listener on port 5555 that answers the first line it reads with "got " plus
 * that line, runs SysProps.main with localhost while standard output goes to a buffer, and checks
 * the buffer for java.version= and "got DB2START".
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import org.junit.jupiter.api.Test;

/** "SysProps localhost" prints the properties and the first line a listener on port 5555 answers. */
class SysPropsTest {
    @Test
    void printsThePropertiesAndTheAnswerOfTheNamedHost() throws Exception {
        try (ServerSocket listener = new ServerSocket(5555)) {
            Thread answer = new Thread(() -> {
                try (Socket s = listener.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    s.getOutputStream().write(("got " + line + "\n").getBytes());
                } catch (IOException e) { }
            });
            answer.start();
            PrintStream stdout = System.out;
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true));
            try {
                SysProps.main(new String[] {"localhost"});
            } finally {
                System.setOut(stdout);
            }
            // The join waits at most ten seconds, so a listener still blocked in accept does not
            // hang the test.
            answer.join(10000);
            assertTrue(printed.toString().contains("java.version="));
            assertTrue(printed.toString().contains("got DB2START"), printed.toString());
        }
    }
}
