/*
 * Adds no behavior of its own; each constructor just calls the matching XCompoundElement
 * constructor.
 */
package alririo;

public class XListElement extends XCompoundElement 
{
	public XListElement ()
	{
		super();
	}
	public XListElement (XVariableSet newVars)
	{
		super(newVars);
	}
	public XListElement (XElement existingElement)
	{
		super(existingElement);
	}
}
