package alririo;

/**	Specifies methods supported by subclass-derived variable types (such as {@link XSnaVariable} 
	and {@link XTcpipVariable}).  Important: pairs of methods (e.g., value() and value(param)) will conceptually 
	do the same operation.  However, the dual methods are implemented to allow one to be overridden by derived 
	classes without the overridden method being hidden by the second overloaded function. Specifically, methods
	that are overridden by a derived class will *not* establish an overloaded function (also overridden) in the parent 
	class as the parent method might expect.
	
	@see XVariable
*/
public interface XVariableInterface {
	/**
	 * Each operation with a parameters argument has a shorter twin. XVariable's twins pass "" to
	 * the full form, so a subclass need override only the full form.
	 */
	public String name();
	public void setName(String newName);
	public String type();
	public void setType(String newType);
	public String value(String parameters);
	public String value();
	public boolean setValue(String newValue, String parameters);
	public boolean setValue(String newValue);
	public void undo(String parameters);
	public void undo();
	public void reset(String resetValue, String parameters);
	public void reset(String resetValue);
	public boolean hasChanged();
	public void setHasChanged(boolean changed);
	public void setHasChanged();
	public String parameters();
	public void setParameters(String parameters);
	public String errorMessage(String parameters);
	public String errorMessage();
	public void setErrorMessage(String newMsg);
	/**
	 * Implementations also set the message errorMessage() returns. A valueIsComplete of false lets
	 * a partly entered value pass.
	 */
	public boolean isValid(String testValue, boolean valueIsComplete, String parameters);
}
