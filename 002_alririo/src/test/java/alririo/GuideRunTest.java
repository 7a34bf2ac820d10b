/*
 * Each test writes a small guide script into a temporary folder, opens it in a SmartGuideFrame and
 * drives the SmartGuideWindow by sending Events to its handleEvent on the AWT event thread. It
 * then checks the title label, variable values or the window's text form. Helpers walk the
 * component tree to find buttons by label prefix and text fields by position, and every opened
 * frame is kept and disposed after each test. A few tests call SGFunctions directly, with no
 * frame.
 */
package alririo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import mlsoft.mct.MlTabPanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Guide scripts run in the frame as "SmartGuide <script>" builds it, driven through the window's
 * own handleEvent. A wrong move would open a modal message box, so each test has a time limit.
 */
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class GuideRunTest {
    @TempDir
    File dir;
    /**
     * Every frame opened by a test, so close can dispose all of them, including the second frame
     * of the saved-values test.
     */
    private final List<SmartGuideFrame> frames = new ArrayList<>();
    private SmartGuideWindow window;

    /** The exit named in a script: its answer is the name of the next panel. */
    public static class Pick implements SmartGuideExit {
        /**
         * Trims the argument string and prefixes "panel", so an argument of " B" names panelB.
         */
        public String go(XVariableSet variables, Hashtable objects, String arguments) {
            return "panel" + arguments.trim();
        }
    }

    @AfterEach
    void close() {
        for (SmartGuideFrame f : frames)
            f.dispose();
    }

    private File script(String name, String text) throws Exception {
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        return f;
    }

    private void open(File script, String... more) {
        List<String> args = new ArrayList<>(List.of(script.getPath()));
        args.addAll(List.of(more));
        // The script path is the first argument; any extra arguments follow it unchanged.
        SmartGuideFrame frame = new SmartGuideFrame(args.toArray(new String[0]));
        frames.add(frame);
        frame.start();
        Component c = frame.getComponent(0);
        // The frame's first child is the window itself, or else a container whose first child is
        // the window, as with the notebook's tab panel.
        window = (SmartGuideWindow)(c instanceof SmartGuideWindow ? c : ((Container)c).getComponent(0));
    }

    /**
     * Adds every descendant depth first, parent before its children, which fixes the order that
     * field indexes count in.
     */
    private static void collect(Container c, List<Component> out) {
        for (Component k : c.getComponents()) {
            out.add(k);
            if (k instanceof Container)
                collect((Container)k, out);
        }
    }

    private List<Component> all() {
        List<Component> out = new ArrayList<>();
        collect(window, out);
        return out;
    }

    /**
     * Matches only a visible button whose trimmed label starts with the given text, so padding
     * around a label does not stop a match.
     */
    private Button button(String label) {
        for (Component c : all())
            if (c instanceof Button && c.isVisible() && ((Button)c).getLabel().trim().startsWith(label))
                return (Button)c;
        throw new AssertionError("no button " + label);
    }

    private void press(String label) {
        Button b = button(label);
        // The event carries the button's label as its argument, as an AWT action event from a
        // button does.
        onEventThread(new Event(b, Event.ACTION_EVENT, b.getLabel()));
    }

    /** As a user's click arrives: on the event thread, which the window's dispose waits for. */
    private void onEventThread(Event e) {
        try {
            EventQueue.invokeAndWait(() -> window.handleEvent(e));
        } catch (Exception x) {
            throw new AssertionError(x);
        }
    }

    /**
     * Collects text fields in depth-first order on each call, so an index counts the fields of the
     * panel as it is shown now.
     */
    private TextField field(int index) {
        List<TextField> fields = new ArrayList<>();
        for (Component c : all())
            if (c instanceof TextField)
                fields.add((TextField)c);
        return fields.get(index);
    }

    private void type(int index, String text) {
        field(index).setText(text);
        // Setting the text sends no event, so a key release is sent afterwards, as typing would,
        // letting the window react to the new text.
        onEventThread(new Event(field(index), Event.KEY_RELEASE, null));
    }

    private String title() {
        return ((Label)window.getComponent(0)).getText();
    }

    private String value(String name) {
        return window.variables().variableValue(name);
    }

    @Test
    void nextAndBackMoveThroughPanelsWithTheirValues() throws Exception {
        open(script("nav.sgs", "<alririo>\n"
            + "<panel name=one title=One next=two>\n<p>Age:\n<dataentry name=age type=\"integer 1 99\" required>\n</panel>\n"
            + "<panel name=two title=\"Two %age%\" back=one>\n<dataentry name=count type=integer>\n</panel>\n"));
        assertEquals("One", title());
        // The required integer field starts blank, so Next stays disabled until a value in 1 to 99
        // is typed.
        assertFalse(button("Next").isEnabled(), "a blank required field holds Next");
        type(0, "42");
        assertTrue(button("Next").isEnabled());
        press("Next");
        assertEquals("Two 42", title());
        assertEquals("42", value("age"));
        // An invalid integer is typed on panel two to show that Back still leaves the panel and
        // records how it was reached.
        type(0, "x1");
        press("<  Back");
        assertEquals("One", title(), "an invalid value does not block Back");
        assertEquals("back", value("sg-got-here-by"));
    }

    @Test
    void anExitsAnswerChoosesTheNextPanel() throws Exception {
        // The next attribute names the Pick exit with %choice% as its argument, so typing B makes
        // it answer panelB.
        open(script("exit.sgs", "<alririo>\n"
            + "<panel name=start title=Start next=\"java alririo.GuideRunTest$Pick %choice%\">\n"
            + "<dataentry name=choice>\n</panel>\n"
            + "<panel name=panelA title=A>\n<p>A\n</panel>\n<panel name=panelB title=B>\n<p>B\n</panel>\n"));
        type(0, "B");
        press("Next");
        assertEquals("B", title());
    }

    @Test
    void editListAddsRowsOnNextNotOnBackAndDeletes() throws Exception {
        open(script("list.sgs", "<alririo>\n"
            + "<panel name=list title=List>\n<editlist name=hosts type=\"host,port\" headers=\"Host,Port\" add=addrow>Hosts\n</editlist>\n</panel>\n"
            + "<panel name=addrow title=Add next=list back=list>\n"
            + "<dataentry name=hosts.host>\n<dataentry name=hosts.port>\n</panel>\n"));
        press("Add");
        assertEquals("Add", title());
        type(0, "alpha");
        type(1, "80");
        press("Next");
        assertEquals("List", title());
        // A row's host and port are joined with "|", so after one Next the list holds the single
        // row alpha|80.
        assertEquals("alpha|80", value("hosts"));
        press("Add");
        type(0, "ghost");
        press("<  Back");
        assertEquals("List", title());
        assertEquals("alpha|80", value("hosts"), "leaving the Add panel by Back adds nothing");
        press("Delete");
        assertEquals("", value("hosts"));
    }

    @Test
    void savedValuesAndHistoryComeBackOnTheNextStart() throws Exception {
        File f = script("saved.sgs", "<alririo save-values-on-exit use-saved-values>\n"
            + "<panel name=one title=One next=two>\n<dataentry name=city>\n</panel>\n"
            + "<panel name=two title=Two next=three back=LAST-SEEN>\n<p>two\n</panel>\n"
            + "<panel name=three title=Three back=LAST-SEEN>\n<p>three\n</panel>\n");
        open(f);
        type(0, "Oslo");
        press("Next");
        press("Next");
        // Saving in the middle of the guide must not clear the history that back=LAST-SEEN uses.
        window.saveValues();
        press("<  Back");
        assertEquals("Two", title(), "saving values keeps the Back history");
        press("Next");
        press("Cancel");
        // Cancel with save-values-on-exit writes the values next to the script as saved.sgd.
        assertTrue(new File(dir, "saved.sgd").exists());

        // A second frame on the same script starts on the panel last shown, with the saved value
        // and its Back history.
        open(f);
        assertEquals("Three", title());
        assertEquals("Oslo", value("city"));
        press("<  Back");
        assertEquals("Two", title());
        press("<  Back");
        assertEquals("One", title());
    }

    @Test
    void notebookShowsTheTabOfTheCurrentPanel() throws Exception {
        open(script("book.sgs", "<alririo notebook>\n"
            + "<panel name=p1 title=First next=p2>\n<p>1\n</panel>\n"
            + "<panel name=help title=Help help-panel>\n<p>help\n</panel>\n"
            + "<panel name=p2 title=Second next=p3>\n<p>2\n</panel>\n"
            + "<panel name=p3 title=Aside next=p4 not-in-notebook>\n<p>3\n</panel>\n"
            + "<panel name=p4 title=Fourth>\n<p>4\n</panel>\n"));
        // The tab panel's current index is read by reflection from its field named current, which
        // the test makes accessible.
        java.lang.reflect.Field current = MlTabPanel.class.getDeclaredField("current");
        current.setAccessible(true);
        Object tabs = window.getParent();
        press("Next");
        assertEquals("Second", title());
        // Worked case: the help panel gets no tab, so Second is tab 1 after First at 0.
        assertEquals(1, current.getInt(tabs));
        press("Next");
        press("Next");
        assertEquals("Fourth", title());
        // Aside is marked not-in-notebook and adds no tab, so Fourth is tab 2.
        assertEquals(2, current.getInt(tabs));
    }

    @Test
    void undoBringsBackTheEarlierValue() throws Exception {
        open(script("undo.sgs", "<alririo>\n<panel name=one title=One>\n<dataentry name=amount type=float init=1.5>\n</panel>\n"));
        type(0, "2.5");
        press("Undo");
        assertEquals("1.5", field(0).getText());
        assertEquals("1.5", value("amount"));
    }

    @Test
    void aClickOnALinkGoesToItsPanel() throws Exception {
        open(script("link.sgs", "<alririo>\n<panel name=one title=One>\n<p>Go <a goto=two>there</a> now.\n</panel>\n"
            + "<panel name=two title=Two>\n<p>two\n</panel>\n"));
        XRichTextCanvas c = (XRichTextCanvas)all().stream().filter(k -> k instanceof XRichTextCanvas).findFirst().get();
        FontMetrics fm = c.getFontMetrics(window.getFont());
        // A mouse-down just past the width of "Go " and at half the font height lands on the start
        // of the link text in the first line.
        Event click = new Event(c, 0, Event.MOUSE_DOWN, fm.stringWidth("Go ") + 2, fm.getHeight() / 2, 0, 0);
        EventQueue.invokeAndWait(() -> {
            c.paint(c.getGraphics());
            c.postEvent(click);
        });
        assertEquals("Two", title());
    }

    @Test
    void aFirstArgumentWithASpaceStaysOneValue() throws Exception {
        // The arguments after the script are "one" and "(hostname=box one"; the test expects
        // hostname to get "box one" and no variable named one to be made.
        open(script("args.sgs", "<alririo>\n<panel name=one title=One>\n<p>one\n</panel>\n"), "one", "(hostname=box one");
        assertEquals("box one", value("hostname"));
        assertFalse(window.variables().variableExists("one"));
    }

    @Test
    void loneSignsInTextStayAsTheyAre() {
        XVariableSet vars = new XVariableSet();
        vars.addOrReplaceVariable("x", "X");
        // Each text has X replaced by %x% before processing; only "%% X" holds it, and every text
        // must come back with its lone % or ` untouched.
        for (String text : new String[] { "100% sure", "%", "%% X", "a ` b" })
            assertEquals(text, SGFunctions.processSymbols(text.replace("X", "%x%"), vars, new Hashtable()));
    }

    @Test
    void aPanelLeftOpenEndsWhereTheNextBegins() throws Exception {
        // Panel one is never closed and some tags carry trailing spaces; the extra argument two
        // makes the guide start on panel two.
        open(script("open.sgs", "<alririo>\n<panel name=one title=One next=two>\n<p  >one\n"
            + "<panel name=two title=Two>\n<p>two\n</panel  >\n"), "two");
        assertEquals("Two", title());
        assertTrue(window.toString().contains("name=\"two\""), window.toString());
    }

    @Test
    void sizeAttributesSetTheHeightOfGuideAndHelp() throws Exception {
        String size = " low-res-size=\"(.5, .4)\" med-res-size=\"(.5, .4)\" high-res-size=\"(.5, .4)\"";
        open(script("size.sgs", "<alririo" + size + ">\n<panel name=one title=One>\n<p>one\n</panel>\n"
            + "<panel name=hp title=Help help-panel" + size + ">\n<p>help\n</panel>\n"));
        // The expected height is 0.4 of the screen height capped at 768; on a 1080-high screen
        // that is (int)(768 * .4f) = 307.
        int height = (int)(Math.min(768, Toolkit.getDefaultToolkit().getScreenSize().height) * .4f);
        assertEquals(height, window.frameSize().height);
        EventQueue.invokeAndWait(() -> window.showHelp("hp"));
        XHelpWindow help = (XHelpWindow)List.of(Frame.getFrames()).stream()
            .filter(f -> f instanceof XHelpWindow && f.isDisplayable()).findFirst().get();
        assertEquals(height, help.frameSize(help.panel()).height);
        window.closeHelp();
    }

    @Test
    void aRightClickAndCancelNeedNoAppletNorPanel() throws Exception {
        // The script has no panel at all, so a right click (META_MASK) and Cancel must work with
        // nothing to show and must close the frame.
        open(script("none.sgs", "<alririo>\n<title>None</title>\n<p>no panel\n"));
        onEventThread(new Event(window, 0, Event.MOUSE_DOWN, 5, 5, 0, Event.META_MASK));
        press("Cancel");
        assertFalse(frames.get(0).isDisplayable());
    }

    @Test
    void aDottedVariableLendsNoParameterToTheNext() {
        XVariableSet vars = new XVariableSet();
        for (String name : new String[] { "a", "c" })
            vars.addOrReplaceVariable(new XVariable(name, "") {
                public String value(String parms) { return "[" + parms + "]"; }
            });
        // Each fake variable's value shows the parameter it gets: a.b passes b to a, and c, which
        // follows, gets an empty one.
        assertEquals("[b] []", SGFunctions.processSymbols("%a.b% %c%", vars, new Hashtable()));
    }

    @Test
    void anAppletKeepsAFullURL() throws Exception {
        // An absolute URL comes back as given by createURL, even for a window built with the
        // no-argument constructor.
        assertEquals(new URL("http://localhost/a.html"), SGFunctions.createURL("http://localhost/a.html", new SmartGuideWindow()));
    }

    @Test
    void listsDrawEveryChildTheyHold() throws Exception {
        open(script("lists.sgs", "<alririo>\n<panel name=one title=One>\n<al>\n<p>Pick one:\n<li goto=two>Go to two\n</al>\n"
            + "<select name=pick>\n<option link-name=l1></option>\n<option value=a>Alpha\n</select>\n</panel>\n"
            + "<panel name=two title=Two>\n<p>two\n</panel>\n"));
        // The li with goto shows as a button labelled with its text, and pressing it goes to panel
        // two.
        press("Go to two");
        assertEquals("Two", title());
    }

    @Test
    void comboBoxWritesItsOptions() throws Exception {
        open(script("combo.sgs", "<alririo>\n<panel name=one title=One>\n<select name=colour combo-box>\n"
            + "<option>Red\n<option>Green\n</select>\n</panel>\n"));
        String text = window.toString();
        assertTrue(text.contains("<option>Red") && text.contains("<option>Green"), text);
        assertFalse(text.contains("list-box"), text);
    }

    @Test
    void editListsKeepALongSeparatorAndAnEmptySelection() throws Exception {
        // The first list uses "::" as its separator; the second list, ports, has no selection, so
        // %ports.selected% gives an empty string and the title ends in a space.
        open(script("sep.sgs", "<alririo>\n<variable name=hosts init=\"alpha::80::beta::81\">\n"
            + "<panel name=list title=\"List %ports.selected%\" next=two>\n"
            + "<editlist name=hosts type=\"host,port\" separator=\"::\">Hosts\n</editlist>\n"
            + "<editlist name=ports type=port>Ports\n</editlist>\n</panel>\n"
            + "<panel name=two title=Two>\n<p>two\n</panel>\n"));
        assertEquals("List ", title());
        press("Next");
        assertEquals("alpha::80::beta::81", value("hosts"));
    }

    @Test
    void badEntriesAreReportedNotThrown() throws Exception {
        open(script("entry.sgs", "<alririo>\n<panel name=one title=One next=two>\n<dataentry name=addr type=tcpip>\n</panel>\n"
            + "<panel name=two title=Two back=one>\n<dataentry name=count type=integer multiple>\n</panel>\n"));
        TextField addr = field(0);
        // Eleven digits are not a TCP/IP address; posted straight to the field, the bad entry
        // shows the "?" button instead of throwing.
        addr.setText("12345678901");
        EventQueue.invokeAndWait(() -> addr.postEvent(new Event(addr, Event.KEY_RELEASE, null)));
        assertTrue(button("?").isVisible());
        type(0, "10.0.0.1");
        press("Next");
        // Every text area on panel two, the multiple integer entry, gets non-numbers before Back.
        for (Component c : all())
            if (c instanceof java.awt.TextArea)
                ((java.awt.TextArea)c).setText("abc");
        press("<  Back");
        assertEquals("One", title());
    }

    @Test
    void aGroupBoxTitleInALargeFontIsDrawnInside() throws Exception {
        open(script("big.sgs", "<alririo text-size=30>\n<panel name=one title=One>\n"
            + "<editlist name=hosts type=host>HHH\n</editlist>\n</panel>\n"));
        XGroupBox box = (XGroupBox)all().stream().filter(k -> k instanceof XGroupBox).findFirst().get();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(box.getWidth(), box.getHeight(),
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setFont(box.getFont());
        box.paint(g);
        FontMetrics fm = box.getFontMetrics(box.getFont());
        int ink = 0;
        // Scans one row two pixels above the maximum ascent across the title's width, starting at
        // x 15, and counts non-black pixels; with text-size 30 some letter must reach that row.
        for (int x = 15; x < 15 + fm.stringWidth("HHH"); x++)
            if (img.getRGB(x, fm.getMaxAscent() - 2) != 0xff000000)
                ink++;
        assertTrue(ink > 0, "the title's letters reach down to their baseline inside the box");
    }
}
