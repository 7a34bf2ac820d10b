package alririo;

/** XVariable is the base class for storing variables.
	
<pre>Depends on:			XVariableInterface,
					XTcpipVariable,
					XSnaVariable,
					XIntegerVariable,
					XFloatVariable</pre>	

	@see XVariableInterface
*/
public class XVariable implements XVariableInterface {
	private String sName;
	private String sType;
	private String sCurrentValue;
	/**
	 * Holds only one earlier value. undo swaps it with the current value, so a second undo brings
	 * back the later value.
	 */
	private String sPreviousValue;
	private String sParms;
	/**
	 * Stays null until isValid or setErrorMessage first runs, so errorMessage() returns null
	 * before then.
	 */
	private String sErrMsg;
	private boolean bHasChanged;


	/** Constructor sets variable's name, value, and parameters.
	*/
	public XVariable(String varName, String varValue, String parameters) {
		// new String(...) throws NullPointerException on null, so callers must pass "" instead of
		// null.
		sName = new String(varName);
		sType = new String("string");
		sCurrentValue = new String(varValue);
		sPreviousValue = new String(varValue);
		sParms = new String(parameters);
		bHasChanged = false;
	}


	/** Constructor sets variable's name and value, and sets parameters to null string.
	*/
	public XVariable(String varName, String varValue) {
		this(varName,varValue,"");
	}


	/** Constructor sets variable's name, value and parameters to null strings.
	*/
	public XVariable() {
		this("","","");
	}


	/** Provides variable's name (key).
	*/
	public String name() {
		return sName;
	}


	/** Sets variable's name.
	*/
	public void setName(String newName) {
		sName = new String(newName);
	}


	/** Provides variable's type.
	*/
	public String type() {
		return sType;
	}


	/** Sets variable's type.
	*/
	public void setType(String newType) {
		sType = new String(newType);
	}


	/** Provides variable's value.  Optional parameters string provides subclass-derived variable types with
		enhanced value handling.
	*/
	public String value(String parameters) {
		return sCurrentValue;
	}


	/** Provides variable's value.
	*/
	public String value() {
		return value("");
	}


	/** If the newValue string is a valid value (based on the {@link #isValid isValid} method), the variable's 
	current value is pushed onto the "sPreviousValue" stack (the {@link #undo undo()} method pops it off to 
	restore the value) and the new value is set.  Returns 'true' if the 
	operation was successful.  Optional parameters string provides subclass-derived variable types with enhanced
	setValue handling.
	*/
	public boolean setValue(String newValue, String parameters) {
		
		boolean bIsValidData = true;
	
		// Setting the same value again skips validation, returns true and clears the change flag.
		if (!newValue.equals(sCurrentValue)) {
			// New values are validated as complete. On failure nothing changes, the change flag
			// keeps its state, and isValid has set the message.
			if (isValid(newValue,true,parameters)) {
				sPreviousValue = sCurrentValue;
				sCurrentValue = newValue;
				setHasChanged(); // uses 'true' as the default parameter
			}		
			else {
				bIsValidData = false;
			}
		}
		else {
			setHasChanged(false);
		}

		return bIsValidData;
	}

	
	/** If the newValue string is a valid value (based on the {@link #isValid isValid} method), the variable's 
	current value is pushed onto the "sPreviousValue" stack (the {@link #undo undo()} method pops it off to 
	restore the value) and the new value is set.  Returns 'true' if the 
	operation was successful.
	*/
	public boolean setValue(String newValue) {
		return setValue(newValue, "");
	}

	
	/** If the value has changed, swaps the current and previous values.  Optional parameters string
	provides subclass-derived variable types with enhanced Undo handling.
	*/
	public void undo(String parameters) {
	
		// Does nothing until a setValue changes the value. It leaves the flag set, so repeated
		// undo toggles between the two values.
		if (hasChanged()) {
			String tempString = sCurrentValue;
			sCurrentValue = sPreviousValue;
			sPreviousValue = tempString;
		}
	}


