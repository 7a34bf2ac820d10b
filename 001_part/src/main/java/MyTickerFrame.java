/*
 * Fetches ticker text from the server over a socket and scrolls it leftward across a
 * double-buffered strip. The constructor builds a 1200-pixel-wide off-screen image and loads the
 * text. show starts the scrolling thread and hide stops it. run shifts the shared offset pt one
 * pixel every 30 ms, and paint draws the text at that offset. A single click toggles scrolling,
 * and a double click stops it, reloads the text and starts it again.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * This class handles the ticker tape on the main window
 */
class MyTickerFrame extends Frame implements Runnable {
	ssaRemote		remApplet;
	InputStream		tickerConn;
	DataInputStream		tickerData;

	Font		f;
	FontMetrics	fm;
	Thread		tickerThread;

	String	tickerText = "";

	int	pt, tickerLen;

	Image		offscreenImg;

	Graphics	offscreenG;

	boolean		firsttime = true;

	MyTickerFrame(ssaRemote remApplet, String Title)	{
		super(Title);
        	this.remApplet = remApplet;
            	f = new Font(this.remApplet.defaultfont, Font.PLAIN,12);
		fm = getFontMetrics(f);
		setBackground(Color.lightGray);
		// pack gives the frame its native peer; createImage returns null without one, so this must
		// come before the off-screen image is made.
		pack();
		tickerLen = 1200;
		offscreenImg = createImage(tickerLen, 20);
		offscreenG = offscreenImg.getGraphics();
		MyTickerText();
	}

	public void start()	{
		if (tickerThread == null) {
			tickerThread = new Thread(this);
			tickerThread.start();
		}
	}

	public void stop()	{
		if (tickerThread != null) {
			tickerThread.stop();
			tickerThread = null;
		}
	}

	public void run()	{
		int	Tlen;
		String	tempText;

		// Tlen is measured on one copy of the text, before it is repeated. Each time pt has moved
		// by exactly one copy's width, the visible picture is the same as at the start, so the
		// reset is seamless. For example, a 300-pixel text is repeated until it reaches 7200
		// pixels (24 copies), and pt then cycles from 0 to -300.
		Tlen = fm.stringWidth(tickerText);
		tempText = tickerText;

		// make sure the length is long enough. This is a pretty
		// easy way to do it. An empty text has no length to repeat.
		while( Tlen > 0 && 6*tickerLen > fm.stringWidth(tickerText) ) {
			tickerText = tickerText + tempText;
		}

		pt = 0;
		while( true )	{
			repaint();
	 		pt--;
			try {
				Thread.sleep(30);
			}
			catch (InterruptedException e) {}
			// With empty text Tlen stays 0, and since pt is already below 0 here this reset never
			// fires.
			if( pt == -Tlen ) {
				pt = 0;				
			}
		}
	}

	public boolean mouseDown( Event event, int x, int y )	{
		// The double click stops scrolling first, so run picks up the reloaded text when it
		// restarts and measures it afresh.
		if ( event.clickCount == 2 ) {
			stop();
			setCursor(Frame.WAIT_CURSOR);
			MyTickerText();
			setCursor(Frame.DEFAULT_CURSOR);
			start();
		} else	{			
			if ( tickerThread == null ) {
				start();
			} else {
				stop();
			}
		}
		return true;
	}

	/**
	 * Sends the header and the ticker source name, then reads until end of stream and replaces
	 * tickerText. On any failure the message goes to the title bar and the old text is kept.
	 */
	public void MyTickerText() {
		//
		// Establish the socket
		//
		Socket remSocket = null;
		PrintStream remOut = null;
		DataInputStream remIn = null;
		try {
			remSocket = new Socket(remApplet.hostname, remApplet.socketport);
		}
 	  	catch (IOException e) {
			remApplet.titlemsg("Could not listen on port: "
		                           +remApplet.socketport+", "+e);
 		 	return;
	 	}
		try {
			remOut = new PrintStream(remSocket.getOutputStream());
			remIn = new DataInputStream(
		    		new BufferedInputStream(remSocket.getInputStream()));

			remFrame.WriteHeader(remApplet, remOut);
			remOut.println(remApplet.tickersource);
			remOut.flush();

		  	byte buf[] = new byte[29000];
		  	int len;
		  	int totlen=0;
		  	StringBuffer receivedtext = new StringBuffer();
		  	while ((len = remIn.read(buf, 0, 29000)) > 0) {
		    		// This byte-to-char constructor puts each byte into the low half of a char
		    		// with a zero high byte.
		    		receivedtext.append(new String(buf, 0, 0, len));
		    		totlen += len;
		    	}

			remOut.close();
			remIn.close();
			remSocket.close();

			tickerText = receivedtext.toString();
	  	}
		catch (IOException e ) {
			// Closing the socket also closes its streams.
			try { remSocket.close(); } catch (IOException ee) { }
			remApplet.titlemsg( remApplet.socketio +e );
			return;
		}


	}

	/**
	 * Overridden so the frame is not cleared before each frame; the off-screen image is copied
	 * whole, which avoids flicker.
	 */
	public void update (Graphics g)	{
		paint(g);
	}

	public void paint( Graphics g ) {
		offscreenG.setColor( Color.lightGray );
		offscreenG.fillRect( 0, 0, tickerLen, 20 );
		offscreenG.setColor( Color.black );
		offscreenG.setFont(f);
		offscreenG.drawString(tickerText, pt, 15);
		g.drawImage( offscreenImg, 0, 0, this );
	}

	public boolean handleEvent(Event evt) {
		if( evt.id == Event.WINDOW_DESTROY ) {
			hide();
                	return true;
            	}
	    	return super.handleEvent(evt);
	}

	public void show()	{
    		start();
    		super.requestFocus();
		// Size and position are set only on the first show; the frame is made taller when running
		// inside an applet.
		if (firsttime)	{
			if ( remApplet.inAnApplet )	{
				super.resize(600,70);
			}
			else	{
				super.resize(600,48);
			}
			super.move(75,350);
			firsttime=false;
		}
    		super.show();
		System.out.println("Ticker shown");
	}

	/**
	 * Closing the window routes here through handleEvent, so scrolling also stops then.
	 */
	public void hide()	{
    		super.hide();
		stop();
	}
}
