/*
 * Runs each applet class in a host window against a fresh ssaServer on its own port, and drives it
 * the way a user would. Buttons are pressed by handing AWT 1.0 events to the applet on the event
 * thread, and status values are polled until they settle. What the host prints to System.out is
 * captured to see which page an applet asked to show. Each test keeps its applet in the field so
 * the after-each step can stop its threads and close its window; a test that opens a second applet
 * closes that one itself.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.*;
import java.io.*;
import java.nio.file.*;
import java.util.function.Supplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import alririo.SmartGuideWindow;

/** The applets run in the stand-in host with a running ssaServer as the host they came from. */
class AppletsTest {
    /**
     * Port of this test's server; the ssaTemplate tests pass it as their socketport parameter.
     */
    int port;
    /**
     * Root URL of the server, used as the document base and as the prefix of every page parameter.
     */
    String base;
    Applet applet;

    /** A server for each test: an applet's stop() may end its poller mid-request, which holds up
     *  this one-client-at-a-time server. */
    @BeforeEach
    void startServer() throws Exception {
        port = TestServer.start();
        base = "http://localhost:" + port + "/";
        // One connection is opened and closed at once, so a test starts only after a connect to
        // the port has gone through.
        TestServer.connect(port).close();
    }

    @AfterEach
    void closeApplet() {
        // A test that failed before opening an applet leaves the field null.
        if (applet == null) return;
        // Stopping first ends the applet's status poller before its window goes away.
        applet.stop();
        javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
    }

