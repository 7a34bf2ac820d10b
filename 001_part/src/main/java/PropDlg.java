/*
 * A modal dialog of labelled text fields that collects property values. The first constructor
 * offers OK and Cancel, builds one field per propFields entry (two fewer when db2os2 is "y"), and
 * prefills the fields from the server through messageOutToServer. The second constructor offers
 * Cancel and Logon, skips propFields[0] and does not contact the server. OK and Logon pass the
 * field texts and Msg to the shared console frame, creating it if needed, then dispose the dialog.
 * Cancel and window close only hide the dialog and return focus to the console text and the main
 * window.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/*
	Dialog for entering the property fields, which are
	prefilled with the values read from the server
*/
class PropDlg extends Dialog	{
	private String	filename;
	private TextField[] field;
	private Button b1,b2,b3;
	private ssaRemote	remApplet;
	private String	Msg;
	private boolean firsttime=true;
	private static String B_OK = "       OK       ";
	private static String B_CANCEL = "     Cancel     ";
	private static String B_LOGON = "     Logon      ";

     	PropDlg(Frame F, String title, ssaRemote remApplet, String msg)	{

        	super(F,title,true);
		this.remApplet = remApplet;
		Msg = msg;
		filename = this.remApplet.KindOfRemote;


		//
		// Create buttons
		//
		b1 = new Button(B_OK);
   		b2 = new Button(B_CANCEL);
		Panel p1 = new Panel();
		p1.setLayout( new FlowLayout(FlowLayout.CENTER, 10, 0) );
    		p1.add(b1);
   		p1.add(b2);
		//
		// Create Text Fields with Labels in
		// a bordered Panel
		//
		Panel p2 = new Panel();
		// The grid always has no_propFields rows, even when fewer fields are added below.
		p2.setLayout(new GridLayout(this.remApplet.no_propFields, 2, 0, 10));
		// The array keeps no_propFields slots, but only the first lim slots get a field.
		field = new TextField [ this.remApplet.no_propFields];
		int lim = this.remApplet.no_propFields;
		// Special case for os/2 db2 the 2 tail entries are just not needed
		if ( this.remApplet.db2os2.equals("y") )	{
			lim -= 2;
		}
		for ( int i = 0; i < lim; i++ ) {
	    		Label l1 = new Label(this.remApplet.propFields[i]);
	    		l1.setForeground(Color.black);
	    		field[i] = new TextField(25);
	    		field[i].setBackground(Color.white);
            		p2.add(l1);
            		p2.add(field[i]);
		}
		// This call must come after the fields exist, because it writes the server's reply into
		// field[i].
		messageOutToServer();
		setLayout(new BorderLayout(2,6));
		setBackground(Color.lightGray);
		this.setFont( new Font(this.remApplet.defaultfont, Font.PLAIN,12) );
    		add("Center",p2);
   		add("South",p1);
	    	setResizable(false);
 	}

     	PropDlg(Frame F, String title, ssaRemote remApplet
			, String msg, String filename)	{

        	super(F,title,true);
		this.remApplet = remApplet;
		Msg = msg;
		this.filename = filename;


		//
		// Create buttons
		//
   		b2 = new Button(B_CANCEL);
   		b3 = new Button(B_LOGON);
		Panel p1 = new Panel();
		p1.setLayout( new FlowLayout(FlowLayout.CENTER, 10, 0) );
   		p1.add(b2);
   		p1.add(b3);
		//
		// Create Text Fields with Labels in
		// a bordered Panel
		//
		Panel p2 = new Panel();
		// One row fewer, because propFields[0] gets no field here.
		p2.setLayout(new GridLayout(this.remApplet.no_propFields-1, 2, 0, 10));
		field = new TextField [ this.remApplet.no_propFields ];
		for ( int i = 1; i < this.remApplet.no_propFields; i++ ) {
	    		Label l1 = new Label(this.remApplet.propFields[i]);
	    		l1.setForeground(Color.black);
	    		// Indexes are shifted down by one: label propFields[1] pairs with field[0]. The
	    		// last array slot stays null.
	    		field[i-1] = new TextField(25);
	    		field[i-1].setBackground(Color.white);
            		p2.add(l1);
            		p2.add(field[i-1]);
		}
		setLayout(new BorderLayout(2,6));
		setBackground(Color.lightGray);
		this.setFont( new Font(this.remApplet.defaultfont, Font.PLAIN,12) );
    		add("Center",p2);
   		add("South",p1);
	    	setResizable(false);
 	}

