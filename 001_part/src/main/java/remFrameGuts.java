/*
 * Builds the panel inside the remote control window: one button per FileName entry in the applet's
 * vector, a read-only status bar, a read-only host label field and the status light. When the
 * layout flag is "r", the host label and the first two buttons sit on top, with the light, the
 * other buttons and the status bar in one column below. Any other value puts the first two buttons
 * and the light in a left column, and the rest of the buttons in a grid or flow area above the
 * status bar. The light is kept in a static field that the frame and the light itself reach
 * through the class.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Our remote display guts
 */
class remFrameGuts extends Panel {
    ssaRemote remApplet;                  // Applet Info
// put status lite in its own object
    static remFrameLite remlite = null;    // Status Lite

    /**
     * The array holds 99 buttons, so the entry count must stay at or below 99.
     */
    nButton b[] = new nButton[99];  //Layout of button array
    Panel topPanel,rowPanel,botPanel,westPanel;
    TextField tURL,statusBar;
    int  rowcalc;

    remFrameGuts(ssaRemote apl) {
	remApplet = apl;

	// Each pass also overwrites the applet's shared filename field, which ends up on the last
	// entry.
	for (int i=0; i< this.remApplet.number; i++) {
// Get file information
	    this.remApplet.filename = 
		(FileName) this.remApplet.m_Vector.elementAt(i);
	    b[i] = new nButton(this.remApplet,this.remApplet.filename.name);
	    if (this.remApplet.filename.grayout.equals("y")) b[i].disable();
	}
//	status bar creation
	statusBar = new TextField(this.remApplet.atext);
	statusBar.setFont(new Font(remApplet.defaultfont, Font.PLAIN, 10));
	statusBar.setEditable(false);
	statusBar.setForeground( Color.black);
	statusBar.setBackground( Color.white);

//	URL textbox creation
	tURL = new TextField(remApplet.hostlabel);
	tURL.setFont(new Font(remApplet.defaultfont, Font.PLAIN, 10));
	tURL.setEditable(false);
	tURL.setForeground( Color.black);
	tURL.setBackground( Color.white);


        remlite = new remFrameLite(remApplet);

// main window
	topPanel = new Panel();
	botPanel = new Panel();
// panels for row layout
	rowPanel = new Panel();
// panels for left layout
	westPanel = new Panel();


	// Both layouts index b[0] and b[1] directly, so at least two entries are expected.
	if (remApplet.layout.equals("r")) {
	   rowPanel.setLayout(new GridLayout(1,2,4,2));
	   rowPanel.add(b[0]);
	   rowPanel.add(b[1]);

	   topPanel.setLayout(new GridLayout(2,1,0,4));
	   topPanel.add(tURL);
	   topPanel.add(rowPanel);

	   // The row count equals number because the light, number-2 buttons and the status bar add up
	   // to number components; for example, 5 entries give the light, three buttons and the status
	   // bar in five rows.
	   botPanel.setLayout(new GridLayout(remApplet.number, 1,0,3));
	   botPanel.add(remlite); 

	   for (int i=2; i<remApplet.number; i++) {
	       botPanel.add(b[i]); 
	   }

	   botPanel.add(statusBar); 
	   setLayout(new BorderLayout(0,0));

   	   setFont(new Font(remApplet.defaultfont, Font.PLAIN, 10));
	   setBackground(Color.lightGray);
	   add("North", topPanel);
	   add("Center", botPanel);
	} else {
	   westPanel.setLayout(new GridLayout(3,1, 0,3));
	   westPanel.add(b[0]);
	   westPanel.add(b[1]);
	   westPanel.add(remlite);
// if more than one button, we'll do a grid button layout
// Find values for rows and columns
    	   for (int i=2; i<remApplet.number; i++) {
	       botPanel.add(b[i]); 
	   }
	   // Up to 9 entries use one row with as many columns as needed. From 10 to 18 entries use two
	   // rows, so 14 entries put their 12 grid buttons into 2 rows of 6. Above 18, a left-aligned
	   // flow is used.
	   if (remApplet.number <= 9)
	   	botPanel.setLayout(new GridLayout(1, 0, 4,3));
	   else if (remApplet.number >= 10 && remApplet.number <= 18)
	   	botPanel.setLayout(new GridLayout(2, 0, 4,3));
	   else if (remApplet.number > 18)
	   	botPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4,2));
	   topPanel.setLayout(new BorderLayout(0,3));
           topPanel.add("Center",botPanel);
           topPanel.add("South",statusBar);
	   setLayout(new BorderLayout( 10,3));
   	   setFont(new Font(remApplet.defaultfont, Font.PLAIN, 9));
	   setBackground(Color.lightGray);
	   add("West", westPanel);
	   add("Center", topPanel);
	}
    }

/**
 * Fix spacing around window
 */
public Insets insets() { return new Insets(10,10,10,10); }



/**
 * Draw the panel borders
 */
public void paint(Graphics g) {
        Dimension d = size();
        // The gray and white bevels are inset by m, so a 200-wide panel gets a gray rectangle from
        // x 4 with width 190, inside the dark outer edge.
        int m = 3 + 1;

        g.setColor(Color.gray);
        g.draw3DRect(m, m, d.width - (m + 6), d.height - (m + 6), true);
        g.setColor(Color.white);
        g.draw3DRect(m + 1, m + 1, d.width - (m + 8), d.height - (m + 8), true);
        g.setColor(Color.darkGray);
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, true);
}


}
