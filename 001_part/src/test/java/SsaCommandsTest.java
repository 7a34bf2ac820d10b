/*
 * Sends the SSA commands of the shipped ssaServer.props to one ssaServer started for the whole
 * class, the way the remote client sends them, and checks the replies and the files they leave.
 * The commands cover props updates, sending files, running commands with and without waiting or
 * with captured output, and starting and stopping a process, a service and the ICS program. The
 * audit log and an unknown command are checked too. Tests share the server and the working folder,
 * so each one puts back what it changed, such as the props value and running processes.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The SSA commands of the shipped ssaServer.props, sent to "ssaServer <port>" as a client sends them. */
class SsaCommandsTest {
    static int port;

    @BeforeAll
    static void startServer() throws IOException {
        port = TestServer.start();
    }

    static String ssa(String... lines) throws Exception {
        return TestServer.ssa(port, lines);
    }

    static void waitFor(String expected, String... lines) throws Exception {
        String reply = "";
        // Sends the command again every 100 ms, up to 100 times, until the trimmed reply is the
        // expected one; the last reply goes into the failure.
        for (int i = 0; i < 100 && !(reply = ssa(lines)).trim().equals(expected); i++) Thread.sleep(100);
        assertEquals(expected, reply.trim());
    }

    @Test
    void sendBackShowsWhatPropUpdateWroteToTheProps() throws Exception {
        // Arguments follow the command, one per line.
        assertTrue(ssa("PROPUPDATE", "1", "120").contains("Properties updated"));
        assertEquals("120", ssa("PROPERTIES").trim());
        assertTrue(new String(Files.readAllBytes(Paths.get("ssaServer.props"))).contains("Data\\=120,"));
    }

    @Test
    void readSendsAFileWithItsName() throws Exception {
        String reply = ssa("HELP");
        // HELP replies with the file's path and then its text.
        assertTrue(reply.contains("ssahttp/servcon.hlp"), reply);
        assertTrue(reply.contains("The server serves the files"), reply);
    }

    @Test
    void runRunWaitAndRunPrint() throws Exception {
        // RUN answers before the command ends, so the test waits up to 10 s for its output file.
        assertEquals("Command started", ssa("RUN").trim());
        for (int i = 0; i < 100 && !new File("ssarun.out").exists(); i++) Thread.sleep(100);
        assertTrue(new File("ssarun.out").exists());
        // RUNWAIT answers only once the command has finished.
        assertEquals("Command ended", ssa("RUNWAIT").trim());
        String list = ssa("LIST");
        assertTrue(list.contains("index.html") && list.trim().endsWith("Listing done"), list);
    }

    @Test
    void runRedirectPutsTheValuesInTheCommandAndSendsItsLog() throws Exception {
        // The 2 goes ahead of the two values the command fills in.
        String reply = ssa("FIND", "2", "ssahttp", "*.html");
        // The reply shows the command with the values put in, followed by the contents of its log.
        assertTrue(reply.contains("/usr/bin/find ssahttp -name *.html -fprint ssafind.log"), reply);
        assertTrue(reply.contains("ssahttp/index.html") && reply.trim().endsWith("Find done"), reply);
        assertFalse(reply.contains("servcon.hlp"), reply);
        // The log is removed once it has been sent.
        assertFalse(new File("ssafind.log").exists());
    }

    @Test
    void runRedirectTakesEachValueAsOneArgument() throws Exception {
        // A folder name with a space must reach find as one argument, not two.
        new File("two words").mkdir();
        new File("two words/a.html").createNewFile();
        try {
            String reply = ssa("FIND", "2", "two words", "*.html");
            assertTrue(reply.contains("two words/a.html") && reply.trim().endsWith("Find done"), reply);
        } finally {
            new File("two words/a.html").delete();
            new File("two words").delete();
        }
    }