	public  void 	show()		{
		// pack runs on every show, while the fixed position is applied only the first time.
		// field[0] exists under both constructors.
		super.pack();
		if (firsttime)	{
			super.move(200,200);
			firsttime = false;
		}
		field[0].requestFocus();
		super.show();
	}

	public void hide()	{
		super.hide();
	}

	public boolean handleEvent(Event evt)	{
		if( evt.id == Event.WINDOW_DESTROY ) {
			hide();
			if ( ssaRemote.console != null ) {
       				consoleFrame.consoleguts.consoleText.requestFocus();
	  		}
			ssaRemote.window.toFront();
	      	}
		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object arg)	{
	   	String label;

		// Enter in a text field delivers that field's text as arg. That text normally matches no
		// button label and ends at the final return true.
		if( evt.target instanceof Button ||
	      		evt.target instanceof TextField )	{
	  		label = (String) evt.arg;
	  		if ( label.equals(B_CANCEL) )	{
          			hide();
				if ( ssaRemote.console != null ) {
       					consoleFrame.consoleguts.consoleText.requestFocus();
	  			}
				ssaRemote.window.toFront();
				return true;
	  		}
	  		if ( label.equals(B_OK) )	{
				hide();
				// The same limit as the first constructor, so values lines up with the fields that
				// were actually created.
				int lim = remApplet.no_propFields;
				if (remApplet.db2os2.equals("y") ) {
					lim =lim-2;
				}
				String values[] = new String [lim];
				for ( int i = 0; i < lim; i++ ) {
		    			values[i] = field[i].getText();
				}
				/*
					Start the console thread with current remote page.
				*/
		     		if ( ssaRemote.console == null ) {
	     					ssaRemote.console = new consoleFrame(remApplet, remApplet.consoletitle);
		   		}
		   		ssaRemote.console.show(Msg, true, values);
					dispose();
				return true;
	  		}
			if ( label.equals(B_LOGON) )	{
				hide();
				// The count matches the no_propFields-1 fields that the second constructor
				// creates.
				String values[] = new String[remApplet.no_propFields-1];
				for ( int i = 0; i < remApplet.no_propFields-1; i++ )	{
					values[i] = field[i].getText();
					System.out.println(values[i]);
				}
		     		if ( ssaRemote.console == null ) {
	     					ssaRemote.console = new consoleFrame(remApplet, remApplet.consoletitle);
		   		}
		   		ssaRemote.console.show(Msg, true, values);
					dispose();
				return true;
			}
			return true;
	       	}
       		return super.handleEvent(evt);
 	}


	
	/**
	 * Sends the header and filename on a new connection. Each reply line then fills the next field
	 * in order until end of stream. The reply must have no more lines than fields were created. A
	 * connect or I/O error is shown in the title bar and leaves the fields as they are.
	 */
	void	messageOutToServer()	{
	
		// 	Open a separate connection to the server
	
		Socket remSocket = null;
		PrintStream remOut = null;
		DataInputStream remIn = null;
		String fromServer;
		try {
			remSocket = new Socket(remApplet.hostname, remApplet.socketport);
	  	}
 	  	catch (IOException e) {
			remApplet.titlemsg("Could not listen on port: "
		                           +remApplet.socketport+", "+e);
 		  	return;
 	  	}
		//
		// Establish in and out data streams and write out required information
		//

	  	try {
			remOut = new PrintStream(remSocket.getOutputStream());
			remIn = new DataInputStream(
		    		new BufferedInputStream(remSocket.getInputStream()));

			int i = 0;
			fromServer = new String("");
			remFrame.WriteHeader(remApplet, remOut);
			remOut.println(filename);

			remOut.flush();
			while (( fromServer = remIn.readLine()) != null) {
			    	field[i++].setText(fromServer);
			}
			remOut.close();
			remIn.close();
			remSocket.close();
	  	}
		catch (IOException e ) {

			remApplet.titlemsg( remApplet.socketio +e );
			return;
		}
	}

	/**
	 * The bottom inset is larger when running inside an applet.
	 */
	public Insets insets()	{
		if ( remApplet.inAnApplet )	{
			return new Insets(30,5,30, 20);
		}
		return new Insets(30,5,10, 20);
	}

}
