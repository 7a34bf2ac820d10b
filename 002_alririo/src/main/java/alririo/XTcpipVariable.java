package alririo;

/** TcpipVariable is a public class subclassed from {@link XVariable} that provides
	a method for verification of a valid TCP/IP address.
*/
public class XTcpipVariable extends XVariable {
	/** Constructor sets XTcpipVariable's name, type value, and parameters.
	*/
	public XTcpipVariable(String varName, String varValue, String sParameters) {
		// The type set here overrides the base default. reset stores the first value without
		// validating it, and the change flag starts cleared.
		setName(varName);
		setType("tcpip");
		reset(varValue,sParameters);
		setParameters(sParameters);
		setHasChanged(false);
	}


	/** Constructor sets name and value only; parameters are set to null string.
	*/
	public XTcpipVariable(String varName, String varValue) {
		this(varName,varValue,"");
	}


	/** Constructor sets variable's type and parameters.  Name and value are initiailized to null strings.
	*/
	public XTcpipVariable() {
		this("","","");
	}


	/** Returns 'true' if sTestValue is a valid (or, when bValueIsComplete is false, a partially entered)
		TCP/IP address, and sets the error message accordingly.
	*/
	public boolean isValid(String sTestValue, boolean bValueIsComplete, String sParameters) {
		boolean bDataIsValid = true;
		String errMsg = "A TCP/IP address must be in the format \"x.x.x.x\", where the x's are numbers from 0 to 255." ;
		String TCPIP_CHARS = new String("0123456789.");

		// An empty value skips every check and is reported valid, even when it is marked complete.
		if (sTestValue.length() > 0) {
			int badCharLoc = 0; 
			for (int c=0; c<sTestValue.length(); ++c) {
				if (TCPIP_CHARS.indexOf(sTestValue.charAt(c)) == -1) {
					badCharLoc = c;
					bDataIsValid = false;
					break;
				}
			}

			if (bDataIsValid) {
				int dotCount = 0;
				for (int c=0; c<sTestValue.length(); ++c) {
					if (sTestValue.substring(c,c+1).equals(".")) {
						++dotCount;
					}
				}

				if (dotCount < 4) {
					if (sTestValue.indexOf(".") != 0) {
						if (sTestValue.indexOf("..") == -1) {
							
							int nextNumLocation = -1; // set to -1 because nextNumLocation adds 1 with every pass through the loop
							String nextNum;
							int nextNumber;
							while (bDataIsValid && nextNumLocation < sTestValue.lastIndexOf(".")) {
								nextNum = sTestValue.substring( nextNumLocation+1, sTestValue.indexOf(".",nextNumLocation+1) );
								nextNumLocation = sTestValue.indexOf(".",nextNumLocation+1);
								// A part longer than three digits is invalid, so it is not parsed.
								nextNumber = (nextNum.length() <= 3) ? Integer.valueOf(nextNum).intValue() : -1;
								bDataIsValid = ((nextNumber >= 0) && (nextNumber <= 255));
								// Leading zeros count toward the length, so "0255" fails even
								// though its value is 255.
								bDataIsValid = bDataIsValid && (nextNum.length() <= 3);
							}

							if (bDataIsValid) { // checks the last number for validity
								// A trailing period is accepted while typing and rejected once the
								// value is complete.
								if (sTestValue.lastIndexOf(".") == sTestValue.length()-1) {
									if (bValueIsComplete) {
										bDataIsValid = false;
										errMsg += "\n\nYou entered an incomplete address.";
									}
								}
								else {
									String nextNum1 = sTestValue.substring( sTestValue.lastIndexOf(".")+1 );
									int nextNumber1 = (nextNum1.length() <= 3) ? Integer.valueOf(nextNum1).intValue() : -1;
									bDataIsValid = (nextNumber1 >= 0) && (nextNumber1 <= 255);
									bDataIsValid = bDataIsValid && (nextNum1.length() <= 3);
									
									if (bValueIsComplete) {
										// A complete address needs exactly three periods, since
										// more than three were already rejected.
										if (dotCount < 3) {
											bDataIsValid = false;
											errMsg += "\n\nYou entered an incomplete address.";
										}
									}
								}
							}
						}
						else {
							bDataIsValid = false;
							errMsg += "\n\nYou entered two periods in a row.";
						}
					}
					else {
						bDataIsValid = false;
						errMsg += "\n\nYou entered a period as the first character.";		
					}		
				}
				else {
					bDataIsValid = false;
					errMsg += "\n\nYou entered more than three periods.";
				}
			}	
			else {
				// Only the first offending character is reported.
				errMsg += SGFunctions.strChange("\n\nYou entered an invalid character (\"%1\").", "%1", sTestValue.substring(badCharLoc,badCharLoc+1));
			}
		}

		if (bDataIsValid) {
			setErrorMessage("");
		}
		else {
			setErrorMessage(errMsg);
		}

		return bDataIsValid;
	}
}
