package alririo;

public class XSnaVariable extends XVariable {

	/** Standard class constructor.
	 *	@param varName Name of the newly created variable
	 *	@param varValue Initial value of the variable
	 */

	public XSnaVariable(String varName, String varValue, String sParameters) {
		// setHasChanged(false) comes last so that setting the initial value does not count as a
		// change.
		super();
		this.setName(varName);
		this.setType("sna-name");
		this.reset(varValue, sParameters);
		this.setParameters(sParameters);
		this.setHasChanged(false);
	}

	/** Constructor with initial value specified and default parameters.
	 *	@param varName Name of the newly created variable
	 *	@param varValue Initial value of the variable
	 */

	public XSnaVariable(String varName, String varValue) {
		this(varName, varValue, "");
	}

	/** Constructor with empty initial value and default parameters.
	 */

	public XSnaVariable() {
		this("", "", "");
	}

	/** Returns <code>true</code> if given test value is a valid value for the
	 *  variable (according to the parmeters for this type of variable, such
	 *  as range constraints).
	 */

	public boolean isValid(String sTestValue, boolean bValueIsComplete, String sParameters) {
		// An empty value is always valid. Checks run in order: characters, then length of at most
		// 8, then a leading digit. Only the first failure is added to the message, e.g.
		// "ABCDEFGHI" reports length and "1ABC" reports the first character.
		boolean bDataIsValid = true;
		String errMsg = "A SNA name can contain the characters \"A-Z\", \"0-9\", \"@\", \"#\", and \"$\".  The first character cannot be a number and the name must be 8 characters or less in length.";
		String SNA_CHARS = new String("ABCDEFGHIJLKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@#$");

		if (sTestValue.length() > 0) {
			// Check each individual character:
			int indexOfAnyBut = 0;

			for (int i = 0 ; i < sTestValue.length() ; i++) {
				if (SNA_CHARS.indexOf(sTestValue.charAt(i)) == -1) {
					bDataIsValid = false;
					indexOfAnyBut = i;
					break;
				}
			}

			if (bDataIsValid) {
				// Check length of value and its first character:
				if (bDataIsValid = (sTestValue.length() <= 8)) {
					String firstChar = "0123456789";
					bDataIsValid = (firstChar.indexOf(sTestValue.charAt(0)) > -1) ? false : true;
					if (!bDataIsValid) errMsg += "\n\nYou entered a number as the first character.";
				} else {
					errMsg += "\n\nYou entered a name longer than eight characters.";
				}
			} else {
				// Quotes the first offending character, e.g. "A-B" gives ("-").
				errMsg += SGFunctions.strChange("\n\nYou entered an invalid character (\"%1\").", "%1", sTestValue.substring(indexOfAnyBut, indexOfAnyBut + 1));
			}

		}

		// The error message is cleared on success, so it never holds stale text.
		if (bDataIsValid) setErrorMessage("");
		else setErrorMessage(errMsg);

		return bDataIsValid;
	}

}