    /**
     * Depth-first search of the component tree for the first component of the given type. The
     * label is only compared after a cast to Button, so a non-null label must go with
     * Button.class. Returns null when nothing matches.
     */
    static Component find(Container c, Class<?> type, String label) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (label == null || label.equals(((Button)child).getLabel())))
                return child;
            if (child instanceof Container) {
                Component found = find((Container)child, type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a value that a status poll sets, on a slow machine too. */
    static void waitFor(String want, Supplier<String> got) throws InterruptedException {
        String now = null;
        // 300 tries of 100 ms give a value up to about 30 seconds to appear; the last value read
        // goes into the failure message.
        for (int i = 0; i < 300; i++) {
            if (want.equals(now = got.get())) return;
            Thread.sleep(100);
        }
        fail("expected " + want + " but was " + now);
    }

    /** What the host prints while the event thread runs r. */
    static String printed(Runnable r) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        // invokeAndWait returns only after r has run, and the finally puts the old stream back
        // even if r throws.
        try { EventQueue.invokeAndWait(r); } finally { System.setOut(old); }
        return out.toString();
    }

    static void click(SmartGuideWindow w, String label) throws Exception {
        Component b = find(w, Button.class, label);
        // handleEvent is called directly on the event thread, with the button as target and its
        // label as argument, as an AWT 1.0 click arrives.
        EventQueue.invokeAndWait(() -> w.handleEvent(new Event(b, Event.ACTION_EVENT, label)));
    }

    @Test
    void smartGuideAppletLoadsItsScriptOverHttpAndMovesThroughItsPanels() throws Exception {
        // Arguments: the applet class, its document URL, then name=value parameters.
        applet = AppletHost.open(new String[] { "SmartGuideApplet", base + "guide.html",
            "filename=guide.sgs", "cancelURL=index.html" });
        SmartGuideWindow w = (SmartGuideWindow)applet.getComponent(0);
        assertEquals("WebExec guide", w.smartGuideTitle());
        // The labels carry two spaces, and the search compares them exactly.
        click(w, "Next  >");
        // sg-last-panel names the panel now shown, so each step is checked through it.
        assertEquals("name", w.variables().variableValue("sg-last-panel"));
        TextField field = (TextField)find(w, TextField.class, null);
        EventQueue.invokeAndWait(() -> {
            field.setText("Ada");
            // Losing focus is what hands the typed text on; after the next Next the variable user
            // is expected to hold it.
            field.postEvent(new Event(field, Event.LOST_FOCUS, null));
        });
        click(w, "Next  >");
        assertEquals("done", w.variables().variableValue("sg-last-panel"));
        assertEquals("Ada", w.variables().variableValue("user"));
        click(w, "<  Back");
        assertEquals("name", w.variables().variableValue("sg-last-panel"));
    }

    @Test
    void ssaTemplateLightFollowsTheStatusProcessAndItsButtonShowsTheServerPage(@TempDir Path dir) throws Exception {
        applet = AppletHost.open(new String[] { "ssaTemplate", base + "template.html", "statusmethod=s",
            "status=SLEEPSTATUS", "server=" + base + "index.html", "hostname=localhost", "sleeptime=100",
            "socketport=" + port, "server_text=Test process", "server_up=up", "server_down=down", "button_text=Open" });
        ssaTemplate t = (ssaTemplate)applet;
        // The status is 0 before the process exists; the poller checks every 100 ms.
        waitFor("0", () -> t.newStatus);
        // The copy gives the process the name ssasleep, whose running state SLEEPSTATUS is
        // expected to report.
        Path sleeper = Files.copy(Paths.get("/bin/sleep"), dir.resolve("ssasleep"));
        sleeper.toFile().setExecutable(true);
        Process p = new ProcessBuilder(sleeper.toString(), "60").start();
        try {
            waitFor("1", () -> t.newStatus);
        } finally {
            p.destroy();
            p.waitFor();
        }
        waitFor("0", () -> t.newStatus);
        // The button's ACTION_EVENT goes through action(), and the host reports the page request
        // by printing showDocument and the URL.
        String out = printed(() -> t.action(new Event(t.b1, Event.ACTION_EVENT, "Open"), "Open"));
        assertTrue(out.contains("showDocument " + base + "index.html"), out);
    }

    @Test
    void ssaTemplateKeepsTheUnknownStatusWhenTheStatusPageIsEmpty() throws Exception {
        // An empty file under ssahttp, which the test server serves as the status page.
        Files.write(Paths.get("ssahttp/empty.status"), new byte[0]);
        applet = AppletHost.open(new String[] { "ssaTemplate", base + "template.html", "statusmethod=o",
            "status=" + base + "empty.status", "server=" + base + "index.html", "hostname=localhost", "sleeptime=60000",
            "socketport=" + port, "server_text=Test process", "server_up=up", "server_down=down", "button_text=Open" });
        ssaTemplate t = (ssaTemplate)applet;
        // One poll is run directly instead of waiting on the 60-second poller; the empty answer
        // leaves the unknown status 2.
        t.MyServerStatus();
        assertEquals("2", t.newStatus);
    }

    @Test
    void twoSsaTemplatesOnOnePageStopOnlyTheirOwnPoller() throws Exception {
        // status "n": a server without a status page, so each poll only resets the status to "2".
        String[] args = { "ssaTemplate", base + "template.html", "statusmethod=o", "status=n",
            "server=" + base + "index.html", "hostname=localhost", "sleeptime=50", "socketport=" + port,
            "server_text=Test process", "server_up=up", "server_down=down", "button_text=Open" };
        applet = AppletHost.open(args);
        ssaTemplate first = (ssaTemplate)applet, second = (ssaTemplate)AppletHost.open(args);
        try {
            // Only the first applet is stopped, then any poll it had under way gets 200 ms to
            // finish before both values are marked.
            first.stop();
            Thread.sleep(200);
            first.newStatus = second.newStatus = "x";
            // The second poller resets its mark to 2 within a few 50 ms periods, while the stopped
            // first one must leave x untouched for another 200 ms.
            waitFor("2", () -> second.newStatus);
            Thread.sleep(200);
            assertEquals("x", first.newStatus);
        } finally {
            second.stop();
            // The second applet is not in the field, so it is stopped and its window closed here.
            javax.swing.SwingUtilities.getWindowAncestor(second).dispose();
        }
    }

    @Test
    void ssaRemoteRunsAButtonsCommandOnItsServerAndHandsABrowserButtonToTheHost() throws Exception {
        // The map's port 5555 is swapped for this test's port and written as a separate file,
        // leaving remote.map as it was.
        String map = new String(Files.readAllBytes(Paths.get("ssahttp/remote.map"))).replace("5555", "" + port);
        Files.write(Paths.get("ssahttp/remotetest.map"), map.getBytes());
        applet = AppletHost.open(new String[] { "ssaRemote", base + "remote.html", "mapFile=remotetest.map" });
        ssaRemote r = (ssaRemote)applet;
        Component show = find(r, Button.class, "Show Remote");
        EventQueue.invokeAndWait(() -> r.action(new Event(show, Event.ACTION_EVENT, "Show Remote"), "Show Remote"));
        // The remote frame is reached through a static field of ssaRemote.
        remFrame w = ssaRemote.window;
        try {
            assertTrue(w.isShowing());
            waitFor("0", () -> w.newStatus);
            Component list = find(w, Button.class, "List Files");
            EventQueue.invokeAndWait(() -> w.action(new Event(list, Event.ACTION_EVENT, "List Files"), "List Files"));
            // List Files puts the server's file listing into the shared console, and that listing
            // includes remote.map itself.
            assertTrue(consoleFrame.consoleguts.consoleText.getText().contains("remote.map"));
            Component home = find(w, Button.class, "Home Page");
            String out = printed(() -> w.action(new Event(home, Event.ACTION_EVENT, "Home Page"), "Home Page"));
            // The browser button's target frame, stage, follows the URL in the printed line.
            assertTrue(out.contains("showDocument " + base + "index.html stage"), out);
        } finally {
            w.dispose();
            // The console field may still be null, hence the check.
            if (ssaRemote.console != null) ssaRemote.console.dispose();
        }
    }
}
