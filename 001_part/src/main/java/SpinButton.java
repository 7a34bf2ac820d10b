/*
 * A number field made of a read-only text field and a SpinButtonHelper arrow pair laid side by
 * side. The helper steps the text by increment within begin..end, and getValue parses whatever
 * text is shown.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

class SpinButton extends Panel {
  TextField tf;
  int begin,end,increment,initial;
  int width =1;
  boolean align;
  boolean enable = true;
  SpinButtonHelper helper;
    
  public SpinButton(int b,int e,int inc, int init, boolean align) {
    begin=b;
    end=e;
    increment=inc;
    initial=init;
    this.align =align;

    // Unless align is set, the width class comes from the size of end. For example, end 5000 gives
    // width 2, and preferredSize then returns 67 by 22.
    if (align == false) 
      { 
	if (e<=999) width =1;
	if (e<=9999 && e > 999) width =2;
	if (e>9999) width =3;
      }
    else width = 3;            

    tf = new TextField( "" + init, width);
    tf.setBackground(Color.white);
    tf.setEditable(false);
    helper = new SpinButtonHelper(this);      
    setFont(new Font("Dialog", Font.PLAIN, 12));
    setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
    add(tf);
    add(helper);
  }
  
  public int getValue() {
    // Parses the displayed text, so a non-numeric value set through setText makes this throw
    // NumberFormatException.
    return Integer.valueOf(tf.getText()).intValue();
  }
  
    public String getText()	{
	return tf.getText();
    }
  
  public void setValue(int n) {
    tf.setText("" + n);
  }
  
    public void setText(String n)   {
        tf.setText(n);
    }
  
  /**
   * The helper reads enable both to grey its arrows and to decide whether a mouse press starts
   * stepping.
   */
  public void disable() {
    enable = false;
    helper.repaint();
  }

  public void enable() {
    enable = true;
    helper.repaint();
  }

  public Insets insets() {
      return new Insets(0,0,0,0);
  }
  
  public Dimension preferredSize() {
    int w=10;
    if(width==1) w=47;
    if(width==2) w=67;
    if(width==3) w=87;
    return new Dimension (w,22);
  }
}
