/*
 * Builds the toolbar strip above the console text. It holds font name and size choices, bold and
 * italic toggles, the Find, Help and Close buttons, back and forward history buttons, and a
 * read-only field showing the current snapshot number. The bar itself handles only mouse moves and
 * painting. Its button and choice events pass up to consoleFrame.action, and consoleFrame also
 * reads its choices, enables its history buttons and writes tf and tfText.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;

class consoleFrameBar extends Panel {

    ssaRemote remApplet;
    nButton b1, b2, b3, f1, f2, back, forward;
    Panel fontPanel, buttonPanel, rPanel, dirPanel;
    Choice cFontNames, cFontSizes;
    /**
     * Holds the main status text saved by consoleFrame.show; it is put back in the console status
     * field when the mouse leaves a font choice.
     */
    String tfText;
    Toolkit toolKit = Toolkit.getDefaultToolkit();
    Label lb, le;
    /**
     * True while the font preferences hint is shown, so the status text changes only when the
     * mouse crosses into or out of a choice.
     */
    boolean changetext = false;

    TextField tf;

    public consoleFrameBar(ssaRemote rapplet) {

        remApplet = rapplet;

        cFontNames = new Choice();
        cFontNames.setBackground(Color.white);
	    for (int i = 0; i < toolKit.getFontList().length; i++)
	        cFontNames.addItem(toolKit.getFontList()[i]);

        cFontSizes = new Choice();
        cFontSizes.setBackground(Color.white);
        // The items are whole numbers because consoleFrame.setTextFont parses the selection as an
        // Integer; "12" is the default that consoleFrame selects.
        cFontSizes.addItem("8");
        cFontSizes.addItem("10");
        cFontSizes.addItem("12");
        cFontSizes.addItem("14");
        cFontSizes.addItem("18");
        cFontSizes.addItem("24");
        cFontSizes.addItem("48");

        lb = new Label();
        le = new Label();

        tf = new TextField(3);
        tf.setEditable(false);
        tf.setBackground(Color.lightGray);

	    b1 = new nButton(remApplet, remApplet.buttonfind);
        b2 = new nButton(remApplet, remApplet.buttonclose);
        b3 = new nButton(remApplet, remApplet.menuhelp);

        f1 = new nButton(remApplet, "B");
        f2 = new nButton(remApplet, "I");

        f1.setFont(new java.awt.Font("TimesRoman", Font.BOLD, 10));
        f2.setFont(new java.awt.Font("Courier", Font.ITALIC, 10));

        back =new nButton(remApplet, "<<");
        forward = new nButton(remApplet, ">>");
        // Both history buttons start disabled, and consoleFrame enables them as snapshots build
        // up.
        forward.disable();
        back.disable();

        rPanel = new Panel();
        rPanel.setLayout(new GridLayout(1, 4, 0, 0));

        rPanel.add(f1);
        rPanel.add(f2);


        buttonPanel = new Panel();
        buttonPanel.setLayout(new GridLayout(1, 5, 3, 0));
        // The empty labels fill the first and last of the five grid cells, keeping the three
        // buttons away from the sides.
        buttonPanel.add(lb);
        buttonPanel.add(b1);
        buttonPanel.add(b3);
        buttonPanel.add(b2);
        buttonPanel.add(le);

        dirPanel = new Panel();
        dirPanel.setLayout(new GridLayout(1, 2, 3, 0));
        dirPanel.add(back);
        dirPanel.add(forward);

        fontPanel = new Panel();
        fontPanel.setFont(new Font(rapplet.defaultfont, Font.PLAIN, 10));
        fontPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 1));
        fontPanel.add(cFontNames);
        fontPanel.add(cFontSizes);
        fontPanel.add(rPanel);
        fontPanel.add(buttonPanel);
        fontPanel.add(dirPanel);
        fontPanel.add(tf);

        setLayout(new BorderLayout(0, 0));
        add("North", fontPanel);
    }


    public java.awt.Insets insets() {
     // The 2-pixel bottom inset reserves the rows on which paint draws its gray and white lines.
     return new Insets(0, 0, 2, 0);
    }

    public void paint(Graphics g) {
    Dimension d = size();
    g.setColor(Color.gray);
    g.drawLine(1,d.height - 2, d.width, d.height -2);
    g.setColor(Color.white);
    g.drawLine(1,d.height - 1, d.width, d.height -1);
    }

    public boolean mouseMove(Event evt, int x, int y) {

	if (evt.target instanceof Choice) {
    	if (!changetext) {
   		changetext = true;
	    consoleFrame.consoleguts.tf.setText(remApplet.fontpreferences);
    		}
    	} else if (changetext) {
    changetext = false;
    consoleFrame.consoleguts.tf.setText(tfText);
    }
    return true;
    }
}  // end of consoleFrameBar class
// EOF
