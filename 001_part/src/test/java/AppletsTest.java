import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.*;
import java.net.ServerSocket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import alririo.SmartGuideWindow;

/** The applets run in the stand-in host with a running ssaServer as the host they came from. */
class AppletsTest {
    static int port;
    static String base;
    Applet applet;

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        new ssaServer(true, Integer.toString(port));
        base = "http://localhost:" + port + "/";
        for (int i = 0; ; i++) {
            try (java.net.Socket s = new java.net.Socket("localhost", port)) { break; }
            catch (java.net.ConnectException e) { if (i > 50) throw e; Thread.sleep(100); }
        }
    }

    @AfterEach
    void closeApplet() {
        if (applet == null) return;
        applet.stop();
        javax.swing.SwingUtilities.getWindowAncestor(applet).dispose();
    }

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

    static void click(SmartGuideWindow w, String label) throws Exception {
        Component b = find(w, Button.class, label);
        EventQueue.invokeAndWait(() -> w.handleEvent(new Event(b, Event.ACTION_EVENT, label)));
    }

    @Test
    void smartGuideAppletLoadsItsScriptOverHttpAndMovesThroughItsPanels() throws Exception {
        applet = AppletHost.open(new String[] { "SmartGuideApplet", base + "guide.html",
            "filename=guide.sgs", "cancelURL=index.html" });
        SmartGuideWindow w = (SmartGuideWindow)applet.getComponent(0);
        assertEquals("WebExec guide", w.smartGuideTitle());
        click(w, "Next  >");
        assertEquals("name", w.variables().variableValue("sg-last-panel"));
        TextField field = (TextField)find(w, TextField.class, null);
        EventQueue.invokeAndWait(() -> {
            field.setText("Ada");
            field.postEvent(new Event(field, Event.LOST_FOCUS, null));
        });
        click(w, "Next  >");
        assertEquals("done", w.variables().variableValue("sg-last-panel"));
        assertEquals("Ada", w.variables().variableValue("user"));
        click(w, "<  Back");
        assertEquals("name", w.variables().variableValue("sg-last-panel"));
    }
}
