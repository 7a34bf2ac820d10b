/*
 * Tests ssaRemote run as an application against a real ssaServer. The frame is built from the
 * shipped remotemap.cfg, edited to reach this class's server, and its status light, buttons,
 * console, confirm windows, ticker and properties dialog are checked against the server's real
 * answers. The frame is built in the before-all step while nothing listens on the port. The server
 * starts only after the console reports the failed first check, so the first test sees that
 * startup path. All tests share one server, one frame and the static console, so tests that change
 * the service or the props set them back. Exceptions from any thread are collected so tests can
 * assert none occurred.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import org.junit.jupiter.api.*;

/** ssaRemote in application mode against a real ssaServer, with the shipped map file and props. */
class RemoteClientTest {
    /**
     * Taken while free and left unbound until the server starts on it.
     */
    static int port;
    static ssaRemote remote;
    /**
     * A Vector, whose add is synchronized, since the handler may run on several threads.
     */
    static java.util.List<Throwable> uncaught = new java.util.Vector<>();

    static String ssa(String... lines) throws IOException {
        return TestServer.ssa(port, lines);
    }

    /**
     * Status-line text of the console once it reported the failed connection; null if it never
     * did.
     */
    static String downMessage;

    /** The client starts while its server is down; the server listens once the first check failed. */
    @BeforeAll
    static void startServerAndRemote() throws Exception {
        port = TestServer.freePort();
        // The shipped map, pointed at this server, without logon, its light on the service entry.
        String map = Files.readString(Path.of("remotemap.cfg"))
            .replace("socketport(5555)", "socketport(" + port + ")")
            .replace("userid(admin)", "userid(n)")
            .replace("status(SLEEPSTATUS)", "status(SVCSTATUS)");
        // Written to the working folder, where the frame's map name below finds it.
        Files.writeString(Path.of("testmap.cfg"), map);
        // Catches exceptions thrown on the status thread or the event thread, which would
        // otherwise only be printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        remote = new ssaRemote();
        // The tests below reach the frame through this static field.
        ssaRemote.window = new remFrame(remote, "Remote", false, "testmap.cfg");
        // Polls for up to 10 s until the console exists and shows a message starting with Could
        // not.
        for (int i = 0; i < 100 && (downMessage == null || !downMessage.startsWith("Could not")); i++) {
            Thread.sleep(100);
            if (ssaRemote.console != null) downMessage = consoleFrame.consoleguts.tf.getText();
        }
        // Started only now, on the port the frame already failed to reach.
        new ssaServer(true, Integer.toString(port));
        // One command whose answer is unused, sent before any test runs.
        ssa("SLEEPSTATUS");
    }

    @Test
    void aClientStartedBeforeItsServerSaysSoAndItsLightFollowsTheServerOnceItListens() throws Exception {
        assertTrue(downMessage.startsWith("Could not listen on port: " + port), downMessage);
        // Status 2 means no answer yet; the poller gets up to 15 s to reach the server that now
        // listens.
        for (int i = 0; i < 150 && ssaRemote.window.newStatus.equals("2"); i++) Thread.sleep(100);
        Color c = light();
        // Either colour shows a real answer; which one depends on the service's state at that
        // moment.
        assertTrue(c.equals(Color.red) || c.equals(Color.green.darker()), c.toString());
        assertTrue(uncaught.isEmpty(), uncaught.toString());
    }

    @AfterAll
    static void closeRemote() {
        // Ends the frame's status thread before the window is disposed.
        ssaRemote.window.sleeperStop();
        ssaRemote.window.dispose();
        if (ssaRemote.console != null) ssaRemote.console.dispose();
    }

    /**
     * Paints the light off screen into a 30 by 20 image and reads the colour at pixel 9,9.
     */
    static Color light() {
        BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        remFrameGuts.remlite.update(img.getGraphics());
        return new Color(img.getRGB(9, 9));
    }

