/*
 * Keeps XAttribute objects in a Hashtable keyed by attribute name, so adding a name that is
 * already present replaces the earlier entry. Lookups return an empty string for absent names.
 * copyAttributes and the copy constructor share the same XAttribute objects between sets rather
 * than cloning them.
 */
package alririo;

import java.util.Enumeration;
import java.util.Hashtable;

public class XAttributeSet implements XAttributeSetInterface {
    /**
     * The small load factor makes the table rehash once roughly half full, which with capacity 12
     * is about 6 entries.
     */
    private Hashtable attributes = new Hashtable(12,    /* initial capacity */
					         .5f    /* load factor */
					         );

    public XAttributeSet() {
        }
	    
    public XAttributeSet(XAttributeSet existingSet) {
        copyAttributes(existingSet);
        }

    public boolean attributeExists(String attributeName) {
        return attributes.containsKey(attributeName);
        }
    
    /**
     * Returns an empty string for a missing name. A RuntimeException, such as a ClassCastException
     * from a non-XAttribute put through the exposed table or a NullPointerException from a null
     * key, is printed to stderr and also yields an empty string.
     */
    public String attributeValue(String searchName) {
	    String returnString = new String();
    	try {
	    if (attributes.containsKey(searchName)) {
		    XAttribute foundAttr = (XAttribute)attributes.get(searchName);
		    returnString = foundAttr.value();
	    }
    	}
    	catch (RuntimeException r) {
    	    System.err.println(r);
    	    }
	    return returnString;
        }
	    
    /**
     * Always returns true, whether an entry was added or replaced.
     */
    public boolean addOrReplaceAttribute(String attributeName, String attributeValue) {
	    XAttribute newAttr = new XAttribute(attributeName, attributeValue);
        attributes.put(attributeName, newAttr);
	    return true;
        }

    public boolean addOrReplaceAttribute(String attributeName) {
	    XAttribute newAttr = new XAttribute(attributeName, "");
        attributes.put(attributeName, newAttr);
	    return true;
        }

    /**
     * Keys the stored object under its current name; renaming it later with setName does not move
     * its table entry.
     */
    public boolean addOrReplaceAttribute(XAttribute newAttr) {
        attributes.put(newAttr.name(), newAttr);
	    return true;
        }

    /**
     * Returns true even when nothing was removed.
     */
    public boolean removeAttribute(String attributeName) {
        if (attributes.containsKey(attributeName))
	        attributes.remove(attributeName);
	    return true;
        }
	    
    /**
     * Exposes the live table, so puts or removes made through it change this set directly.
     */
    public Hashtable attributes() {
	    return attributes;
        }

    public XAttributeSet attributeSet() {
    	return this;
    	}
    
    public int size() {
	    return attributes.size();
        }

    /**
     * Copies references, not attributes, so later setValue calls show up in both sets; names
     * already here are overwritten.
     */
    public void copyAttributes(XAttributeSet newAttributes) {
    	Enumeration e = newAttributes.attributes().elements();
        while (e.hasMoreElements()) {
    	    XAttribute newAttr = (XAttribute)e.nextElement();
    	    attributes.put(newAttr.name(), newAttr);
    	    }
        }

    /**
     * Writes each attribute on its own line with a two-space indent, in Hashtable enumeration
     * order rather than insertion order.
     */
    public String toString() {
        String returnString = new String();
        Enumeration e = attributes.elements();
        
        while (e.hasMoreElements()) {
            returnString += "\n  ";
	        XAttribute tempAttr = (XAttribute)e.nextElement();
            returnString += tempAttr.toString();
            }
        return returnString;
        }
}
