import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

//
// Remote control window
//


class remFrame extends Frame implements Runnable {
    ssaRemote remApplet;                   //applet     

    String newStatus = "2";                // Status not checked yet
    private Thread runThread;              //My display thread
    static remFrameGuts remguts = null;        //panel full of my server commands
    private InputStream statusConn;         // Input stream
    private DataInputStream statusData;
    private static MyStatusThread sleeper = null;
    private boolean firsttime = true;


    // Constructor
    remFrame(ssaRemote apl, String name, boolean windows, String pass) {
	super(name);
	remApplet = apl;
	remApplet.window = this;

// run application if needed.....	
	if (!windows) {        
		// Standalone run: init() must finish here, because the menu and panels built below read
		// their labels and settings from the applet.
		remApplet.inAnApplet = false;  
		remApplet.FileName = pass; 
		remApplet.init();   
	}
// Make Menu Bar
	MenuBar mbar = new MenuBar();
	Menu menu;
	menu = new Menu(remApplet.menufile);
	if (remApplet.hostname != null)
        	menu.add(new MenuItem(remApplet.menuAudit));
	if (remApplet.tickersource != null)
        	menu.add(new MenuItem(remApplet.menufileticker));
	menu.add(new MenuItem(remApplet.menufileexit));
	mbar.add(menu);

	menu = new Menu(remApplet.menuhelp);
	menu.add(new MenuItem(remApplet.menuhelphelp));
	mbar.add(menu);

	setMenuBar(mbar);

// append outer frame with my components
	remguts = new remFrameGuts(remApplet);
	add("Center", remguts);
// start the status thread so we can show whether our server is up and running
	if (!windows && remApplet.status != null) {
		// Status checking runs only when a status request is configured.
		sleeperStart();
	}

// Set Screen Title Information
	if (remApplet.layout.equals("l")) {
	    // In the "l" layout the host label goes in the title, because only the "r" layout shows
	    // the tURL field.
	    super.setTitle ( name+" - "+remApplet.hostlabel );
	}

// make non resizable and pack
	this.setResizable(false);
	this.pack();

// Use Show for standalone, if we using in applet, let the applet do the show.
	if ( !windows) {
	    // This calls the overridden show(), which also starts the display thread and may open the
	    // logon window.
	    this.show();
	}


    }

    /**
     * Start the display thread if it is not running.
     */
    public void start() {
	if (runThread == null) {
	    runThread = new Thread(this);
	    runThread.start();
	}
    }

// Stop the display thread
    public void stop() {
	if (runThread != null) {
	    runThread.stop();
	    runThread = null;
	}
    }

