/*
 * Draws an ordered list as a nested grid: in a new panel, each "li" child gets a numbered prefix
 * in column 1 and its content in column 2, with spacer rows between children, and the panel is
 * then placed in the caller's grid cell. The prefix text depends on the style chosen at
 * construction and can be arabic, roman (upper or lower) or alphabetic (upper or lower). toString
 * writes the same children back out inside an ol tag.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;

/** Class representing the SGML tag: ol
 */
public class XOrderedListElement extends XCompoundElement {
  
  /**
   * Always one of arabic, roman, romanLower, alpha or alphaLower; getItemPrefix branches on it.
   */
  private String numberStyle;
  /**
   * Replaced by a fresh panel on every draw call and registered through addWindow.
   */
  private Panel localPanel;
  private int itemNumber;
  
  public XOrderedListElement() {
    super();
    itemNumber = 1;
    numberStyle = new String("arabic");
  }
  
  public XOrderedListElement(XVariableSet newVars) {
    super(newVars);
    itemNumber = 1;
    numberStyle = new String("arabic");
  }
  
  public XOrderedListElement(XElement existingElement) {
    super(existingElement);
    itemNumber = 1;
    numberStyle = new String("arabic");
    
    // Each style accepts a long name or a one-letter alias, so "I" and "roman" both give roman;
    // any other value leaves arabic.
    if (attributeExists("style")) {
      String style = attributeValue("style");
      
      if (style.equals("roman") || style.equals("I")) {
        numberStyle = new String("roman");
      } else if (style.equals("romanLower") || style.equals("i")) {
        numberStyle = new String("romanLower");			  	
      } else if (style.equals("alpha") || style.equals("A")) {
        numberStyle = new String("alpha");			  	
      } else if (style.equals("alphaLower") || style.equals("a")) {
        numberStyle = new String("alphaLower");			  	
      }			
    }
  }
  