    @Test
    void statusLightTakesItsColourFromTheServersAnswer() throws Exception {
        ssa("SVCSTOP");
        // A status check run directly instead of waiting for the poller, so the value and colour
        // follow the command just sent.
        ssaRemote.window.MyServerStatus();
        assertEquals("0", ssaRemote.window.newStatus);
        assertEquals(Color.red, light());
        ssa("SVCSTART");
        ssaRemote.window.MyServerStatus();
        assertEquals("1", ssaRemote.window.newStatus);
        assertEquals(Color.green.darker(), light());
        // Leaves the service stopped for the other tests.
        ssa("SVCSTOP");
        // Nor did the status thread or the painting fail while the frame was being built.
        assertTrue(uncaught.isEmpty(), uncaught.toString());
    }

    @Test
    void aButtonsCommandReachesTheServerAndItsReplyTheConsole() {
        // The third button of the map, the listing command.
        nButton list = remFrame.remguts.b[2];
        // Entering the button is expected to show its hint text in the status bar.
        list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
        assertEquals("List the files the server serves", remFrame.remguts.statusBar.getText());
        // An ActionEvent dispatched straight to the button, which sends its command; the reply is
        // expected in the console.
        list.dispatchEvent(new java.awt.event.ActionEvent(list, java.awt.event.ActionEvent.ACTION_PERFORMED, list.getLabel()));
        String text = consoleFrame.consoleguts.consoleText.getText();
        assertTrue(text.contains("index.html") && text.contains("Listing done"), text);
    }

    @Test
    void onTheNewestResultForwardIsOffAndFindStartsAtTheTop() throws Exception {
        // Pressed on the event thread, as a click arrives: only there does setText move the caret.
        nButton list = remFrame.remguts.b[2];
        Runnable press = () -> list.dispatchEvent(new java.awt.event.ActionEvent(list, java.awt.event.ActionEvent.ACTION_PERFORMED, list.getLabel()));
        EventQueue.invokeAndWait(press);
        EventQueue.invokeAndWait(press);
        // Back steps to the previous kept result, which turns Forward on.
        nButton back = consoleFrameGuts.consolebar.back;
        EventQueue.invokeAndWait(() -> back.postEvent(new Event(back, Event.ACTION_EVENT, back.getLabel())));
        assertTrue(consoleFrameGuts.consolebar.forward.isEnabled());
        // A new result becomes the newest, so Forward goes off again.
        EventQueue.invokeAndWait(press);
        assertFalse(consoleFrameGuts.consolebar.forward.isEnabled());
        consoleFind find = new consoleFind(ssaRemote.console, "Find", true);
        find.field.setText("LISTING");
        // The search ignores case and begins at the top, so it selects the first Listing in the
        // case it was written in.
        find.compare();
        assertEquals("Listing", consoleFrame.consoleguts.consoleText.getSelectedText());
        find.dispose();
    }

    @Test
    void aBadOrUnreachableConsoleURLIsNamedInTheMessage() throws Exception {
        // Text that is not a URL is named in the message with the Bad Console URL prefix.
        ssaRemote.console.getConsoleText("no url");
        assertEquals("Bad Console URL:no url", consoleFrame.consoleguts.tf.getText());
        // A free port with nothing on it: the connection fails and the status line reports an IO
        // error.
        ssaRemote.console.getConsoleText("http://localhost:" + TestServer.freePort() + "/help.txt");
        assertTrue(consoleFrame.consoleguts.tf.getText().startsWith("IO Error:"));
    }

    @Test
    void theTickerMovesOnAnEmptyTextAndWithoutItsServer() throws Exception {
        // A second ssaRemote read from the test map, used only to build the two tickers.
        ssaRemote r = new ssaRemote();
        r.inAnApplet = false;
        r.FileName = "testmap.cfg";
        r.getParms();
        MyTickerFrame answered, down;
        // This socket serves one client and is closed once the first ticker has been built.
        try (ServerSocket empty = new ServerSocket(0)) {
            // A server that reads the request and closes without a word.
            new Thread(() -> { try (Socket s = empty.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads four request lines, then closes without writing anything.
                for (int i = 0; i < 4; i++) in.readLine();
            } catch (IOException e) { } }).start();
            r.socketport = empty.getLocalPort();
            answered = new MyTickerFrame(r, "Ticker");
        }
        // A port nothing listens on, for the ticker whose server is down.
        r.socketport = TestServer.freePort();
        down = new MyTickerFrame(r, "Ticker");
        answered.show();
        down.show();
        Thread.sleep(500);
        try {
            // A negative pt, the ticker's text position, shows that each ticker moved in both
            // cases.
            assertTrue(answered.pt < 0 && down.pt < 0, answered.pt + " " + down.pt);
        } finally {
            // stop() ends each ticker thread with ThreadDeath, which is no failure of the ticker.
            for (MyTickerFrame t : new MyTickerFrame[] { answered, down }) {
                t.tickerThread.setUncaughtExceptionHandler((th, e) -> { });
                t.hide();
                t.dispose();
            }
        }
    }

