/*
 * Declares lookup, add-or-replace (by name and value, by name alone, or by an XAttribute), removal
 * and bulk access for a set of named attributes.
 */
package alririo;

import java.util.Hashtable;

/**
 * Methods shared by everything that holds a set of named attributes.
 */
public interface XAttributeSetInterface {
	public boolean attributeExists(String attributeName);
	public String attributeValue(String searchName);
	public boolean addOrReplaceAttribute(String attributeName, String attributeValue);
	public boolean addOrReplaceAttribute(String attributeName);
	public boolean addOrReplaceAttribute(XAttribute newAttr);
	public boolean removeAttribute(String attributeName);
	public Hashtable attributes();
	public XAttributeSet attributeSet();
	public void copyAttributes(XAttributeSet newAttributes);
}
