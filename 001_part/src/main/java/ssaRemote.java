/*
 * Runs a remote launcher panel, either inside a browser page or as a standalone program given a
 * mapping file name. getParms reads the mapping file into maptext, skipping lines that start with
 * #. getP and getCriticalP then look settings up in maptext by name, and getParms turns them into
 * message strings, ports, a list of FileName entries and property field names. init calls getParms
 * and adds two buttons, start launches a thread whose run shows the main remFrame when autolaunch
 * is y, and stop hides every window.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ssaRemote extends java.applet.Applet implements Runnable
{
	Thread runner;
	/**
	 * Static, so one set of windows is shared by every instance in the same VM.
	 */
	static remFrame window = null;
	static userFrame userwindow = null;
	static consoleFrame console = null;
	static MyTickerFrame ticker = null;
	static confirmFrame confirmWin = null;
	InputStream mapConn;
	DataInputStream mapData;
	FileName filename;
	java.util.Vector m_Vector = new java.util.Vector();
	String[] propFields;
	java.util.Vector maptext = new java.util.Vector();

	int number,sleeptime,socketport,no_propFields;
	java.awt.Button l1, l2;
	String atext, htext, status;
	String tickersource, layout, hostname;
	String serverstatus, serverup, serverdown;
	String menufile, menufileexit,menufileticker;
	String hostlabel,menuhelp, menuhelphelp;
	String buttonclose,launch, fontpreferences;
	String requestconnect, connectsocket, returnoutput;
	String socketio, connectopen, readdata, remoteshow,
		remotehide;
	String tickertitle, consoletitle, buttonfind, remotetitle, line,FileName,KindOfRemote;
	String defaultfont= "";
	String menuAudit;


	String statusmethod, helpmethod,userid,password,db2os2;
	URL statusURL,mapURL;
	boolean db2firsttime = true;

	/**
	 * When true, the mapFile URL parameter and the browser status bar are used; when false, the
	 * local file FileName and a console window are used.
	 */
	boolean inAnApplet = true;
	java.awt.Toolkit toolKit = java.awt.Toolkit.getDefaultToolkit();

	public static void main (String args[])
	{
    	if (args.length==0) {
			System.out.println("Can't start without a Mapping File.");
			return;
		}
		ssaRemote aRemote = new ssaRemote();
		window = new remFrame(aRemote, "Remote", false ,args[0]);
	}


	public void init()	{
		getParms();
		// Searches the toolkit font list for Helvetica and falls back to Courier when it is
		// absent.
		for (int i=0; i < toolKit.getFontList().length; i++) {
			if (toolKit.getFontList()[i].equals("Helvetica"))
			defaultfont = new String("Helvetica");
	    }
		if (! defaultfont.equals("Helvetica")) defaultfont = "Courier";

		if (inAnApplet) {
			window = new remFrame(this, remotetitle, true, null);
			setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 2));
			setBackground(java.awt.Color.lightGray);
			setFont(new java.awt.Font(defaultfont,java.awt.Font.PLAIN,11));
			l1= new java.awt.Button(remoteshow);
			l2= new java.awt.Button(remotehide);
			add(l1);
			add(l2);
		}
	}

	public void start()		{
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
		// The sleeper runs only when a status setting survived getParms; otherwise status is null.
		if (status != null) {window.sleeperStart();}
	}

	public        void stop()		{
		window.hide();
		if (console!= null) console.hide();
		if (ticker!= null) ticker.hide();
		if (status!= null) {window.sleeperStop();}
		if (runner != null) {
			runner.stop();
			runner = null;
		}
	}

	public        void run()		{
		if (launch.equals("y")) window.show();
	}

	/**
	 * Outside a browser, the console window is created on the first message and reused for later
	 * ones.
	 */
	protected void titlemsg(String message) {
		if (inAnApplet) {
			getAppletContext().showStatus(message);
		} else {
			// Popup a console window for status messages
			if (console == null) {
				console = new consoleFrame(this, consoletitle);
				console.show(htext,false,null);
			}
			console.consoleguts.tf.setText(message);
		}
	}

	public	 void getParms() {
		String tmp1 = new String();

		maptext.removeAllElements();
		if (inAnApplet) {
			try {
				mapConn = (new URL(getDocumentBase(),getParameter("mapFile"))).openStream();
			    mapData = new DataInputStream(new BufferedInputStream(mapConn));
				// tmp1 starts as an empty string so the loop body runs at least once; the loop
				// ends when readLine returns null at end of input.
				while (tmp1 != null) {
					tmp1 = mapData.readLine();
					if ((tmp1 != null) && (!tmp1.startsWith("#")))
						maptext.addElement(new String(tmp1));
			    	}
			    mapConn.close();
				mapData.close();
		    	} catch (IOException e) {
	    			titlemsg( "IO Error:" + e.getMessage());
	    			// A read error still closes the connection that was opened.
	    			try { if (mapConn != null) mapConn.close(); } catch (IOException ee) { }
		    	}
		} else {
			try {
				FileInputStream fis = new FileInputStream(FileName);
				DataInputStream dis = new DataInputStream(fis);
				while (tmp1 != null) {
					tmp1 = dis.readLine();
					if ((tmp1 != null) && (!tmp1.startsWith("#")))
						maptext.addElement(new String(tmp1));
			    	}
				fis.close();
				dis.close();
			} catch (IOException e) {
			    	titlemsg( "IO Error:" + e.getMessage());
		    	}
		}


		remoteshow = new String(getP("remoteshow"));
		remotehide = new String(getP("remotehide"));
		atext = new String(getP("abouttext"));
		fontpreferences = new String(getP("fontpreferences"));
		buttonclose = new String(getP("buttonclose"));
		buttonfind = new String(getP("buttonfind"));
		serverstatus = new String(getP("serverstatus"));
		serverup = new String(getP("serverup"));
		serverdown = new String(getP("serverdown"));
		remotetitle= new String(getP("titleremote"));
		consoletitle= new String(getP("titleconsole"));
		tickertitle = new String(getP("titleticker"));
		menufile = new String(getP("menufile"));
		menufileticker = new String(getP("menufileticker"));
		menuAudit = new String(getP("menuAudit"));
		menufileexit = new String(getP("menufileexit"));
		menuhelp = new String(getP("menuhelp"));
		menuhelphelp = new String(getP("menuhelphelp"));
		requestconnect= new String(getP("requestconnect"));
		connectsocket= new String(getP("connectsocket"));
		returnoutput= new String(getP("returnoutput"));
		socketio= new String(getP("socketio"));
		connectopen= new String(getP("connectopen"));
		readdata= new String(getP("readdata"));
		KindOfRemote = new String(getP("remote"));
		hostlabel= new String(getCriticalP("hostlabel"));
		layout= new String(getP("layout"));
		userid = new String(getP("userid"));
		password = new String(getP("password"));
		db2os2 = new String(getP("db2os2"));
		helpmethod = new String(getP("helpmethod"));
		htext = new String(getP("helptext"));
		statusmethod = new String(getP("statusmethod"));
		status = new String(getP("status"));
		launch = new String(getP("autolaunch"));
		tickersource = new String(getP("tickersource"));
		hostname = new String(getCriticalP("hostname"));
		// These settings have no default: a missing one makes getCriticalP stop the applet and
		// return null.
		socketport = Integer.valueOf(getCriticalP("socketport")).intValue();
		sleeptime = Integer.valueOf(getCriticalP("sleeptime")).intValue();
		no_propFields = Integer.valueOf(getCriticalP("noPropFields")).intValue();

		// Only the o status method parses status as a URL; a malformed one is reported and status
		// becomes null.
		if (! status.equals("n")) {
			if (statusmethod.equals("o")) {
				try {
					statusURL= new URL(status);
				} catch (MalformedURLException e) {
					titlemsg("Bad Status URL:"+status);
					status=null;
				}
			}
		}
		tmp1 = new String();

		m_Vector.removeAllElements();
		// Entries are read as name0, name1 and so on until the first missing name (getP returns
		// n), capped at the number of map lines.
		for (int count1=0; count1<maptext.size(); count1++) {
			tmp1= getP("name"+count1);
			if ( tmp1.equals("n") ) break;
			filename = new FileName(this,
				tmp1,
				getP("filename"+count1),
				getP("target"+count1),
				getP("status"+count1),
				getP("browser"+count1),
				getP("filename"+count1),
				getP("grayout"+count1),
				getP("confirm"+count1),
				getP("msgout"+count1),
				getP("shortTime"+count1));
			m_Vector.addElement(filename);
		}
		number = m_Vector.size();


		propFields = new String[no_propFields];
		for (int count2=0; count2<no_propFields; count2++)
			propFields[count2] = new String (getCriticalP("propField"+count2));

		// The value n, which is also getP's default for a missing key, means the feature is off,
		// so it becomes null.
		if (tickersource.equals("n")) {
			tickersource = null;
		}
		// The null check is needed because a malformed status URL already set status to null
		// above.
		if (status != null && status.equals("n")) {
			status = null;
		}
		if (hostname.equals("n")) {
			hostname = null;
		}
	}

	/**
	 * Same lookup as getP, but a missing name is reported through titlemsg, stops the applet and
	 * yields null instead of a default.
	 */
	public        String getCriticalP(String name)
	{
		int openParen,closeParen;
		String entry, value=null, tmp=null; 

		for (int count=0; count < maptext.size(); count++) {
			entry = (String)maptext.elementAt(count);
    		if (((openParen = entry.indexOf('('))!=-1) &&
    			((closeParen = entry.indexOf(')'))!=-1))
    		{
    			tmp = entry.substring(0,openParen);
		    	if ( name.equals( tmp.trim() ) ){
		    		value = entry.substring(openParen+1,closeParen);
		    		break;
    			}
		    }
		}
		if (value==null) {
			titlemsg("Missing Parameter:"+name);
			stop();
		}
	return value;
} 

	/**
	 * Returns the text between the first ( and the first ) of the first line whose part before (
	 * matches name once trimmed; hostname ( alpha ) gives " alpha " with its spaces kept. A value
	 * cannot contain ), and an absent name gives n.
	 */
	public        String getP(String name)
	{
		int openParen,closeParen;
		String entry, value=null, tmp=null; 

		for (int count=0; count < maptext.size(); count++) {
			entry = (String)maptext.elementAt(count);
    		if (((openParen = entry.indexOf('('))!=-1) &&
    			((closeParen = entry.indexOf(')'))!=-1))
    		{
    			tmp = entry.substring(0,openParen);
		    	if ( name.equals( tmp.trim() ) ){
		    		value = entry.substring(openParen+1,closeParen);
		    		break;
    			}
		    }
		}
		if (value==null) value = "n";
	return value;
} 


	/**
	 * Buttons are matched by their label text, so a label must equal the remoteshow or remotehide
	 * setting; hiding also hides the console and ticker when they exist.
	 */
	public boolean action(java.awt.Event e,Object arg)	{
		if (!inAnApplet) return super.handleEvent(e); 
		String s = (String)e.arg;
		if (e.target instanceof java.awt.Button) {
			if ( s.equals(remoteshow)) window.show();
			if ( s.equals(remotehide)) {
				window.hide();
				if (console!= null) console.hide();
				if (ticker!= null) ticker.hide();
			}
			return true;
		} 
		return super.handleEvent(e); 
	}

}
