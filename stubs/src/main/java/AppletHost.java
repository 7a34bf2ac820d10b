import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for a browser's applet host (Java plug-in), which cannot be had here: it creates the
 * applet class named on the command line, gives it an AppletStub and AppletContext (document base
 * from the given URL, code base its folder, parameters from name=value arguments, showDocument and
 * showStatus printed to standard output, getImage loading the image), puts it in a Frame of the
 * size given by the width and height parameters and calls init() and start(). Closing the Frame
 * stops and destroys the applet and ends the program.
 *
 *   java AppletHost <AppletClass> <documentURL> [name=value ...]
 */
public class AppletHost implements AppletStub, AppletContext {
    final URL documentBase, codeBase;
    final Map<String, String> parameters = new HashMap<>();
    Applet applet;

    AppletHost(URL documentBase, String[] args) throws Exception {
        this.documentBase = documentBase;
        this.codeBase = new URL(documentBase, ".");
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            parameters.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: java AppletHost <AppletClass> <documentURL> [name=value ...]");
            return;
        }
        open(args);
    }

    /** Creates, shows, initialises and starts the applet; returns it. */
    public static Applet open(String[] args) throws Exception {
        AppletHost host = new AppletHost(new URL(args[1]), args);
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        host.applet = applet;
        applet.setStub(host);
        Frame frame = new Frame(args[0] + " - " + args[1]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        applet.setPreferredSize(new Dimension(Integer.parseInt(host.parameters.getOrDefault("width", "600")),
                                              Integer.parseInt(host.parameters.getOrDefault("height", "400"))));
        frame.add("Center", applet);
        frame.pack();
        frame.setVisible(true);
        applet.init();
        applet.validate();
        applet.start();
        return applet;
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { System.out.println("showDocument " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showStatus(String status) { System.out.println("showStatus " + status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