    @Test
    void runPrintSendsMoreOutputThanAPipeHolds() throws Exception {
        // 1000 names of over 100 characters give a listing over 100 KB, more than a pipe holds;
        // the timeout fails the test if the server hangs on it.
        String name = "ssahttp/" + "x".repeat(100);
        try {
            for (int i = 0; i < 1000; i++) new File(name + i + ".txt").createNewFile();
            String list = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> ssa("LIST"));
            assertTrue(list.contains("x".repeat(100) + "999.txt") && list.trim().endsWith("Listing done"));
        } finally {
            for (int i = 0; i < 1000; i++) new File(name + i + ".txt").delete();
        }
    }

    @Test
    void startStatusAndStopOfAProcess() throws Exception {
        try {
            assertEquals("0", ssa("SLEEPSTATUS").trim());
            assertEquals("ssasleep started", ssa("SLEEPSTART").trim());
            // The process may take a moment to show as running, so the status is polled.
            waitFor("1", "SLEEPSTATUS");
            assertEquals("The process is already running", ssa("SLEEPSTART").trim());
            assertEquals("ssasleep stopped", ssa("SLEEPSTOP").trim());
            waitFor("0", "SLEEPSTATUS");
            assertEquals("The process is not running", ssa("SLEEPSTOP").trim());
        } finally {
            // Stops the process even if an assertion failed.
            ssa("SLEEPSTOP");
        }
    }

    @Test
    void startAndStopAService() throws Exception {
        assertEquals("ssasvc started (service)", ssa("SVCSTART").trim());
        assertEquals("1", ssa("SVCSTATUS").trim());
        assertEquals("0", ssa("SLEEPSTATUS").trim(), "a status without a service must not take the last service's state");
        assertEquals("ssasvc service is already running", ssa("SVCSTART").trim());
        assertEquals("ssasvc stopped (service)", ssa("SVCSTOP").trim());
        assertEquals("0", ssa("SVCSTATUS").trim());
        assertEquals("ssasvc is not running", ssa("SVCSTOP").trim());
    }

    @Test
    void auditLogHoldsTheCommandsButNotTheStatusPolls() throws Exception {
        ssa("RUNWAIT");
        ssa("SVCSTATUS");
        String audit = ssa("SSAAUDIT");
        // The audit reply names today's log file, ssaServer.log with the date added.
        assertTrue(audit.contains("ssaServer.log" + ssaINIFile.GetTodaysDate()), audit);
        assertTrue(audit.contains("Command received: RUNWAIT  Command processed."), audit);
        // Status polls are left out of the audit log.
        assertFalse(audit.contains("SVCSTATUS"), audit);
    }

    @Test
    void icsStartsItsProgramAndReadsItsFiles() throws Exception {
        String date = ssaINIFile.GetTodaysDate();
        // The ICS log files carry today's date in their names.
        Files.write(Paths.get("ics-error.log" + date), "an error\n".getBytes());
        Files.write(Paths.get("ics-cgierror.log" + date), "a cgi error\n".getBytes());
        try {
            assertEquals("0", ssa("ICSSTATUS").trim());
            assertEquals("ICS started (application)", ssa("ICSSTART").trim());
            assertEquals("1", ssa("ICSSTATUS").trim());
            assertTrue(ssa("ICSEVENTLOG").contains("WHTTPG started"));
            assertTrue(ssa("ICSCONFIG").contains("Port 8080"));
            assertTrue(ssa("ICSERRORLOG").contains("an error"));
            assertTrue(ssa("ICSCGIERRORLOG").contains("a cgi error"));
            // ICSADMIN answers with a URL made of an IP address and port 8080.
            assertTrue(ssa("ICSADMIN").trim().matches("http://[0-9.]+:8080/"));
            assertEquals("ICS stopped (application)", ssa("ICSSTOP").trim());
            assertEquals("0", ssa("ICSSTATUS").trim());
        } finally {
            // Stops the program even if an assertion failed.
            ssa("ICSSTOP");
        }
    }

    @Test
    void unknownCommandGetsErrorCmd() throws Exception {
        assertEquals("Error: unknown or failed command", ssa("NOSUCHCOMMAND").trim());
    }
}
