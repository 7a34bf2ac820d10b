/*
 * Shows text output in a window, fetched either from a server over a socket or read from a URL,
 * and keeps each result for back and forward browsing. show clears the text area and calls
 * messageOutToServer or getConsoleText to fill it. It then stores a consoleSave snapshot at index
 * ts of consolesave, and the "<<" and ">>" buttons in action move tc through those snapshots. The
 * static consoleguts panel, built in the constructor, holds the text area and status field that
 * these methods and the find dialog write to, so it must exist before show or getTextArea runs.
 * setTextFont combines the font name, size and the bold and italic toggles.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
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
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Date;

class consoleFrame extends  Frame  {

    ssaRemote remApplet;
    static consoleFrameGuts consoleguts = null;
    static consoleFind dialog = null;
    consoleSave[] consolesave = new consoleSave[999];
    MenuItem m1, m2, m3, m4, m5, m6, m7;
    MenuItem m8, c1, e1, e2, e3, e4, e5, e6;
    InputStream consoleConn;
    DataInputStream consoleData;
    URL theURL;

    boolean firsttime = true;
    boolean bold = false, italic = false;
    String fsize = "12", startchar = " ";
    /**
     * ts is the next free slot in consolesave and tc the snapshot on screen. Example: after three
     * shows, slots 1 to 3 are filled, ts is 4 and tc is 3.
     */
    int ts = 1, tc = 1;
    /**
     * handleEvent sets this on every event, so later shows reopen at the size the window last had.
     */
    Dimension eventsize;

    consoleFrame(ssaRemote rapplet,String str) {

        super(str);
        remApplet = rapplet;

        MenuBar mb = new MenuBar();

        Menu fileMenu = new Menu(remApplet.menufile);
        if (remApplet.hostname != null){
            fileMenu.add(new MenuItem(remApplet.menuAudit));
        }
        if (remApplet.tickersource != null) {
            fileMenu.add(new MenuItem(remApplet.menufileticker));
        }
        fileMenu.add(new MenuItem(remApplet.menufileexit));
        mb.add(fileMenu);

        Menu helpMenu = new Menu(remApplet.menuhelp);
        helpMenu.add(new MenuItem(remApplet.menuhelphelp));

        mb.add(helpMenu);

        setMenuBar(mb);

        consoleguts = new consoleFrameGuts(remApplet);
        add("Center", consoleguts);
        // consolebar is static on consoleFrameGuts and is set only once consoleguts is built
        // above, so these selections must follow that line.
        consoleFrameGuts.consolebar.cFontSizes.select(fsize);
        consoleFrameGuts.consolebar.cFontNames.select("Courier");
        setTextFont();
        super.resize(450,350);
        super.pack();
    }

    // Shows the console filled either from a server command or from a URL
    public void show(String str, boolean connect, String[] args) {


       consoleguts.tf.setText(remApplet.requestconnect);

           // The first show places the window. Later ones keep its place, enable back because an
           // earlier snapshot now exists, and restore the recorded size.
           if (firsttime == true) {
                super.move(225,50);
                firsttime = false;
           }
           else {
                consoleFrameGuts.consolebar.back.enable();
                super.resize(eventsize.width,eventsize.height);
           }

           // Saves the main status text so the bar can put it back after the mouse hovers a font
           // choice; tf also gets it back once loading ends.
           consoleFrameGuts.consolebar.tfText =  remFrame.remguts.statusBar.getText();

           consoleguts.consoleText.setText("");
           super.show();
           setCursor(Frame.WAIT_CURSOR);
           if (connect) {

               messageOutToServer(str, args);

           }
           else {
               getConsoleText(str);
           }

           Date dateNow = new Date();

           consoleguts.tf.setText(consoleFrameGuts.consolebar.tfText);

           // Replaces the first character with itself, so the text does not change, and puts the
           // caret at the start of the text.
           if (consoleguts.consoleText.getText().length() > 0) {
               startchar = consoleguts.consoleText.getText().substring(0,1);
               consoleguts.consoleText.replaceText(startchar,0,1);
               consoleguts.consoleText.setCaretPosition(0);
           }

           consoleguts.consoleText.requestFocus();
           // The snapshot pairs the status text, stamped with the current time, with the full
           // console text. After storing it, tc points at it and forward is disabled because it is
           // the newest.
           consolesave[ts] = new consoleSave(this, consoleguts.tf.getText()+"     (" + dateNow +")",consoleguts.consoleText.getText());
           consoleFrameGuts.consolebar.tf.setText(""+ts);
           tc = ts;
           ts++;
           consoleFrameGuts.consolebar.forward.disable();

           setCursor(Frame.DEFAULT_CURSOR);
    }

    public void messageOutToServer(String str, String[] args) {
    Socket socket = null;
    byte[] inbuffer = new byte[29000];
    int bytesread = 0;

    StringBuffer sb = new StringBuffer();

    try {
        // A failed connection leaves only the error in the text area and returns before any stream
        // is opened.
        socket = new Socket(remApplet.hostname, remApplet.socketport);
    } catch (IOException e) {
        consoleguts.consoleText.setText("Could not listen on port: " + remApplet.socketport + ", " + e);
        return;
    }
    consoleguts.tf.setText(remApplet.connectsocket + socket);
    try {
        int i;
        PrintStream os = new PrintStream(socket.getOutputStream());
        DataInputStream is = new DataInputStream(
            new BufferedInputStream(socket.getInputStream()));
        // Write the command and parameters to the remote
        remFrame.WriteHeader(remApplet,os);
        // After the header comes the command on one line, then, only when args is not null, the
        // argument count and each argument on its own line. Example: str "X" with args {"a","b"}
        // sends X, 2, a, b.
        os.println(str);
        if (args != null) {
            os.println((Integer.toString(args.length)));
            for (i = 0; i < args.length; i++) {
                os.println(args[i]);
            }
        }
        os.flush();

        consoleguts.tf.setText(remApplet.returnoutput);

        // Get the response from the server
        int numbytes;
		// Reads until the server closes the stream. The hibyte String constructor maps each byte
		// to the char with the same value, 0 to 255, with no charset decoding.
		while ((numbytes = is.read(inbuffer, 0, 29000)) > 0) {
			 sb.append(new String(inbuffer, 0, 0, numbytes));
			 bytesread += numbytes;
		}

		//was the output from the server a URL

		if (remApplet.inAnApplet) {

                    // In an applet, a reply that begins with http, in any case, is taken as a
                    // single URL and shown through ssaRemote.window in the stage frame instead of
                    // as text. A reply that is not a valid URL throws MalformedURLException, which
                    // is an IOException, and ends in the catch below.
                    if (sb.toString().regionMatches(true, 0, "http", 0, 4)) {

                    consoleguts.consoleText.setText("Loading URL : " + sb.toString());
                    URL theURL = new URL(sb.toString());
                    ssaRemote.window.ShowProxyDocument(theURL, "stage");

                    } else {
                    // Display the output we got from the server
                    consoleguts.consoleText.setText(sb.toString());
                    }

		} else {

                // Display the output we got from the server
                consoleguts.consoleText.setText(sb.toString());
                }

        // clean up:
        // close streams and sockets
        os.close();
        is.close();
        socket.close();
    } catch (IOException e) {
	consoleguts.consoleText.setText(remApplet.socketio + e);
	// Closing the socket also closes its streams.
	try { socket.close(); } catch (IOException ee) { }
    }
    }