    public void run() {
// do nothing
    }

// Make our display thread quit working when we hide ourselves
    public void hide() {
	super.hide();
	stop();
    }

// Make our display thread start working when we show ourselves
// Open the logon dialog if needed
    public void show() {
	start();
	if (firsttime ) {
	    // Place the window only on the first show, so a window the user has moved stays where it
	    // is.
	    super.move(25,50);
	    firsttime = false;
	} else {
	    super.requestFocus();
	}
	super.pack();
	super.show();
	// Open logon when a userid is required and no logon window exists yet, or on the first DB2
	// show.
	if ((!remApplet.userid.equals("n") && remApplet.userwindow == null)
	 || (remApplet.db2os2.equals("y") && remApplet.db2firsttime)) {
	    remApplet.userwindow = new userFrame(this, "Logon", remApplet);
	    remApplet.userwindow.show();
	}
    }


/**
 * Let files handle decisions of what to do if a button is pushed
 * @param st string containing button label
 * @param confirm ask for confirmation if the file requires it
 */
    void LinkTo (String st, boolean confirm) {
	for (int i=0; i<remApplet.number; i++) {
// Get file information if name matches, otherwise try again
	    remApplet.filename = (FileName) remApplet.m_Vector.elementAt(i);
	    if (!st.equals(remApplet.filename.name)) continue;

// Hold up, we might need to ask if its ok to perform this action?
	    if (!remApplet.filename.confirm.equals("n") && confirm) {
		// A new confirm window is built for each button, with its own st and confirm text.
	    	remApplet.confirmWin = new confirmFrame(this,"Confirm Action", 
			remApplet,st,remApplet.filename.confirm);
		remApplet.confirmWin.show();
		break;
	    }

// if timer turned on, and we have a server thread, then
// start a timed status thread for this task
	    if (remApplet.filename.timer > 0 && remApplet.status != null) {
		// Each matched action with a timer gets its own timed status thread, apart from the main
		// sleeper.
		MyStatusThread hideme = new MyStatusThread(this,remApplet.filename.timer,10);
		hideme.start();
	    }

// get URL location 
	    URL location = remApplet.filename.url;

// Update the status bar
	    remguts.statusBar.setText(remApplet.filename.status);
	
// Are we using an applets browser?  And are we in an applet? Go to the browser!
	    if (remApplet.filename.browser.equals("y") 
	     && remApplet.inAnApplet ) {
		 // The browser is used only inside an applet; standalone, the same entry falls through to
		 // the console.
		 ShowProxyDocument(location,remApplet.filename.target); 
	     } else if (st.equalsIgnoreCase("Properties")) {
		 if (remApplet.no_propFields > 0 && remApplet.hostname != null) 
		     getProperties(remApplet.filename.msgout);
	     } else  {
// Use the console window, unless we want to use the browser 
// or one of our previous windows
		 if (remApplet.console == null){
		     remApplet.console = 
                		new consoleFrame(remApplet,remApplet.consoletitle);
		 }
		 // msgout "n" shows conurl locally; any other value is sent to the server, and without a
		 // hostname nothing is shown.
		 if (remApplet.filename.msgout.equals("n")) {
		     remApplet.console.show(remApplet.filename.conurl,false,null);
		 } else if (remApplet.hostname != null ) {
             remApplet.console.show(remApplet.filename.msgout,true,null);
		 }
	     }
	// Only the first entry whose name matches the label is acted on.
	break;
    }
 }

/**
 * Go to browser's URL window
 * @param url URL object
 * @param target location to place doc this would be a frame or origin
 */
void ShowProxyDocument(URL url, String target ) {
	remApplet.getAppletContext().showDocument(url, target); 
}


/**
 * Show properties of a process 
 * @param request request to send for the properties
 */
    void getProperties (String request) {
	PropDlg dlg = new PropDlg(this, "Server Properties", remApplet,request);
	dlg.show();
    }


/**
 * Start a new status thread
 */
public void sleeperStart() {
	if (remApplet.status != null) {
    	sleeper = new MyStatusThread(this);
    	sleeper.start();
    	}
}

/**
 * Stop the status thread
 */
public void sleeperStop() {
	if (remApplet.status != null) {
    	sleeper.stop();
    	}
}

/**
 * Check server's status every time we ask
 */
public void MyServerStatus() {
    InputStream statusConn = null;          // Input stream
    DataInputStream statusData = null;      // Data Stream...
	 	  // Reset before each check; a method other than "o" or "s" leaves the light at "2".
	 	  newStatus = "2"; // default to not even checking
         try {
	       if (remApplet.statusmethod.equals("o")) {
	        statusConn = remApplet.statusURL.openStream();
        	    statusData = new DataInputStream(new BufferedInputStream(statusConn));
                // Method "o" takes the first line of the status URL as the status code; an empty
                // reply leaves "2".
                String line = statusData.readLine();
                if (line != null) newStatus = line;
            } else {
	       if (remApplet.statusmethod.equals("s")) {   // using sockets       
			   SendRequestToServer(remApplet.status);
		    } 
		   }
         } catch ( java.io.IOException e) {
          	remApplet.titlemsg("IO Error:" + e.getMessage());
         }
	  try {
		  // Only method "o" opens streams here; the socket path closes its own.
		  if (remApplet.statusmethod.equals("o")) {
              if (statusConn != null) statusConn.close();
              if (statusData != null) statusData.close();
		  }
          } catch (java.io.IOException e) {
          	remApplet.titlemsg("IO Error:" + e.getMessage());
         }         

        remguts.remlite.repaint( );   // update the light
		remApplet.repaint();          // update screen	
	   
       return;
}

/**
 * Close the window, exit if running standalone
 * @param e window event
 */
public boolean handleEvent(Event e) {
    if (e.id == Event.WINDOW_DESTROY) {
	// In an applet closing only hides the window; standalone it stops the applet and ends the JVM.
	if (remApplet.inAnApplet ) 
	    hide();
	else {
	    hide();
	    remApplet.stop();
	    System.exit(0);
	}
	return true;
    }
    return super.handleEvent(e);			// Act on the event
}


/**
 * Take care of menu and button items
 * @param evt event for the selected item
 * @param arg label of the selected item
 */
public boolean action(Event evt, Object arg) {
    if (evt.target instanceof MenuItem) {
	if (arg.equals(remApplet.menufileexit)) {
	    if (remApplet.inAnApplet ) {
	        hide();
	    } else {
	        hide();
	        remApplet.stop();
	        System.exit(0);
	    }
	} else if (arg.equals(remApplet.menufileticker)) {
       	    if (remApplet.ticker == null) {
	        remApplet.ticker = new MyTickerFrame(remApplet,remApplet.tickertitle);
	    }			
	    remApplet.ticker.show();			
	} else if (arg.equals(remApplet.menuhelphelp)) {
            ShowHelp();	    
        } else if (arg.equals(remApplet.menuAudit)) {
		remguts.statusBar.setText(remApplet.menuAudit);
       		if (remApplet.console == null) {
	    		remApplet.console = new 
		   consoleFrame(remApplet,remApplet.consoletitle);
		}
       		// The audit request is sent to the server through the console window.
       		remApplet.console.show("SSAAUDIT",true, null);
	}
	return (true);
    } else if (evt.target instanceof Button) {
// Try to link file, ask for confirmation...
	    LinkTo((String)arg,true);
	return(true);		    
    } 
    else if ((evt.target instanceof TextArea) 
	  || (evt.target instanceof TextField)
	   ) {
	// Events from text fields are consumed here.
	return(true);
    } 
    return super.handleEvent(evt);
}
	
/**
 * Write the request header to the server
 */
static void WriteHeader(ssaRemote remApplet, PrintStream output) {

	String localmachine = "";
	String localhost = "";

         try {
	  if (remApplet.inAnApplet) {
          	localmachine = remApplet.getCodeBase().getHost();
          	// In an applet the machine line is the code base host, and this line is the local
          	// address in InetAddress.toString() form.
          	localhost = InetAddress.getLocalHost().toString();
	
          } else {
          	localhost = InetAddress.getLocalHost().getHostName();
          	localmachine = localhost;
          }
	 } catch (java.net.UnknownHostException e) {
          	remApplet.titlemsg("Unable to get Host Machine Address, " + e );
		// If the lookup fails, the message goes to the title and no header lines are written.
		return;
	}

	// Header: protocol line, machine line, host line, then the caller writes the request line.
	output.println("SSA/1.0");
	output.println(localmachine);
	output.println(localhost);
	return;
}

/**
 * Send command to the server using sockets
 * @param request command to send to the server
 */
void SendRequestToServer(String request) {
	PrintStream output = null;				// Data Stream...
	DataInputStream input= null;
	String buf = "";		// Variable to store input.
	Socket s = null;

    try {
            // Each request uses a new connection, closed once the reply has been read.
            s = new Socket( remApplet.hostname, remApplet.socketport);
            output = new PrintStream(s.getOutputStream());
            input = new DataInputStream(
					new BufferedInputStream(s.getInputStream()));

// configure output request
	  WriteHeader(remApplet, output);
	  output.println(request);
	  output.flush();
          // Only the first reply line is kept; with no reply newStatus is left as it was.
          if ( ((buf = input.readLine( )) != null) ) {
	  	newStatus = buf;
	  }
          output.close();
          input.close();
          s.close();
    }  catch (IOException e) { 
	  try {
            if (s != null) 
                 s.close();		
	  } catch (IOException ee) { 
		    remApplet.titlemsg(remApplet.socketio+ee);
            }
    	  remApplet.titlemsg("Could not listen on port: "+remApplet.socketport+ ", " +e);
    }
}


/**
 * Display help documentation
 */
void ShowHelp() {
	remguts.statusBar.setText(remApplet.menuhelphelp);
       	if (remApplet.console == null) {
	    remApplet.console = new 
		consoleFrame(remApplet,remApplet.consoletitle);
	}

	// helpmethod "o" shows htext locally, "s" fetches it from the server, and any other value
	// shows nothing.
	if (remApplet.helpmethod.equals("o")) {          // show help locally
	    remApplet.console.show(remApplet.htext,false, null);
        } else {   
	  if (remApplet.helpmethod.equals("s")) { // show help from the server
	      remApplet.console.show(remApplet.htext,true, null);
	  } 
	}
}

}