  /** Draw the ordered list items in the parent panel.
  */
  public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
    // Ending elements draw nothing.
    if (!super.isEndingElement()) {
      // A local counter, so numbering restarts at 1 on each draw.
      int itemNumber = 1;
      int row = 1;
      int space = 5;
      int indent = SGTags.INDENT_SIZE;
      
      if (singleSpace) {
        space = 0;
      }
      
      // create the indent
      XPlaceHolder indenter = new XPlaceHolder();
      indenter.setMinimumSize(new Dimension(indent, 0));
      
      localPanel = new Panel();
      super.addWindow(localPanel);
      
      // Set up a layout that will work for us.
      localPanel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();   
      
      c.gridx				= 1;
      c.gridy				= 1;
      c.gridwidth		= 1;	// 1 columns
      c.gridheight	= 1;	// 1 row
      c.fill				= GridBagConstraints.NONE;
      c.anchor        = GridBagConstraints.EAST;
      c.weightx				= 1.0;
      c.weighty				= 0.0;
      c.insets				= new Insets(0,0,0,0);
      
      // The indent placeholder sits in grid row 0, above the first item, and keeps column 1 at
      // least INDENT_SIZE wide.
      c.gridy = row - 1;
      ((GridBagLayout)localPanel.getLayout()).setConstraints(indenter, c);
      localPanel.add(indenter);
      
      Enumeration e = super.childElements.elements();
      while(e.hasMoreElements()) {
        XElement nextEl = (XElement)e.nextElement();
        
        // if the element is a list item put the item's number
        // in front of the item.
        if (nextEl.name().equals("li")) {
          // Wraps the prefix text in a p element inside a rich-text element so it is drawn like
          // normal text in column 1 of the same row.
          XElement newEl = new XElement(this);
          newEl.setName("p");
          newEl.setText(this.getItemPrefix(itemNumber++));
          XRichTextElement prefix = new XRichTextElement(newEl);
          prefix.addElement(newEl);
          prefix.draw(localPanel, 1, row, indent, singleSpace);
        }
        
        // Every child, list item or not, goes in column 2 with the indent taken off the width; row
        // then moves past it.
        nextEl.draw(localPanel, 2, row++, recommendedWidth - indent, singleSpace);
        
        // With two items, the first goes in row 1, a spacer in row 2 and the second in row 3, and
        // no spacer follows the last item.
        if (e.hasMoreElements()) {
          Canvas spacer = new Canvas();
          
          c.gridy = row++;
          c.insets = new Insets(space, 0, 0, 0);
          ((GridBagLayout)localPanel.getLayout()).setConstraints(spacer, c);
          localPanel.add(spacer);		
        }
      }
      
      // Reuses the constraints object, now pointing at the caller's column and row, to place the
      // whole list in the parent.
      c.gridx = iNewColumn;
      c.gridy = iNewRow;
      c.anchor = GridBagConstraints.WEST;
      c.insets = new Insets(0,0,0,0);
      ((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
      parentWindow.add(localPanel);
    }
  }
  
  /* Return a string that is the prefix for the item
  * in the list depending on what the style is.
  */
  private String getItemPrefix(int itemNumber) {
    String returnString = new String();
    
    if (numberStyle.equals("arabic")) {
      returnString = String.valueOf(itemNumber);
    } else if (numberStyle.equals("roman")) {
      returnString = arabicToRoman(itemNumber);
    } else if (numberStyle.equals("romanLower")) {
      returnString = arabicToRoman(itemNumber).toLowerCase();
    } else if (numberStyle.equals("alpha")) {
      // Offsets into the ASCII capitals, so 1 becomes "A" and 3 becomes "C".
      returnString = String.valueOf((char)(itemNumber+64));
    } else if (numberStyle.equals("alphaLower")) {
      returnString = String.valueOf((char)(itemNumber+96));
    }
    
    // For item 3 in arabic style this gives "3. ".
    return returnString + ". ";
  }
  
  /* Convert an arabic number to a roman numeral string.
  */
  private String arabicToRoman(int arabic) {
    int left = arabic;
    String roman = new String();
    
    // Caps input at 9000, so at most nine M characters are produced.
    if (left >= 9000) {
      left = 9000;
    }
    
    int x = left / 1000;
    left = left % 1000;
    if (x > 0) {
      for (int i = 0; i < x; i++) {
        roman += "M";
      }
    }
    
    // Deal with the exceptions
    if (left >= 900) {
      roman += "CM";
      left -= 900;
    }
    if (left >= 500) {
      roman += "D";
      left -= 500;
    }
    if (left >= 400) {
      roman += "CD";
      left -= 400;
    }
    
    x = left/100;
    left = left % 100;
    if (x > 0) {
      for (int i = 0; i < x; i++) {
        roman += "C";
      }
    }
    
    if (left >= 90) {
      roman += "XC";
      left -= 90;
    }
    
    if (left >= 50) {
      roman += "L";
      left -= 50;
    }
    
    if (left >= 40) {
      roman += "XL";
      left -= 40;
    }
    
    x = left/10;
    left = left % 10;
    if (x > 0) {
      for (int i = 0; i < x; i++) {
        roman += "X";
      }
    }
    
    // 9
    if (left >= 9) {
      roman += "IX";
      left -= 9;
    }
    
    // 5
    if (left >= 5) {
      roman += "V";
      left -= 5;
    }
    
    // 4
    if (left >= 4) {
      roman += "IV";
      left -= 4;
    }
    
    // Zero or a negative number leaves nothing at any step, so the result is an empty string.
    x = left;
    if (x > 0) {
      for (int i = 0; i < x; i++) {
        roman += "I";
      }
    }
    
    return roman;
  }
  
  /** XML output.
   */
  public String toString() {
    String returnString = new String();
    returnString += "<ol ";
    returnString += super.attributeSet().toString();
    returnString += ">\n";
    Enumeration e = super.childElements.elements();
    
    // Each child's own XML is followed by a newline.
    while(e.hasMoreElements()) {
      XElement nextEl = (XElement)e.nextElement();
      returnString += nextEl.toString();
      returnString += "\n";  // output extra carriage return
    }
    
    returnString += "</ol>\n";
    
    return returnString;
  }
}
