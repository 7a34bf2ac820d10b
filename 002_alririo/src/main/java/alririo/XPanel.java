package alririo;

import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** This class describes the sg-panel element.
 *
 */
public class XPanel implements XAttributeSetInterface {
  /**
   * -1 means no tab number has been assigned.
   */
  private int tabNumber;
  /**
   * Holds the index in elements of the element that last had focus; setFocus starts its search
   * just after it.
   */
  private int focusIndex;  // a counter used to keep track of the focus.
  private String sName;
  /**
   * Every entry must be an XElement, since every method that reads this vector casts its entries
   * to XElement.
   */
  private Vector elements;
  private Vector buttonList;
  private XAttributeSet attributes;		// the panel's attributes
  
  /**
   * Set only by setupPanel; draw calls parent.singleSpace, so a panel built with the no-argument
   * constructor needs parent set before it is drawn.
   */
  protected SmartGuideWindow parent;
  
  public XPanel() {
    tabNumber = -1;
    focusIndex = 0;
    buttonList = new Vector();
    sName = "";
    elements = new Vector(12,12);
    attributes = new XAttributeSet();
  }
  
  public XPanel(XElement newEl) {
    tabNumber = -1;
    focusIndex = 0;
    buttonList = new Vector();
    sName = "";
    elements = new Vector(12,12);
    attributes = new XAttributeSet();
    
    setupPanel(newEl);
  }
  
  /** Return the name of the panel.
   */
  public String name() {
    return sName;
  }
  
  public void setName(String newName) {
    sName = newName;
  }
  
  /** Set up this panel based on the specified XElement panel.
   */
  private void setupPanel(XElement panelEl) {
    String panelName = new String("");
    parent = panelEl.parentWindow();
    
    copyAttributes(panelEl.attributeSet());
    
    
    // Without a name attribute the panel name stays "".
    if (this.attributeExists("name")) {
      panelName = attributeValue("name");
      setName(panelName);
    }
  }
  
  public void addElement(Object newEl) {
    try {
      elements.addElement(newEl);
    } catch (NullPointerException n) {
      System.err.println(n);
    }
  }
  
  public boolean hasElements() {
    if (elements.size() <= 0)
      return false;
    return true;
  }
  
  /** Return whether any element of the panel has blank required fields.
   */
  public boolean hasBlankRequiredFields() {
    boolean hasThem = false;
    Enumeration e = elements.elements();
    
    // Stops at the first element that reports blank required fields.
    while(e.hasMoreElements() && hasThem == false) {
      XElement nextEl = (XElement)e.nextElement();
      hasThem = nextEl.hasBlankRequiredFields();
    }
    
    return hasThem;
  }
  
  /**
   * Draws the panel in the window.
   * This function will go through each element defined in the panel and
   * call the draw function for each element.  The elements are stored in a
   * Vector called elements.  They should draw themselves into the parent
   * window, and then return.
   */
  public void draw(Panel parentWindow, int recommendedWidth) {
    // Elements are 5 pixels apart when single spaced and 15 otherwise.
    int space = 5;
    int startingRow = 0;
    int startingColumn = 0;
    boolean singleSpace = parent.singleSpace(this);
    
    if (singleSpace == false) {
      space = 15;
    }
    
    // Set up a layout that will work for us.
    GridBagConstraints c = new GridBagConstraints();
    
    c.gridx					= startingColumn;
    c.gridwidth			= 1;	// 1 columns
    c.gridheight		= 1;	// 1 row
    c.fill					= GridBagConstraints.NONE;
    c.anchor        = GridBagConstraints.WEST;
    c.weightx				= 0.0;
    c.weighty				= 0.0;
    c.insets				= new Insets(0,0,0,0);
    
    c.gridy = startingRow++;
    
    // draw a spacer to appear like a border.
    XPlaceHolder spacer = new XPlaceHolder(recommendedWidth, 0);
    ((GridBagLayout)parentWindow.getLayout()).setConstraints(spacer,c);
    parentWindow.add(spacer);
    
    c.insets = new Insets(0,0,0,0);
    Enumeration e = elements.elements();
    while(e.hasMoreElements()) {
      XElement tempEl = (XElement) e.nextElement();
      // Elements take rows 1, 3, 5 and so on; the rows between hold the spacers.
      tempEl.draw(parentWindow, startingColumn, startingRow++, recommendedWidth, singleSpace);
      
      if (e.hasMoreElements()) {
        // vertical space between elements
        if (tempEl instanceof XEditListElement)
          spacer = new XPlaceHolder(0, (space / 2));
        else
          spacer = new XPlaceHolder(0, space);
        
        c.gridy = startingRow++;
        ((GridBagLayout)parentWindow.getLayout()).setConstraints(spacer,c);
        parentWindow.add(spacer);
      }
    }
    
    // set default and focus at the end.
    setDefault();
    setFocus();
    
    // by default set the focus to the first link that has a name.
    doAction(SGTags.ACTION_DO_LINK,"link-name","");
  }
  
  /** XML output.
   */
  public String toString() {
    String returnString = new String();
    returnString += "<panel ";
    returnString += attributes.toString();
    returnString += ">\n";
    Enumeration e = elements.elements();
    
    while(e.hasMoreElements()) {
      XElement nextEl = (XElement)e.nextElement();
      returnString += nextEl.toString();
      returnString += "\n";  // output extra carriage return
    }
    
    return returnString;
  }
  