public void getConsoleText(String str) {
StringBuffer sb = new StringBuffer();

try {
    // A malformed URL is only reported in the title, and the method returns with the text area
    // empty because show cleared it.
    theURL = new URL(str);
} catch (MalformedURLException e) {
    remApplet.titlemsg("Bad Console URL:" + str);
    return;
}
try {
    consoleConn = theURL.openStream();
    consoleguts.tf.setText(remApplet.connectopen);
    consoleData  = new DataInputStream(new BufferedInputStream(consoleConn));
    consoleguts.tf.setText(remApplet.readdata);

    String inline;
    // readLine strips line endings, so each line gets a newline back and the text ends with one
    // whenever anything was read.
    while ((inline = consoleData.readLine()) != null) {
         sb.append(inline+'\n');
     }
	consoleguts.consoleText.setText(sb.toString());

} catch (IOException e) {
     remApplet.titlemsg("IO Error:" + e.getMessage());
} try {
    // The streams are closed whether or not the read loop failed. consoleConn stays null only if
    // no open has yet succeeded on this frame.
    if (consoleConn != null) {
    consoleConn.close();
    consoleData.close();
    }
    } catch (IOException e) {
        remApplet.titlemsg("IO Error:" + e.getMessage());
        return;
}
}

    public void hide() {
        super.hide();

        // The find dialog is static and works on this frame's text, so it is hidden along with the
        // frame.
        if (dialog != null) {
	        dialog.hide();
        }
    }

    public TextArea getTextArea() {
        return consoleguts.consoleText;
    }
    protected void setTextFont() {
        // The size comes from the selected size choice, whose items are all numbers, and the style
        // bits are or-ed: bold and italic together give Font.BOLD | Font.ITALIC.
        Integer size = new Integer(consoleFrameGuts.consolebar.cFontSizes.getSelectedItem());
        int style = Font.PLAIN;
        if (bold) style |= Font.BOLD;
        if (italic) style |= Font.ITALIC;
        consoleguts.consoleText.setFont(new Font(
            consoleFrameGuts.consolebar.cFontNames.getSelectedItem(), style, size.intValue()));
    }


    public boolean handleEvent(Event evt) {

        eventsize = super.size();

	switch (evt.id) {

        // Closing the window only hides it, so the frame, its history and the find dialog survive
        // for the next show.
        case Event.WINDOW_DESTROY:
            hide();
            return true;

        }

	return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object arg) {

    	// Menu items and buttons both carry their label in evt.arg, and each branch below
    	// dispatches by comparing it with the label strings held by remApplet or with fixed ones.
    	String label = (String) evt.arg;

        if (evt.target instanceof MenuItem) {

            if (label.equals(remApplet.menufileexit)){
                hide();
            }

            else if (label.equals(remApplet.menufileticker)) {

                if (ssaRemote.ticker == null)
                    ssaRemote.ticker = new MyTickerFrame(remApplet, remApplet.tickertitle);
                ssaRemote.ticker.show();
            }
            else if (label.equals(remApplet.menuhelphelp)) {
                ssaRemote.window.ShowHelp();

            }

        else if (label.equals(remApplet.menuAudit)){
           remFrame.remguts.statusBar.setText(remApplet.menuAudit);
           // Audit sends SSAAUDIT to the server with no arguments and records the result as a new
           // snapshot.
           show("SSAAUDIT",true,null);
        }

            return true;
        }
        else if (evt.target instanceof Button) {

    	    if (label.equals(remApplet.buttonclose)) {
                hide();
    	    }
            if (label.equals(remApplet.buttonfind)) {

            // The dialog is created once and kept in the static field, so later Find presses reuse
            // it with its last pattern.
            if (dialog == null) {
                 dialog = new consoleFind(this, label, true);
            }
                 dialog.show();
            }
    	    if (label.equals(remApplet.menuhelp)) {
                ssaRemote.window.ShowHelp();
            }

            if (label.equals("B")) {

               if (bold == false) bold = true;
               else bold = false;
               setTextFont();
            }

             if (label.equals("I")) {

               if (italic == false) italic = true;
               else italic = false;

               setTextFont();
            }

            // Steps one snapshot back. From tc 3 it shows slot 2 and enables forward; reaching
            // slot 1 disables back because nothing lies before it.
            if (label.equals("<<")) {

                tc--;
                if (tc >= 1) {
                    consoleguts.consoleText.setText(consolesave[tc].ta);
                    consoleguts.tf.setText(consolesave[tc].tf);

                    if (consoleguts.consoleText.getText().length() > 0) {
                    startchar = consoleguts.consoleText.getText().substring(0,1);
                    consoleguts.consoleText.replaceText(startchar,0,1);
                    consoleguts.consoleText.setCaretPosition(0);
                    }
                    consoleFrameGuts.consolebar.forward.enable();
                    consoleFrameGuts.consolebar.tf.setText(""+tc);
                    if (tc == 1)
                        consoleFrameGuts.consolebar.back.disable();
                }
         }

          // Steps one snapshot forward and disables forward on reaching ts - 1, the newest stored
          // slot. Example: with ts 4, moving from 2 to 3 disables forward.
          if (label.equals(">>")) {

                tc++;
                if (tc <= ts) {
                    consoleguts.consoleText.setText(consolesave[tc].ta);
                    consoleguts.tf.setText(consolesave[tc].tf);

                    if (consoleguts.consoleText.getText().length() > 0) {
                    startchar = consoleguts.consoleText.getText().substring(0,1);
                    consoleguts.consoleText.replaceText(startchar,0,1);
                    consoleguts.consoleText.setCaretPosition(0);
                    }
                    consoleFrameGuts.consolebar.back.enable();
                    consoleFrameGuts.consolebar.tf.setText(""+tc);
                    if (tc == ts-1)
                        consoleFrameGuts.consolebar.forward.disable();
                }
          }

            return true;

        }
	else if ((evt.target instanceof TextArea) || (evt.target instanceof TextField)) {
	    return true;

    	} else if (evt.target instanceof Choice) {

	    // Picking a font name or size in the bar applies it at once.
	    setTextFont();
    		return true;
	}
	return super.handleEvent(evt);
    }


}   // end of class consoleFrame
// EOF
