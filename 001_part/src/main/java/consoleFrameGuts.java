/*
 * Lays out the console window body: the static toolbar on top, the read-only console text area in
 * the middle and a read-only status field below. Each construction replaces the static consolebar,
 * which other classes reach through the class rather than an instance. paint draws two nested
 * raised 3D borders in the margin the insets keep free, and it moves focus to the text area on
 * every repaint.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

class consoleFrameGuts extends Panel   {

    ssaRemote remApplet;
    static consoleFrameBar consolebar = null;
    TextArea consoleText;
    TextField tf;

    consoleFrameGuts(ssaRemote rapplet) {

        remApplet = rapplet;
        consoleText = new TextArea(18, 70);
        consoleText.setBackground(Color.white);
        consoleText.setEditable(false);

        tf = new TextField();
        tf.setEditable(false);
        tf.setBackground(Color.white);
        tf.setForeground(Color.black);

        consolebar = new consoleFrameBar(remApplet);

        setLayout(new BorderLayout(0, 4));
        setFont(new Font(rapplet.defaultfont, Font.PLAIN, 11));
        setBackground(Color.lightGray);


        add("North", consolebar);
        add("Center", consoleText);
        add("South", tf);
    }


  
     public java.awt.Insets insets() {
     return new Insets(2, 5, 7, 5);
     }

    public void paint(Graphics g) {
    Dimension d = size();
    g.setColor(Color.darkGray);
    g.draw3DRect(0,0,d.width - 1,d.height - 1,true);
    g.setColor(Color.gray);
    g.draw3DRect(1,1,d.width - 3,d.height - 3,true);
    consoleText.requestFocus();
    }
}  // end of consoleFrameGuts class 

// EOF
