import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Applet showing a status LED beside a read-only text bar, with a button that opens the server
 * URL.
 */
public class ssaTemplate extends Applet implements Runnable {

    Thread runner;
                                // Our Applet can run on it's own Thread

    ssaStatusThread sleeper = null;
                                // This applet's thread to check status
    int sleeptime;
                                // number of milliseconds to wait between updates
    int socketport;
    Button b1;
    boolean mousedown = false;
    Font f;
    TextField appletBar;
    String status,server,servertext, newStatus="2" , buttontext, hostname,
                                // New Status indicates the server status,
                                // it is assumed that the status is not available
        serverup,  serverdown;
    String statusmethod;        // Status method: "o" opens the status URL, "s" asks over a socket
    URL statusURL,serverURL;
    InputStream statusConn;
    DataInputStream statusData;

    public void init() 
	{   
	// Every parameter read here must be present, since new String(null) and Integer.valueOf(null)
	// both throw.
	statusmethod=new String(getParameter("statusmethod"));
	status=new String(getParameter("status"));
	server=new String(getParameter("server"));
	hostname=new String(getParameter("hostname"));
	// Milliseconds between status checks, passed straight to Thread.sleep, so it must not be
	// negative.
	sleeptime=(Integer.valueOf(getParameter("sleeptime"))).intValue();
	socketport=(Integer.valueOf(getParameter("socketport"))).intValue();

	servertext=new String(getParameter("server_text"));
	serverup=new String(getParameter("server_up"));
	serverdown=new String(getParameter("server_down"));
	buttontext=new String(getParameter("button_text"));
	// With "n" no status URL is built, but status stays non-null, so the LED is still drawn.
	if (!status.equals("n")) //status.equals("n") means a dummy server without a status URL
	    {
	    if (statusmethod.equals("o"))
		{
		try 
		    { statusURL = new URL(status); }
		catch (MalformedURLException e) 
		    { titlemsg("Bad Status URL:"+statusURL);
	                // A null status switches paint to the out-of-service line and disables all LED
	                // mouse handling.
	                status=null;
		    }
		}
	}
	try 
	    { serverURL = new URL(server); }
	catch (MalformedURLException e) 
	    { 
	    getAppletContext().showStatus("Bad Server URL:"+serverURL);
	    // A bad server URL also nulls status, so the LED is hidden even when the status URL is
	    // fine.
	    status=null;
	    }
        setLayout(new BorderLayout(4,0));
	setBackground(Color.lightGray);
	setFont(new Font("Helvetica", Font.PLAIN, 10));
        appletBar=new TextField();
        appletBar.setBackground(Color.white);
        appletBar.setForeground(Color.black);
        appletBar.setText(servertext);
        appletBar.setEditable(false);
	b1=new Button(buttontext);
 	add("Center",appletBar);
	add("East",b1);
    }

    public void start() {
	if (runner == null) {
	    runner = new Thread(this);
	    runner.start();
	}
	// Unlike runner, the poller is created anew on every start, because stop leaves it without a
	// thread.
	sleeper=new ssaStatusThread(this);
	sleeper.start();
      }

    public void stop() {
        
       {
         sleeper.stop();
    
	    if (runner != null) 
		{
		runner.stop();
		runner = null;
		}
	    }
	} 
    
    /**
     * The runner thread returns at once; all periodic work happens in ssaStatusThread.
     */
    public void run() 
	{
    }
    
    public Insets insets() {
	// The 35-pixel left inset keeps the text bar clear of the LED, which spans x 8 to 22.
	return new Insets(5,35,5,5);
    }

    /**
     * Redraws only the LED over the previous frame without clearing, so a status of "2" keeps the
     * last lamp fill.
     */
    public void update(Graphics g) {

	if (status != null) 
	    {
	    if (mousedown)
		{
		g.setColor(Color.gray);
		g.draw3DRect(8,8,14,14,false);
		g.setColor(Color.white);
		g.draw3DRect(9,9,13,13,false);
		}
	    else 
		{
		g.setColor(Color.white);
		g.draw3DRect(8,8,14,14,true);
		g.setColor(Color.gray);
		g.draw3DRect(9,9,13,13,true);
		}


	    // Down is a red lamp with a minus bar; up is green with a minus and a vertical bar forming
	    // a plus.
	    if(newStatus.equals("0")) //Server is down color red
		{
		
		g.setColor(Color.red.brighter());
		g.fillRect(12,12,7,7);
		g.setColor(Color.black);
		g.drawLine(13,15,17,15);
		}
	    else if(newStatus.equals("1")) //Server is up color green
		{
		g.setColor(Color.green.darker());
		g.fillRect(12,12,7,7);
		g.setColor(Color.black);
		g.drawLine(13,15,17,15);
		g.drawLine(15,13,15,17);
		}
	    else if((!newStatus.equals("1")) && (!newStatus.equals("2"))) //Server status is wrong color Yellow
		{
		g.setColor(Color.yellow);
		g.fillRect(12,12,7,7);
		}
	    }
	}
    
