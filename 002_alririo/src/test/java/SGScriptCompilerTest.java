/*
 * Runs SGScriptCompiler in a separate JVM inside a temporary folder to turn a guide script into
 * Java source. It compiles that source into the test classes folder with the system Java compiler
 * and loads the class through SmartGuideFrame. It then steps through the compiled panels by
 * sending Next and Back action events to the window on the event thread. Two further tests check
 * that an absent script writes no converted output and leaves an existing file of the target name
 * unchanged.
 */
import static org.junit.jupiter.api.Assertions.*;

import alririo.SmartGuideFrame;
import alririo.SmartGuideWindow;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Label;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** "SGScriptCompiler <script> <ClassName>" in the script's folder, then "SmartGuide <ClassName>.class". */
class SGScriptCompilerTest {
    @TempDir
    File dir;

    private String runCompiler(String... args) throws Exception {
        // The command is the running JDK's java launcher, the classpath that holds
        // SGScriptCompiler and the class name, so four fixed slots come before the caller's
        // arguments.
        String[] cmd = new String[args.length + 4];
        cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        cmd[1] = "-cp";
        cmd[2] = classes(SGScriptCompiler.class).getPath();
        cmd[3] = "SGScriptCompiler";
        System.arraycopy(args, 0, cmd, 4, args.length);
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        // A run longer than a minute fails here instead of hanging; errors are merged into
        // standard output, so both are read back as one string.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), "compiler did not end");
        assertEquals(0, p.exitValue());
        return new String(p.getInputStream().readAllBytes());
    }

    private static File classes(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    /**
     * Searches depth first for the first component of the type whose label (for a Button) or text
     * (otherwise cast to Label) contains the text, and returns null when none does.
     */
    private static Component find(Container c, Class type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (child instanceof Button ? ((Button)child).getLabel()
                    : ((Label)child).getText()).contains(text))
                return child;
            if (child instanceof Container) {
                Component found = find((Container)child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    void compiledScriptCompilesAndRuns() throws Exception {
        try (FileWriter w = new FileWriter(new File(dir, "guide.sgs"))) {
            w.write("<alririo first-panel=one>\n<title>Say \"hi\"</title>\n"
                + "<variable name=dir init=c:\\temp\\new>\n"
                + "<panel name=one title=\"Panel one\" next=two>\n<p>Files go to %dir%.\n</panel>\n"
                + "<panel name=two title=\"Panel two\" back=one>\n<p>Done.\n</panel>\n");
        }
        runCompiler("guide.sgs", "SGCompiledGuide");
        File testClasses = classes(SGScriptCompilerTest.class);
        // The compiled class goes into the test classes folder, which is on the test classpath, so
        // the frame can load it by its plain name; the finally deletes it again.
        File compiled = new File(testClasses, "SGCompiledGuide.class");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn",
            "-cp", classes(SGCompiledScript.class).getPath(), "-d", testClasses.getPath(),
            new File(dir, "SGCompiledGuide.java").getPath()));
        SmartGuideFrame frame = new SmartGuideFrame(new String[] { "SGCompiledGuide.class" });
        try {
            frame.start();
            SmartGuideWindow window = (SmartGuideWindow)frame.getComponent(0);
            assertEquals("Say \"hi\"", frame.getTitle());
            assertEquals("c:\\temp\\new", window.variables().lookup("dir", "").value());
            assertNotNull(find(window, Label.class, "Panel one"));
            Event next = new Event(find(window, Button.class, "Next"), Event.ACTION_EVENT, null);
            EventQueue.invokeAndWait(() -> window.handleEvent(next));
            assertNotNull(find(window, Label.class, "Panel two"));
            Event back = new Event(find(window, Button.class, "Back"), Event.ACTION_EVENT, null);
            EventQueue.invokeAndWait(() -> window.handleEvent(back));
            assertNotNull(find(window, Label.class, "Panel one"));
        } finally {
            frame.dispose();
            compiled.delete();
        }
    }

    @Test
    void missingScriptWritesNoClass() throws Exception {
        String out = runCompiler("nosuch", "Nothing");
        assertFalse(out.contains("converted"), out);
        // File.length is 0 for a file that does not exist, so this passes whether Nothing.java is
        // absent or empty.
        assertEquals(0, new File(dir, "Nothing.java").length());
    }

    @Test
    void missingScriptLeavesAnEarlierClassAlone() throws Exception {
        Files.writeString(new File(dir, "Kept.java").toPath(), "class Kept {}\n");
        runCompiler("nosuch", "Kept");
        assertEquals("class Kept {}\n", Files.readString(new File(dir, "Kept.java").toPath()));
    }
}