  /**
   * Reset the current value of every named element in the panel.
   */
  public void processUndoAction() {
    // Only elements with a name attribute are reset.
    Enumeration e = elements.elements();
    
    while(e.hasMoreElements()) {
      XElement nextEl = (XElement)e.nextElement();
      
      if (nextEl.attributeExists("name"))
        nextEl.resetCurrentValue();
    }
  }
  
  /**
   * Set the focus to the next element.
   */
  public boolean setFocus() {
    boolean focusWasSet = false;
    
    // We can move forwards or circularly backwards.  Every element will get a chance to set the
    // focus.
    for (int i = 1, max = elements.size(); i <= max && focusWasSet == false; i++) {
      XElement nextEl = (XElement)elements.elementAt((i + focusIndex) % max);
      
      if (nextEl.setFocus()) {
        focusWasSet = true;
        focusIndex = (i + focusIndex) % max;
      }
    }
    
    return focusWasSet;
  }
  
  /**
   * Set the default element.
   */
  public boolean setDefault() {
    boolean defaultWasSet = false;
    Enumeration e = elements.elements();
    
    // Stops at the first element that accepts being the default.
    while(e.hasMoreElements() && defaultWasSet == false) {
      XElement nextEl = (XElement)e.nextElement();
      defaultWasSet = nextEl.setDefault();
    }
    
    return defaultWasSet;
  }
  
  /**
   * Based on the event returned by the window, the panel has to look through all it's elements and
   * notify each element of the action.
   */
  public boolean handleEvent(Event e) {
    boolean processed = false;
    Enumeration el = elements.elements();
    boolean targetNotFound = true;
    int counter = 0;	// keep track of which element is going to handle the event
    
    // Only the first element whose window matches the event handles it; counter is then that
    // element's index. If none matches, false is returned.
    while(el.hasMoreElements() && targetNotFound) {
      XElement nextEl = (XElement)el.nextElement();
      
      // see if the event is associated with a specific element.  If it is then
      // do the specific action.
      if (nextEl.containsWindow(e)) {
        // this should happen first before calling the nextEl.handleEvent function
        // because new elements are focused and a focus-on event will arive before
        // the nextEl.handleEvent is executed if set in there.
        //
        // Remember the last element
        targetNotFound = false;
        if (e.id == Event.GOT_FOCUS) {
          focusIndex = counter;
        }
        
        if (e.id == Event.ACTION_EVENT) {
          // On an action event every element's value is saved before the target element handles
          // it.
          saveCurrentValues();
      }
      processed = nextEl.handleEvent(e);
    } else {
      counter++;
    }
  }
  return processed;
}

/**
 * Save the current value of every element and return whether all the data is valid.
 */
public boolean saveCurrentValues() {
  boolean bDataIsValid = true;
  Enumeration e = elements.elements();
  
  // Every element is saved even after one fails; the result is false if any save failed.
  while(e.hasMoreElements()) {
    XElement nextEl = (XElement)e.nextElement();
    if (!nextEl.saveCurrentValue())
      bDataIsValid = false;
  }
  
  return bDataIsValid;
}

/**
 * Restore the current value of every element in the panel.
 */
public boolean restoreCurrentValues() {
  Enumeration e = elements.elements();
  
  while(e.hasMoreElements()) {
    XElement nextEl = (XElement)e.nextElement();
    nextEl.restoreCurrentValue();
  }
  
  // Always returns true.
  return true;
}

public void setTabNumber(int tabNum) {
  tabNumber = tabNum;
}

public int tabNumber() {
  return tabNumber;
}

public void doAction(int actionId, String attrName, String attrValue) {
  Enumeration e = elements.elements();
  
  while(e.hasMoreElements()) {
    XElement nextEl = (XElement)e.nextElement();
    nextEl.doAction(actionId, attrName, attrValue);
  }
}

/**
 * Returns the panel's own vector, so a caller's changes affect this panel.
 */
public Vector buttons() {
  return buttonList;
}

/**
 * Returns the panel's own vector, so a caller's changes affect this panel.
 */
public Vector elements() {
  return elements;
}

/// Attribute methods

/**
 * Return whether the attribute exists.
 */
public boolean attributeExists(String attributeName) {
  return attributes.attributeExists(attributeName);
}

/**
 * Return a the String value of the attribute.
 */
public String attributeValue(String searchName) {
  return attributes.attributeValue(searchName);
}

/**
 * Add to the collection a new attribute with the given name and value.
 */
public boolean addOrReplaceAttribute(String attributeName, String attributeValue) {
  return attributes.addOrReplaceAttribute(attributeName, attributeValue);
}		

/**
 * Add to the collection a new attribute (name = present)
 */
public boolean addOrReplaceAttribute(String attributeName) {
  return attributes.addOrReplaceAttribute(attributeName);
}

/**
 * Add to the collection a new attribute
 */
public boolean addOrReplaceAttribute(XAttribute newAttr) {
  return attributes.addOrReplaceAttribute(newAttr);
}

/**
 * Remove the attribute with the specified name.
 */
public boolean removeAttribute(String attributeName) {
  return attributes.removeAttribute(attributeName);
}

/**
 * Return the list of attributes.
 */
public Hashtable attributes() {
  return attributes.attributes();
}

/**
 * Return the attribute set.
 */
public XAttributeSet attributeSet() {
  return attributes;
}

/** Copy the given attributes into this panel's attributes.
 */
public void copyAttributes(XAttributeSet newAttributes) {
  attributes.copyAttributes(newAttributes);
}
}
