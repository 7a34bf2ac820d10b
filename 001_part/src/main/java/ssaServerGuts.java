/*
 * Builds the AWT control panel for the server: a top row with a port spin control and Start, Reset
 * and Close buttons, a read-only log area in the centre, and an info field at the bottom. It holds
 * a back reference to the owning ssaServer and draws its own nested 3D border.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

class ssaServerGuts extends Panel
{

    ssaServer remApplet;

    /**
     * Static, so each new instance replaces the log area shared through the class.
     */
    static TextArea m_ta;
    TextField m_info;
    SpinButton sbPort;
    Panel topPanel;
    Panel butPanel;
    Button m_b1;
    Button b2;
    Button b3;
    Label label, l;


    ssaServerGuts( ssaServer remApplet)
    {
        this.remApplet = remApplet;
        m_b1 = new Button("Start");
        b2 = new Button("Close");
        b3 = new Button("Reset");
        // Reset starts disabled.
        b3.disable();
        sbPort = new SpinButton(0,99999,1,5555,false);
        m_ta = new TextArea(14,70);
        m_ta.setFont(new Font("Courier", Font.PLAIN,11));
        m_ta.setEditable(false);
        m_ta.setBackground(Color.white);

        m_info = new TextField("WebExec Server");
        m_info.setBackground(Color.white);
        m_info.setForeground(Color.black);
        label = new Label("Enter Port Number");
        l = new Label();

        butPanel = new Panel();

        // With a nonzero row count GridLayout ignores the column count, so the blank label and
        // three buttons share one row of four equal cells.
        butPanel.setLayout(new GridLayout(1,3,5,0));
        butPanel.add(l);
        butPanel.add(m_b1);
        butPanel.add(b3);
        butPanel.add(b2);
        topPanel = new Panel();
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 20,0));
        topPanel.add(label);
        topPanel.add(sbPort);
        topPanel.add(butPanel);

        setLayout(new BorderLayout(0,2));
        setFont(new Font("Helvetica", Font.PLAIN, 11));
        add("North", topPanel);
        add("Center", m_ta);
        add("South", m_info);
    }

    //
    // Margin between the drawn border and the contents
    //
    public Insets insets() {
        return new Insets(8,8,8,8);
    }

    public void paint(Graphics g) {

        Dimension d = size();
        int w = 1;

        g.setColor(Color.black);
        g.drawLine(0,0,d.width,0);
        g.setColor(Color.gray);
        // With w at 1 the outer rectangle starts at (1,2) and spans width-4 by height-6; the inner
        // one starts at (2,3) and spans width-6 by height-8, one pixel inside it.
        g.draw3DRect(w,w+1,d.width-(w+3), d.height-(w+5),true);
        g.setColor(Color.lightGray);
        g.draw3DRect(w+1,w+2,d.width-(w+5), d.height-(w+7),true);

    }

}
