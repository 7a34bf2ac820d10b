/*
 * Runs the setup guide and ssaINIFile -Create each in a child JVM inside a temporary copy of the
 * setup folder. It checks the panels the guide passed through and the files it wrote. The child is
 * this class's own main, which presses Next and prints one line per panel. run() builds the
 * classpath from where four classes were loaded, so the child runs the same compiled code as the
 * test.
 */
import static org.junit.jupiter.api.Assertions.*;

import alririo.SmartGuideFrame;
import alririo.SmartGuideWindow;
import java.awt.*;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The setup guide and ssaINIFile -Create, each run in a copy of the setup folder (the exits and
 * the props writer read their templates from the working folder), as a user runs them there.
 */
class SetupGuideTest {
    /**
     * The working folder of the child JVM.
     */
    @TempDir Path setup;
    /**
     * Install target, given to the guide as instdir.
     */
    @TempDir Path inst;

    /** In the child: opens the guide on its arguments and presses Next until install_done. */
    public static void main(String[] args) throws Exception {
        SmartGuideFrame frame = new SmartGuideFrame(args);
        frame.start();
        SmartGuideWindow window = (SmartGuideWindow) frame.getComponent(0);
        Button next = nextButton(window);
        String panel = "";
        // At most 12 presses, so a guide stuck on one panel still ends.
        for (int i = 0; i < 12 && !panel.equals("install_done"); i++) {
            EventQueue.invokeAndWait(() -> next.postEvent(new Event(next, Event.ACTION_EVENT, next.getLabel())));
            panel = window.variables().variableValue("sg-last-panel");
            // One line per press, which the parent reads back as the path taken.
            System.out.println("panel " + panel);
        }
        // The AWT threads keep the JVM alive, so the child ends itself.
        System.exit(0);
    }

    /**
     * Depth-first search for the first button whose label starts with Next; returns null when
     * there is none.
     */
    static Button nextButton(Container c) {
        for (Component k : c.getComponents()) {
            Button b = k instanceof Button && ((Button) k).getLabel().startsWith("Next") ? (Button) k
                : k instanceof Container ? nextButton((Container) k) : null;
            if (b != null) return b;
        }
        return null;
    }

    String run(String... args) throws Exception {
        // The setup folder two levels above the working folder, copied file by file over anything
        // already there.
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("../../setup"))) {
            for (Path f : files) Files.copy(f, setup.resolve(f.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        StringJoiner cp = new StringJoiner(File.pathSeparator);
        // One entry per place these classes were loaded from: the test classes, the main code, and
        // the packages of SmartGuideFrame and MlGrid.
        for (Class<?> c : new Class<?>[] {SetupGuideTest.class, ssaWizInit.class, SmartGuideFrame.class, mlsoft.mct.MlGrid.class})
            cp.add(Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        java.util.List<String> cmd = new ArrayList<>(java.util.List.of(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", cp.toString()));
        cmd.addAll(java.util.List.of(args));
        Process p = new ProcessBuilder(cmd).directory(setup.toFile()).redirectErrorStream(true).start();
        // Stdin is closed so the child never waits on input.
        p.getOutputStream().close();
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        // After 120 s the child is killed; its output is still read so the failure message shows
        // it.
        if (!ended) p.destroyForcibly();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(ended, out);
        return out;
    }

    @Test
    void theGuideInstallsTwoServersThroughTheExits() throws Exception {
        // instdir puts the install into the temporary folder; ics_buttons adds a Home button
        // pointing at the chosen port.
        String out = run("SetupGuideTest", "ssaWiz", "(ics_admin=y", "db2_admin=y", "socket=21877",
            "instdir=" + inst.resolve("webexec"), "ics_buttons=Home|http://localhost:21877/|Home");
        // Each product answered y goes through its own loop panels, with loop2 after each.
        assertEquals(java.util.List.of("install", "security1", "installAIX", "icsloop1", "loop2", "db2loop1",
            "loop2", "instloop_end", "install_done"),
            out.lines().filter(l -> l.startsWith("panel ")).map(l -> l.substring(6)).toList(), out);
        Path dir = inst.resolve("webexec");
        String props = Files.readString(dir.resolve("ssaServer.props"));
        assertTrue(props.contains("SocketPort=21877") && props.contains("ICSSTART=") && props.contains("DB2START="), props);
        // Products that were not selected must leave no entries.
        assertFalse(props.contains("DOMSTART=") || props.contains("CICSSTART=") || props.contains("IISSTART="), props);
        String index = Files.readString(dir.resolve("ssahttp/index.html"));
        assertTrue(index.contains("http://localhost:21877/icsremote.html") && index.contains("/db2remote.html"), index);
        assertFalse(index.contains("domremote"), index);
        assertTrue(Files.readString(dir.resolve("ssahttp/icsremote.html")).contains("value=\"icsmap.cfg\""));
        String map = Files.readString(dir.resolve("ssahttp/icsmap.cfg"));
        assertTrue(map.contains("socketport(21877)") && map.contains("name10(Home)"), map);
        assertTrue(Files.exists(dir.resolve("ssahttp/db2map.cfg")) && Files.exists(dir.resolve("ssaServer.NLS")));
    }

    @Test
    void communicationsManagerWithoutDominoGoesOnToCicsAndIis() throws Exception {
        String out = run("SetupGuideTest", "ssaWiz", "(cm_admin=y", "cics_admin=y", "iis_admin=y",
            "instdir=" + inst.resolve("webexec"));
        assertEquals(java.util.List.of("install", "security1", "installAIX", "cmloop1", "cicwloop1", "loop2",
            "iisloop1", "loop2", "instloop_end", "install_done"),
            out.lines().filter(l -> l.startsWith("panel ")).map(l -> l.substring(6)).toList(), out);
        Path dir = inst.resolve("webexec/ssahttp");
        assertTrue(Files.exists(dir.resolve("cicsmap.cfg")) && Files.exists(dir.resolve("iismap.cfg")));
    }

    @Test
    void createWritesOnlyTheNamedProductsAndThePort() throws Exception {
        // Arguments: the port, then the product names.
        run("ssaINIFile", "-Create", "5555", "db2", "ics");
        String props = Files.readString(setup.resolve("ssaServer.props"));
        assertTrue(props.contains("SocketPort=5555") && props.contains("DB2START=") && props.contains("ICSSTATUS="), props);
        assertFalse(props.contains("DOM") || props.contains("CICS") || props.contains("IIS") || props.contains("WORKINGDIR"), props);
        Files.delete(setup.resolve("ssaServer.props"));
        String out = run("ssaINIFile", "-Create", "5555", "db2", "oracle");
        // An unknown product name rejects the whole call, and no props file is written.
        assertTrue(out.contains("Invalid input"), out);
        assertFalse(Files.exists(setup.resolve("ssaServer.props")));
    }
}
