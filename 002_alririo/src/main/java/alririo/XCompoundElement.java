/*
 * Holds an ordered list of child elements and passes most operations down to them. State changes
 * such as enable, value save and restore, and doAction run on the element itself through super,
 * then on each child in order. Yes/no queries stop at the first child that answers true, and
 * totalWindows adds up counts recursively, so nested compounds are walked in full.
 */
package alririo;

import java.awt.Event;
import java.util.Enumeration;
import java.util.Vector;

public class XCompoundElement extends XElement {
	
	public XCompoundElement() {
	    super();
	    }
	
	/**
	 * Starts with room for 12 children and grows by 12; insertion order is the order used by every
	 * traversal.
	 */
	protected Vector childElements = new Vector(12, 12);

	public XCompoundElement(XVariableSet newVars) {
    	super(newVars);
    	}

	public XCompoundElement(XElement existingElement) {
	    super(existingElement);
	    }
	
	/**
	 * Returns the live vector, so changes made by callers alter the children.
	 */
	public Vector childElements() {
	    return childElements;
	    }
	
    /**
     * Adds this element's own windows to each child's recursive total: 1 own window plus children
     * holding 2 and 3 gives 6.
     */
    public int totalWindows() {
        
        int iWinTotal = super.childWindows.size();
    
        Enumeration e = childElements.elements();
        while (e.hasMoreElements())
            {
            XElement nextEl = (XElement)e.nextElement();
            iWinTotal = iWinTotal + nextEl.totalWindows();
            }
        
        return iWinTotal;
	    }
    
    public void addElement(XElement newElement) {
        childElements.addElement(newElement);
        }
    
    public void enable() {
        super.enable();
        Enumeration e = childElements.elements();
        while (e.hasMoreElements())
            {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.enable();
            }
	    }
    
    public void disable() {
        super.disable();
        Enumeration e = childElements.elements();
        while (e.hasMoreElements())
            {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.disable();
            }
        }
    
    /**
     * Always returns true, ignoring the results from super and from the children.
     */
    public boolean resetCurrentValue() {
        super.resetCurrentValue();
        Enumeration e = childElements.elements();
        while (e.hasMoreElements())
            {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.resetCurrentValue();
            }
        return true;
	    }
    public boolean saveCurrentValue() {
        super.saveCurrentValue();
        Enumeration e = childElements.elements();
        while (e.hasMoreElements()) {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.saveCurrentValue();
            }
	    return true;
        }
    
    public boolean restoreCurrentValue() {
        super.restoreCurrentValue();
        Enumeration e = childElements.elements();
        while (e.hasMoreElements()) {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.restoreCurrentValue();
            }
        return true;
        }
    
    /**
     * Every child receives the action after this element, whether or not an earlier recipient
     * handled it.
     */
    public void doAction(int actionId, String attrName, String attrValue) {
	    super.doAction(actionId, attrName, attrValue);
        Enumeration e = childElements.elements();
        while (e.hasMoreElements()) {
            XElement nextEl = (XElement)e.nextElement();
            nextEl.doAction(actionId, attrName, attrValue);
            }
	    }

    /**
     * Checks this element's own windows first, then stops at the first child that owns the event's
     * window.
     */
    public boolean containsWindow(Event e) {
        boolean objectFound = false; 
        objectFound = super.containsWindow(e);
        
        if (!objectFound) {
            Enumeration el = childElements.elements();
            while (el.hasMoreElements() && !objectFound)
                {
                XElement element = (XElement)el.nextElement();
			    objectFound = element.containsWindow(e);
                }
            }
        return objectFound;
	    }

    /**
     * Stops at the first element, itself or a child, that reports a blank required field.
     */
    public boolean hasBlankRequiredFields() {
        boolean hasThem = false; 
        hasThem = super.hasBlankRequiredFields();
        
        if (!hasThem) {
            Enumeration e = childElements.elements();
            while (e.hasMoreElements() && !hasThem)
                {
                XElement nextEl = (XElement)e.nextElement();
			    hasThem = nextEl.hasBlankRequiredFields();
                }
            }
        return hasThem;
	    }

    /**
     * Only the children are asked; super is not consulted. This method and the two that follow
     * return true as soon as one child needs the handling.
     */
    public boolean needsSelectHandling() {
        boolean needyElementFound = false; 

        Enumeration e = childElements.elements();
        while (e.hasMoreElements() && !needyElementFound) {
            XElement nextEl = (XElement)e.nextElement();
			needyElementFound = nextEl.needsSelectHandling();
            }
        return needyElementFound;
        }

    public boolean needsKeyboardHandling() {
        boolean needyElementFound = false; 

        Enumeration e = childElements.elements();
        while (e.hasMoreElements() && !needyElementFound) {
            XElement nextEl = (XElement)e.nextElement();
			needyElementFound = nextEl.needsKeyboardHandling();
            }
        return needyElementFound;
        }
    
    public boolean needsMouseClickHandling() {
        boolean needyElementFound = false; 

        Enumeration e = childElements.elements();
        while (e.hasMoreElements() && !needyElementFound) {
            XElement nextEl = (XElement)e.nextElement();
			needyElementFound = nextEl.needsMouseClickHandling();
            }
        return needyElementFound;
        }
    
    /**
     * Event consumers
     */
    public boolean handleEvent(Event evt) {
	    // Only action events are routed, to children whose windows contain the event, until one
	    // returns true. super.handleEvent is not called, and every other event returns false.
	    boolean processed = false;
        
        switch(evt.id) {


        case Event.ACTION_EVENT:
            Enumeration e = childElements.elements();
            while (e.hasMoreElements() && !processed) {
                XElement nextEl = (XElement)e.nextElement();
    			
                if (nextEl.containsWindow(evt))
    			{
    			    processed = nextEl.handleEvent(evt);
    			}
            }
            break;
        default:
            processed = false;
        }
	    return processed;
        }

    /**
     * Writes a header with the child count, then each child's own toString joined together in
     * order.
     */
    public String toString() {
        String returnString = new String();
        returnString = returnString + ".* Compound Element with ";
        returnString = returnString + childElements.size();
        returnString = returnString + " child elements:\n";

        Enumeration e = childElements.elements();
        while (e.hasMoreElements())
            {
            XElement nextEl = (XElement)e.nextElement();
			returnString = returnString + nextEl.toString();
            }
        return returnString;
        }

    }
