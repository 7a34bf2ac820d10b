/*
 * Holds one name and string value pair, with a constructor for each of three ways to fill it.
 * addToValue extends the value as a space-separated list, and toString renders the pair in markup
 * form.
 */
package alririo;

public class XAttribute {
    private String sAttributeName;
    private String sAttributeValue;

    public XAttribute() {
	    sAttributeName = new String();
	    sAttributeValue = new String();
        }

    public XAttribute(String name) {
	    sAttributeName = new String(name);
	    sAttributeValue = new String();
        }

    public XAttribute(String name, String value) {
	    sAttributeName = new String(name);
    	sAttributeValue = new String(value);
        }

    public void setName(String name) {
	    sAttributeName = name;
	}

    public String name() {
	    return sAttributeName;
        }

    public void setValue(String value) {
	    sAttributeValue = value;
        }

    /**
     * Adds a space separator only when a value already exists: "a" plus "b" gives "a b", while an
     * empty value plus "b" gives "b".
     */
    public void addToValue(String newValue) {
    	if (this.sAttributeValue.length() > 0) {
    	    sAttributeValue = sAttributeValue + " ";
    	}
    	sAttributeValue = sAttributeValue + newValue;
        }

    public String value() {
	    return sAttributeValue;
        }

    /**
     * Clears the name as well as the value.
     */
    public void clearValues() {
	    sAttributeName = "";
	    sAttributeValue = "";
        }

    /**
     * Prints the bare name when the value is empty, so an attribute named size with value 3 prints
     * size="3" and a valueless checked prints checked.
     */
    public String toString() {
        String returnString = new String();
        returnString += name();
        
        if (value().length() > 0)
            returnString += ("=\"" + value() + "\"");
	    return returnString;
        }
}