	/** If the value has changed, swaps the current and previous values.
	*/
	public void undo() {
		undo("");
	}


	/** Sets both the current and the previous value to resetValue.
	*/
	public void reset(String resetValue, String parameters) {
		// No validation and no change to the change flag. The parameters argument is ignored here.
		sCurrentValue = new String(resetValue);
		sPreviousValue = new String(resetValue);
	}


	/** Sets both the current and the previous value to resetValue.
	*/
	public void reset(String resetValue) {
		reset(resetValue, "");
	}


	/** Returns a boolean value indicating whether the current value was set as the result of a new setValue.
	*/
	public boolean hasChanged() {
		return bHasChanged;
	}


	/** Sets the boolean value indicating whether the current value was set as the result of a new setValue.
	*/
	public void setHasChanged(boolean changed) {
		bHasChanged = changed;
	}


	/** Sets the boolean value indicating whether the current value was set as the result of a new setValue.
	*/
	public void setHasChanged() {
		setHasChanged(true);
	}


	/** Returns the variable's parameters string.
	*/
	public String parameters() {
		return sParms;
	}


	/** Sets the variable's parameters string.
	*/
	public void setParameters(String parms) {
		sParms = new String(parms);
	}


	/** Provides the current error message reported by a call to the {@link #isValid isValid} function.  Returns null string 
		if there are no errors.  Optional parameters string provides subclass-derived variable types with enhanced
		errorMessage handling.
	*/
	public String errorMessage(String parameters) {
		return sErrMsg;
	}


	/** Provides the current error message reported by a call to the {@link #isValid isValid} function.  Returns null string 
		if there are no errors.
	*/
	public String errorMessage() {
		return errorMessage("");
	}


	/** Sets the current error message for the {@link #isValid isValid} function.
	*/
	public void setErrorMessage(String newMsg) {
		sErrMsg = new String(newMsg);
	}


	/** Returns a boolean value stating whether the testValue string constitutes valid data for the setValue function.  
		Although always returning 'true' in this base class, subclass-derived variable types employ this function to return 
		a value based on string/value verification.  Optional valueIsComplete boolean value signifies whether the testValue string
		represents the complete or final variable value, or whether it represents a partial value that is in process of being
		constructed.  For example, the testValue string might contain the partial value "4." during the process of constructing
		the compete value "4.95".  In this scenario, valueIsComplete = false would signify that a testValue of "4." could be
		valid in the middle of a data edit. Optional parameters string allows subclass- derived variables to return a value
		based on conditional validation such as verification of a value's range.
	*/
	public boolean isValid(String testValue, boolean valueIsComplete, String parameters) {
		
		// Accepts any value and clears any earlier error message.
		setErrorMessage("");
		return true;
	}


	/** Creates an XVariable with subtype specified by the "typeName" string and with variable name 
	specified by the "varName" string.
	*/
	public static XVariable create(String varName, String typeName) {
		String parms = new String();

		// Text after the first space becomes the parameter string: "integer 0 100" gives type
		// "integer" with parameters "0 100". The test is > 0, so a leading space leaves the string
		// whole, and it then matches no type.
		if (typeName.indexOf(" ") > 0) {
			parms = typeName.substring(typeName.indexOf(" ")+1).trim();
			typeName = typeName.substring(0,typeName.indexOf(" "));
		}

		XVariable var;		
		if (typeName.equals("tcpip")) {
			var = new XTcpipVariable(varName,"",parms);
		}
		else if (typeName.equals("sna-name")) {
			var = new XSnaVariable(varName,"",parms);
		}
		else if (typeName.equals("integer")) {
			var = new XIntegerVariable(varName,"",parms);
		}
		else if (typeName.equals("float")) {
			var = new XFloatVariable(varName,"",parms);
		}

		else {
			// Unknown type names, including "", give a plain string variable. Every created
			// variable starts with an empty value.
			var = new XVariable(varName,"",parms);
		}

		return var;
	}


	/** Provides string representation of XVariable object.
	*/
	public String toString() {
		String returnString = name() + " = " + value();

		return returnString;
	}
}