    public void paint(Graphics g) 
	{
	// Size is only needed for the width of the out-of-service line.
	Dimension d = size();

                // Go draw an LED on the screen
	if (status != null) 
	    {
	    g.setColor(Color.white);
                    // Paints shadow LED
	    g.draw3DRect(8,8,14,14,true);
	    g.setColor(Color.gray);
	    g.draw3DRect(9,9,13,13,true);
                    // Hollow Border
	    g.setFont(new Font("Helvetica", Font.PLAIN, 10));
                    // Text
	    g.setColor(Color.black);
	    g.drawString(servertext,35,15);           
	    g.setColor(Color.black);
	    // The outline covers 11..19, framing the 7x7 lamp that fills 12..18.
	    g.drawRect(11,11,8,8);
	    g.setColor(Color.yellow);
	    g.fillRect(12,12,7,7);
	    }
	else 
	    {
                    // draws Out of Service 
	    g.setColor(Color.gray);
	    // Two lines, gray over white, give an etched bar from x 9 to 5 pixels short of the right
	    // edge.
	    g.drawLine(9,14,d.width-5,14);
	    g.setColor(Color.white);
	    g.drawLine(9,15,d.width-5,15);
	    }
	
	}
    
    public boolean mouseMove(Event evt,int x,int y) 
	{
	if (status != null)
	    {
                // If mouse is inside app's LED,
	    if ( 
		 ( (x>=8 
			&& x<=22 
			&& y>=8
			&& y<=22  )
		 )
		)
		{
                // show the server status text in the applet bar
		if(newStatus.equals("0")) //Server is down 
		    {
		    appletBar.setText(serverdown);
		    }
		else if(newStatus.equals("1")) //Server is up
		    {
		    appletBar.setText(serverup);
		    }
		else if((!newStatus.equals("1")) && (!newStatus.equals("2"))) //Server status is wrong color Yellow
		    {
		    appletBar.setText(servertext);
		    }
		repaint();
		}
	    else 
		{
		// else, set the default status
		   appletBar.setText(servertext);
		}
	    }
	return true;
	}


    public boolean mouseDown(Event evt,int x,int y) 
	{
	if ( ( x >= 8 && x <= 22 && y>=8 && y<=22)
	     && status != null )
	    {
	    mousedown = true;
	    repaint();
	    }
	return true;
    }
    
    public boolean mouseUp(Event evt,int x,int y) 
	{
	if ( ( x >= 8 && x <= 22 && y>=8 && y<=22)
	     && status != null )
	    {
	    mousedown = false;
	    // A click releasing on the LED checks immediately on the event thread, so the display
	    // waits for the reply.
	    MyServerStatus();
                // Go check the status when the user clicks on LED
	    repaint();
	    }
	return true;
        }
    

    public void MyServerStatus()
	{
                //Basic server status function
        InputStream stream=null;
        DataInputStream statusData=null;
	// Reset before every check, so a failed check shows the unknown state, not a stale result.
	newStatus="2"; 
        // Server Button color yellow, status not yet known
	String recstate="";
	String status1="";
	Socket sockety = null;
	PrintStream output = null;
	if (statusmethod.equals("o") && statusURL != null)
	    {
	    /* status method o, means Open URL and read returns to 
	       get status */
	    
	    try 
		{
	    // Only the first line of the status URL is read: "0" is down, "1" is up, anything else
	    // draws yellow.
	    stream = statusURL.openStream();
	    statusData=new DataInputStream(new BufferedInputStream(stream));

                // Open the inputStream to the server; an empty reply leaves the status "2"
                if ((recstate=statusData.readLine())!=null)
                    newStatus = recstate;
		}
	    catch (IOException e) 
		{
		titlemsg("IO Error:"+e.getMessage());
		}
	    try
		{
		if (stream != null) stream.close();
		if (statusData != null) statusData.close();
		}
	    catch (IOException e) 
		{
		titlemsg("IO Error:"+e.getMessage());
		}
	    }
	else if (statusmethod.equals("s")) 
	    {
	    /* Socket Connection to get status */
	    String myhost=getCodeBase().getHost();
	    String mymachine;
	    
	    try 
		{
		mymachine = InetAddress.getLocalHost().getHostName();
		} 
	    catch (UnknownHostException e) 
		{
		titlemsg("Unable to get Host Machine Address, "+e);
		// Returns without repainting, so the lamp keeps its previous drawing although newStatus is
		// "2".
		return;
		}
	    try
		{
		sockety = new Socket(hostname, socketport);
		output = new PrintStream(sockety.getOutputStream());
		statusData=new DataInputStream(new BufferedInputStream(
		    sockety.getInputStream()));
		  
		// The first line carries the "SSA/" marker that the server's readHeader uses to tell this
		// request from HTTP.
		output.println("SSA/1.0");
		output.println(myhost);
		output.println(mymachine);
		output.println(status);
		// Without the flush the request could sit in the buffer while both sides wait to read.
		output.flush();
		
		// If the server closes without a line, the status stays "2".
		if ((recstate=statusData.readLine())!=null) 
		    newStatus = recstate;
		
		output.close();
		statusData.close();
		sockety.close();		    		
		}
	    // exception handling
	    catch (IOException e) 
		{
		// On error only the socket is closed; closing it also closes its streams.
		try {if (sockety!=null) sockety.close();}
                    catch (IOException ef) 
			{ titlemsg("Socket Error "+ef); }
		titlemsg("Error opening stream"+e);
		}
	    }

	repaint();
	}

    protected void titlemsg(String m) 
	{
	getAppletContext().showStatus(m);
        }
    

    public boolean action(Event e, Object o) 
	{
                // on a button press loads serverURL in the same window
	if (e.target instanceof Button) 
	    {
	    // Only the button opens the server page; text field events are reported handled and
	    // ignored.
	    getAppletContext().showDocument(serverURL);
	    return true;
	    }
        else if (e.target instanceof TextArea ||
		 e.target instanceof TextField) 
	    {
	    return true;
	    }
	else return super.handleEvent(e);
	}

    public boolean mouseExit(Event evt,int x,int y) 
	{
	// Leaving the applet always restores the default text.
	appletBar.setText(servertext);
	return true;
	}
}
