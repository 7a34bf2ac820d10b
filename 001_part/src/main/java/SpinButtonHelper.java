/*
 * Draws the up and down arrows of a SpinButton and repeats a step while one of them is held. A
 * mouse press starts a thread, and mouseDown records from the y position which arrow is pressed.
 * The thread calls count, which changes the parent's text and wraps past either limit. Mouse
 * release clears runner, which ends the thread's loop, and clears the arrow flags.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

class SpinButtonHelper extends Panel implements Runnable {
  SpinButton parent;
  boolean mousedown1, mousedown2;  
  Thread runner;
  
  public SpinButtonHelper(SpinButton parent) {    
    this.parent = parent;
    setBackground(Color.lightGray);
    // This thread is never started; it only keeps runner non-null until the first press.
    runner = new Thread();
  }
  
  public Insets insets() {
    return new Insets(0,0,0,0);
  }
  public Dimension preferredSize() {
    return new Dimension(15,21);
  }
  
  /* change the textfield according to the parent*/
  public void count() {
    // Stepping past a limit wraps to the other end. With begin 0, end 10 and increment 3, up from
    // 9 gives 0, and down from 1 gives 10.
    int current = Integer.valueOf(parent.tf.getText()).intValue();
    if ( ((current - parent.increment) >= parent.begin)&&(mousedown2)) {
      parent.tf.setText("" +(current  - parent.increment));
    } else if (mousedown2) {
	parent.tf.setText("" + parent.end);
    }

    if ( ((current + parent.increment) <= parent.end)&&(mousedown1)) {
      parent.tf.setText("" + (current  + parent.increment));
      return;
    } else if (mousedown1) {
      parent.tf.setText("" + parent.begin);
    }
  }
  
  public void run() {
    int no=0;
    int mytime = 300;
    // The loop ends once runner no longer refers to this thread, either because release set it to
    // null or because a new press replaced it.
    while ( runner == Thread.currentThread()) {
      count();
      // Steps speed up while the arrow is held: 300 ms for steps 1 to 5, 100 ms for steps 6 to 15,
      // and 10 ms from step 16 on.
      if (++no > 5 && no < 15) mytime = 100;
      if (no > 15) mytime = 10;
      try {
	Thread.sleep(mytime);
      }
      catch(InterruptedException e) {}
    }
  }
  
  public boolean handleEvent (Event e) {    
    if (e.id == Event.MOUSE_DOWN && parent.enable ) {
      // The thread starts here, and super.handleEvent then dispatches to mouseDown, which sets the
      // arrow flags.
      runner = new Thread(this);
      runner.start();
    }
    if (e.id == Event.MOUSE_UP && runner != null) {
      runner = null;
    }
    return super.handleEvent(e);
  }
  
  public  boolean mouseDown(Event e, int x, int y) {    
    // The upper arrow occupies rows 1 to 10, so y up to 9 counts as up and anything lower counts
    // as down.
    if ( y <= 9) {      
      mousedown1 = true;
      mousedown2 = false;
    } else {
      mousedown1 = false;
      mousedown2 = true;
    }
    repaint();
    return false;
  }
  
  public boolean mouseUp(Event e, int x, int y) {
    mousedown1 = false;
    mousedown2 = false;
    repaint();
    return false;
  }
  
  /**
   * A pressed arrow is drawn with a sunken bevel. The arrows turn dark grey while the control is
   * disabled.
   */
  public void update(Graphics g) {
    if ( parent.enable) {
      if (mousedown1) {
	g.setColor(Color.gray);
	g.draw3DRect(0,1,13,9,false);
	g.setColor(Color.white);
	g.draw3DRect(1,2,12,8,false);
      } else {
	g.setColor(Color.white);
	g.draw3DRect(0,1,13,9,true);
	g.setColor(Color.gray);
	g.draw3DRect(1,2,12,8,true);
      }
      if (mousedown2) {
	g.setColor(Color.gray);
	g.draw3DRect(0,11,13,9,false);
	g.setColor(Color.white);
	g.draw3DRect(1,12,12,8,false);
      } else {
	g.setColor(Color.white);
	g.draw3DRect(0,11,13,9,true);
	g.setColor(Color.gray);
	g.draw3DRect(1,12,12,8,true);
      }
      g.setColor(Color.black);
    } else {
      g.setColor(Color.lightGray.darker());
    }
    // Each arrowhead is four stacked horizontal lines: up at rows 4 to 7 and down at rows 14 to
    // 17.
    g.drawLine(7,4,7,4);
    g.drawLine(6,5,8,5);
    g.drawLine(5,6,9,6);
    g.drawLine(4,7,10,7);
    g.drawLine(4,14,10,14);
    g.drawLine(5,15,9,15);
    g.drawLine(6,16,8,16);
    g.drawLine(7,17,7,17);
  }
  
  /**
   * Always draws both buttons raised; pressed states are shown only through update.
   */
  public void paint(Graphics g) {
    
    
    size();
    g.setColor(Color.white);
    g.draw3DRect(0,1,13,9,true);
    g.setColor(Color.gray);
    g.draw3DRect(1,2,12,8,true);
    g.setColor(Color.white);
    g.draw3DRect(0,11,13,9,true);
    g.setColor(Color.gray);
    g.draw3DRect(1,12,12,8,true);
    if (parent.enable)
      g.setColor(Color.black);
    else g.setColor(Color.lightGray.darker());
    g.drawLine(7,4,7,4);
    g.drawLine(6,5,8,5);
    g.drawLine(5,6,9,6);
    g.drawLine(4,7,10,7);
    
    g.drawLine(4,14,10,14);
    g.drawLine(5,15,9,15);
    g.drawLine(6,16,8,16);
    g.drawLine(7,17,7,17);
  }
}
