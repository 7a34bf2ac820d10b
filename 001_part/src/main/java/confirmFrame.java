/*
 * A modal confirmation dialog that word-wraps its message into label rows above OK and Cancel
 * buttons. OK calls LinkTo on the main window with the stored name. Either button or window close
 * hides the dialog and returns focus to the console text and the main window.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class confirmFrame extends Dialog	{
	ssaRemote 	remApplet;
        nButton 	b1, b2;
	String		BOK= "   OK   ";
        String		BCAN = "Cancel";
	String 		name;
	String 		tempString;
	Label		l1, l2, lb;
	Panel 		topPanel;
	Panel 		botPanel;

	confirmFrame(Frame F, String title, ssaRemote remApplet, String name, String message)	{

        	super(F,title,true);

        	this.remApplet = remApplet;
		this.name = name;

                b1 = new nButton(this.remApplet,BOK);
                b2 = new nButton(this.remApplet,BCAN);

		int lines = 0;
		int i = 0;
		int j = 0;
		int k = message.length();
		int b  = 20;

		// count the lines, breaking at the first blank after every 20 characters
		for(i=b; i<k; i+=b+j) {
		if((j = message.substring(i).indexOf(" "))==-1)
			break; 
		lines++;
		}
		lines++;

		topPanel = new Panel();
                topPanel.setLayout(new GridLayout(lines, 1, 1, 1));

		botPanel = new Panel();
		botPanel.setLayout(new GridLayout(1, 2, 10, 10));
		botPanel.add(b1);
		botPanel.add(b2);

		setLayout(new BorderLayout(5,7));
		setFont(new Font(this.remApplet.defaultfont,Font.PLAIN,11));
		setBackground(Color.lightGray);
		add("North",topPanel);
		add("South",botPanel);

		j = 0;
		k = message.length();
		b  = 20;
		// This loop must break at the same points as the counting loop, so the labels fill exactly
		// the rows of the grid.
		for(i=b; i<k; i+=b) {

			if((j = message.substring(i).indexOf(" "))==-1)
				break;
			// Each row runs from its start up to, but not including, the blank, and the blank
			// becomes the first character of the next row.
			topPanel.add(new Label(message.substring((i-b), (i+j))));
			i += j;
		}
		// After the loop, i-b is the start of the remaining text. A message shorter than 20
		// characters never enters the loop and is added whole.
		topPanel.add(new Label(message.substring(i-b)));

		setResizable(false);
                b1.requestFocus();
	}

     	public void show() {
         	super.pack();
         	super.move( 50, 50 );
         	super.show();
	}

     	public boolean handleEvent( Event evt )    {

         	if( evt.id == Event.WINDOW_DESTROY )   {
             		hide();
            		if ( ssaRemote.console != null ) {
               			consoleFrame.consoleguts.consoleText.requestFocus();
	      		}
			ssaRemote.window.toFront();
                 	return true;
         	}
         	return super.handleEvent(evt);
 	}

         public boolean action(Event evt, Object arg) {
		String label = (String) evt.arg;
		if(evt.target instanceof Button) {
			if(label.equals(BOK)) {
				// Only OK follows the link; both buttons then hide the dialog.
				ssaRemote.window.LinkTo(name, false);
			}
			hide();
                	if ( ssaRemote.console != null ) {
                        	consoleFrame.consoleguts.consoleText.requestFocus();
                	}
			ssaRemote.window.toFront();
		}
		return true;
         }

	/**
	 * Extra bottom space is reserved when running inside an applet.
	 */
	public Insets insets()	{
		if ( remApplet.inAnApplet )	{
			return new Insets(30,20,43,20);
		}
		return new Insets(30,20,23,20);
	}
}
