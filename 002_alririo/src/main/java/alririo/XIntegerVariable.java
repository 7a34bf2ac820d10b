package alririo;

import java.util.StringTokenizer;

/**
 * Integer variable whose optional parameters "min max" bound the accepted values.
 */
public class XIntegerVariable extends XVariable
{
	private int min;
	private int max;
	
	public XIntegerVariable(String varName, String varValue, String sParameters)
	{
		setName(varName);
		setType("integer");
		reset (varValue, sParameters);
		setParameters(sParameters);
		setHasChanged(false);

		// If the parameters string exists and includes two integer numbers, we assign the first number
		// to the min field and the second to the max field.
		StringTokenizer st = new StringTokenizer(sParameters);
		if (st.countTokens() > 1)
		{
			try
			{
				min = new Integer(st.nextToken()).intValue();
				max = new Integer(st.nextToken()).intValue();
			}
			catch (NumberFormatException e)
			{
				min = 0;
				max = 0;
			}
		}
	}
	public XIntegerVariable(String varName, String varValue)
	{
		this(varName, varValue, "");
	}
	public XIntegerVariable()
	{
		this("", "", "");
	}
	/**
	This method returns true if the passed-in value is a valid integer and, when a min/max range
	is set, lies within that range.
	*/
	public boolean isValid(String sTestValue, boolean bValueIsComplete, String sParameters)
	{
		boolean bDataIsValid = true;
		String errMsg = "An integer can contain the digits \"0-9\".";
		// Digits only, so a minus sign makes the value invalid and negatives are never accepted.
		final String INT_CHARS = new String("0123456789");

		if (sTestValue.length() > 0)
		{
			int indexOfAnyBut = 0;
			for (int i = 0; i < sTestValue.length(); i++)
			{
				if (INT_CHARS.indexOf(sTestValue.charAt(i)) == -1)
				{
					indexOfAnyBut = i;
					bDataIsValid = false;
					break;
				}
			}
			if (bDataIsValid == true)
			{
				if (min != 0 || max != 0)
				{
					try 
					{
						int value = Integer.valueOf(sTestValue).intValue();
						// The lower bound is checked only on complete values, so "5" typed toward
						// "50" with min 10 passes. Max is checked on every call.
						if ((value < min  &&  bValueIsComplete) ||
							 value > max) 
						{
							bDataIsValid = false;
							String error = SGFunctions.strChange
								("\n\nThe value you typed is out of range. The number must be between %1 and %2.",
								 "%1",
								 new Integer(min).toString());
							error = SGFunctions.strChange(error, "%2", new Integer(max).toString());
							errMsg = errMsg + error;
						}
					}
					catch (Exception e)
					{
						// A value too large for an int is invalid.
						bDataIsValid = false;
					}
				}
			}
			else
			{
				errMsg += SGFunctions.strChange("\n\nYou entered an invalid character (\"%1\").", 
													 				 "%1",
													 				 sTestValue.substring(indexOfAnyBut, indexOfAnyBut + 1));
			}
		}
		if (bDataIsValid == true)
			setErrorMessage("");
		else
			setErrorMessage(errMsg);
		return bDataIsValid;
	}
}
