import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Server status light
 */
 class remFrameLite extends Panel {
    ssaRemote remApplet;                  // Applet Info
    boolean mousedown = false;            // holding mouse button flag
    
    Font f;                               // Font to paint lite string
    FontMetrics fm;                       // font metrics
    int textLen;                          // length of text to paint

    remFrameLite(ssaRemote apl) {
	remApplet = apl;

// get our font stuff
	f = new Font(remApplet.defaultfont, Font.PLAIN, 10);	
	fm = getFontMetrics(f);
	textLen = fm.stringWidth(remApplet.serverstatus);

	
    }


public Dimension preferredSize() {
	// This fits the 14-pixel light box at x 4 and the label box from x 28, which ends near
	// 42+textLen. The height of 20 holds the box at y 4.
	return new Dimension(45+textLen, 20);
    }

    /**
     * Paint the light for the current server status
     * @param g graphics region
     */
public void update(Graphics g) {
 
   // update does not clear the panel or call paint, so a repaint redraws only the bevel and the
   // lamp colour.
   if (remApplet.status != null) {
   // Check current status of server button
	    if (mousedown) {
                    g.setColor(Color.gray);
                    g.draw3DRect(4, 4, 14 , 14 , false);
                    g.setColor(Color.white);
                    g.draw3DRect(5, 5 , 13 , 13 , false);
            } else {
                    g.setColor(Color.white);
                    g.draw3DRect(4, 4, 14 , 14 , true);
                    g.setColor(Color.gray);
                    g.draw3DRect(5, 5 , 13, 13, true);
            }

	    // "0" is red with a minus sign, "1" is green with a plus sign, and other codes are yellow.
	    if (ssaRemote.window.newStatus.equals("0")) {
		g.setColor(Color.red.brighter());
		g.fillRect(8,8,7,7);
	        g.setColor(Color.black);
	    	g.drawLine( 9, 11, 13, 11);
	    }  else {
		if(ssaRemote.window.newStatus.equals("1")) {
		    g.setColor(Color.green.darker());
		    g.fillRect(8,8,7,7);
	            g.setColor(Color.black);
	     	    g.drawLine( 9, 11, 13, 11);
	    	    g.drawLine( 11, 9, 11, 13);
		} else {
		    if (!ssaRemote.window.newStatus.equals("1") && 
			!ssaRemote.window.newStatus.equals("2") ) {
		    		g.setColor(Color.yellow);
				g.fillRect(8,8,7,7);
		    }
		}
            }
        }
    }

    /**
     * Paint .
     * @param g graphics region
     */
    public void paint(Graphics g) {
   	// paint draws the neutral frame, the label and a yellow lamp; the status colour comes only
   	// from update.
   	Dimension d = size();
   if (remApplet.status != null) {
            g.setColor(Color.white);
            g.draw3DRect(4, 4, 14 , 14 , true);
            g.setColor(Color.gray);
            g.draw3DRect(5, 5 , 13, 13, true);

   // Show string
	    g.setFont(f);
	    g.setColor(Color.black);
	    g.drawString(remApplet.serverstatus, 35, 15 );	
            g.setColor(Color.white);
            g.draw3DRect(28, 4 , 13+textLen , 14 , false);
            g.setColor(Color.gray);
            g.draw3DRect(29, 4 , 13+textLen, 15, false);
	//	draw border
            g.setColor(Color.black);
    	    g.drawRect( 7 , 7, 8, 8);
	    g.setColor(Color.yellow);
	    g.fillRect(8,8,7,7);
	} else {
   		// With no status checking, an etched line takes the place of the light.
   		g.setColor(Color.gray);
   	    	g.drawLine( 5, 10, d.width - 5, 10);
   		g.setColor(Color.white);
   	    	g.drawLine( 5, 11, d.width - 5, 11);
	}
    }
/**
 * Show status if someone mouses our status light
 * @param evt event dealing with the mouse
 * @param x, y x and y location of mouse
 */
    public boolean mouseMove(Event evt, int x, int y) {
    if (remApplet.status != null) {
    	// The hit area 4..18 matches the 14-pixel box drawn at (4,4).
    	if ( (x >= 4 && x<=18) && (y >= 4 && y <= 18)) {
	    	if (ssaRemote.window.newStatus.equals("0")) {
		    remFrame.remguts.statusBar.setText(remApplet.serverdown);
		} else if (ssaRemote.window.newStatus.equals("1")) {
		    remFrame.remguts.statusBar.setText(remApplet.serverup);
		} else if (!ssaRemote.window.newStatus.equals("1") && 
			   !ssaRemote.window.newStatus.equals("2") ) {
			    remFrame.remguts.statusBar.setText(remApplet.serverstatus);
            }
	    	repaint();
	} else {
	    // Outside the light, the status bar goes back to the default text.
	    remFrame.remguts.statusBar.setText(remApplet.atext);
  	}
    }
	return true;
    }

/**
 * Double click switches the layout; pressing the light marks it down
 * @param evt event dealing with the mouse
 * @param x, y x and y location of mouse
 */
    public boolean mouseDown(Event evt, int x, int y) {
	if (evt.clickCount == 2) {
		ssaRemote.window.stop();
		ssaRemote.window.dispose();		
		if (remApplet.layout.equals("r")) 
			remApplet.layout = "l";
		else remApplet.layout = "r";
		// true skips the standalone init and show in the constructor, so the new frame is shown
		// explicitly on the next line.
		ssaRemote.window = new remFrame(remApplet, "Remote", true, remApplet.FileName);
		ssaRemote.window.show();
		// The status poll moves to the new frame, whose light it colours.
		ssaRemote.window.sleeperStop();
		ssaRemote.window.sleeperStart();
	}
         if ((x >= 4 && x<=18) && (y >= 4 && y <= 18) && remApplet.status != null ) {
            // Pressing the light draws the box sunken until the release.
            mousedown = true;
            repaint( );
        }
        return true;
    }
/**
 * Releasing the mouse on the light checks the server status
 * @param evt event dealing with the mouse
 * @param x, y x and y location of mouse
 */
    public boolean mouseUp(Event evt, int x, int y){
        if ((x >= 4 && x<=18) && (y >= 4 && y <= 18)  && remApplet.status != null) {
            mousedown = false;
            // The check runs on the event thread, so the window waits until the server answers or
            // the request fails.
            ssaRemote.window.MyServerStatus();
            repaint( );
        } else if (mousedown) {
            // Released off the light: it only comes up again.
            mousedown = false;
            repaint( );
        }
        return true;
    }
}
