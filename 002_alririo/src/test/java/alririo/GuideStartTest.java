/*
 * Writes a one-panel script with a title and a variable initialised to World into a temporary
 * folder, opens it through SmartGuideFrame.start, and checks the frame title, the variable's value
 * and that the frame is showing, disposing the frame even when an assertion fails.
 */
package alririo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The engine's frame, as "SmartGuide <script>" builds it, opens a guide script. */
class GuideStartTest {
    @TempDir
    File dir;

    @Test
    void frameOpensAScript() throws Exception {
        File script = new File(dir, "start.sgs");
        try (FileWriter w = new FileWriter(script)) {
            w.write("<alririo first-panel=one>\n<title>Start guide</title>\n"
                + "<variable name=who init=World>\n"
                + "<panel name=one title=\"First panel\">\n"
                + "<p>Hello %who%.\n"
                + "</panel>\n");
        }
        // The script path is the frame's only argument.
        SmartGuideFrame frame = new SmartGuideFrame(new String[] { script.getPath() });
        frame.start();
        try {
            SmartGuideWindow window = (SmartGuideWindow)frame.getComponent(0);
            assertEquals("Start guide", frame.getTitle());
            assertEquals("World", window.variables().lookup("who", "").value());
            assertTrue(frame.isShowing());
        } finally {
            frame.dispose();
        }
    }
}