    @Test
    void eachConfirmButtonGetsItsOwnConfirmWindow() throws Exception {
        for (String name : new String[] { "Stop", "Home Page" }) {
            // LinkTo waits for the confirm answer, so it runs on its own thread while this one
            // presses Cancel.
            Thread t = new Thread(() -> ssaRemote.window.LinkTo(name, true));
            t.start();
            // Up to 10 s for the confirm window to show.
            for (int i = 0; i < 100 && (ssaRemote.confirmWin == null || !ssaRemote.confirmWin.isShowing()); i++)
                Thread.sleep(100);
            // The window carries the name of the button it confirms, so each press gets its own
            // window.
            assertEquals(name, ssaRemote.confirmWin.name);
            nButton cancel = ssaRemote.confirmWin.b2;
            cancel.postEvent(new Event(cancel, Event.ACTION_EVENT, cancel.getLabel()));
            t.join(10000);
            // Cancel must release LinkTo within 10 s.
            assertFalse(t.isAlive());
        }
    }

    /**
     * Same search as in the applet tests, but labels are trimmed before comparing, so a padded
     * label still matches.
     */
    static Component find(Container c, Class<?> kind, String label) {
        for (Component k : c.getComponents()) {
            if (kind.isInstance(k) && (label == null || ((Button) k).getLabel().trim().equals(label))) return k;
            if (k instanceof Container) { Component f = find((Container) k, kind, label); if (f != null) return f; }
        }
        return null;
    }

    @Test
    void propertiesDialogShowsTheServersValuesAndOkUpdatesTheProps() throws Exception {
        // The dialog holds the server's current value when built, as the 300 shows.
        PropDlg dlg = new PropDlg(ssaRemote.window, "Server Properties", remote, "PROPUPDATE");
        TextField seconds = (TextField) find(dlg, TextField.class, null);
        assertEquals("300", seconds.getText());
        seconds.setText("45");
        Button ok = (Button) find(dlg, Button.class, "OK");
        ok.postEvent(new Event(ok, Event.ACTION_EVENT, ok.getLabel()));
        assertTrue(consoleFrame.consoleguts.consoleText.getText().contains("Properties updated"));
        // Properties files escape an equals sign inside a value as \=, hence Data\=45.
        assertTrue(Files.readString(Path.of("ssaServer.props")).contains("Data\\=45,"));
        assertEquals("45", ssa("PROPERTIES").trim());
        // Puts the props back to 300 for the other tests.
        ssa("PROPUPDATE", "1", "300");
    }

    @Test
    void mapFileHasItsButtonsAndNamesOnlyCommandsOfTheProps() {
        ssaRemote r = new ssaRemote();
        r.inAnApplet = false;
        r.FileName = "remotemap.cfg";
        r.getParms();
        // The shipped map defines five buttons.
        assertEquals(5, r.number);
        ssaINIFile props = new ssaINIFile("ssaServer.props");
        assertTrue(props.ReadINIFile());
        // The status, remote-kind, ticker and help keys must each name a command of the props.
        for (String key : new String[] { r.status, r.KindOfRemote, r.tickersource, r.htext })
            assertNotNull(props.GetCommandData(key), key);
        int commands = 0;
        for (Object o : r.m_Vector) {
            FileName b = (FileName) o;
            // A button with msgout n opens a URL instead of sending a command.
            assertTrue(b.msgout.equals("n") ? b.url != null : props.GetCommandData(b.msgout) != null, b.name);
            if (!b.msgout.equals("n")) commands++;
        }
        assertEquals(4, commands);
        assertEquals("Properties", ((FileName) r.m_Vector.elementAt(3)).name);
        // The second button asks for confirmation.
        assertNotEquals("n", ((FileName) r.m_Vector.elementAt(1)).confirm);
    }
}
