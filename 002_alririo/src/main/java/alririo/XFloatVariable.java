/*
 * Holds a variable of type "float" and checks typed text against it, optionally bounded by a min
 * and max taken from the parameter string. The constructor stores the name, value and parameters
 * through the base class, then parses the first two whitespace-separated parameter tokens as the
 * bounds. isValid accepts only digits and dots, applies the bounds when either one is non-zero,
 * and records either an error message or an empty one.
 */
package alririo;

import java.util.StringTokenizer;

public class XFloatVariable extends XVariable
{
	/**
	 * Both at 0 means no range check. For example, "1.5 10" gives min 1.5 and max 10, while "a 10"
	 * leaves both at 0.
	 */
	private float min;
	private float max;
	
	public XFloatVariable(String varName, String varValue, String sParameters)
	{
		setName(varName);
		setType("float");
		reset (varValue, sParameters);
		setParameters(sParameters);
		setHasChanged(false);

		// If the parameters string exists and includes two numbers, we assign the first number
		// to the min field and the second to the max field.
		StringTokenizer st = new StringTokenizer(sParameters);
		if (st.countTokens() > 1)
		{
			try
			{
				min = new Float(st.nextToken()).floatValue();
				max = new Float(st.nextToken()).floatValue();
			}
			catch (NumberFormatException e)
			{
				// If the first token parsed but the second did not, min is put back to 0 here as
				// well.
				min = (float)0;
				max = (float)0;
			}
		}
	}
	public XFloatVariable(String varName, String varValue)
	{
		this(varName, varValue, "");
	}
	public XFloatVariable()
	{
		this("", "", "");
	}
	public boolean isValid(String sTestValue, boolean bValueIsComplete, String sParameters)
	{
		boolean bDataIsValid = true;
		String errMsg = "An integer can contain the digits \"0-9\".";
		final String FLOAT_CHARS = new String("0123456789.");

		if (sTestValue.length() > 0)
		{
			int indexOfAnyBut = 0;
			for (int i = 0; i < sTestValue.length(); i++)
			{
				if (FLOAT_CHARS.indexOf(sTestValue.charAt(i)) == -1)
				{
					indexOfAnyBut = i;
					bDataIsValid = false;
					break;
				}
			}
			if (bDataIsValid == true)
			{
				if (min != (float) 0 || max != (float) 0)
				{
					try 
					{
						float value = Float.valueOf(sTestValue).floatValue();
						// A value below min fails only when bValueIsComplete, so with min 10 a
						// partly typed "1" on its way to "15" passes. A value above max fails at
						// once.
						if ((value < min  &&  bValueIsComplete) ||
							 value > max) 
						{
							bDataIsValid = false;
							String error = SGFunctions.strChange
								("\n\nThe value you typed is out of range. The number must be between %1 and %2.",
								 "%1",
								 new Float(min).toString());
							error = SGFunctions.strChange(error, "%2", new Float(max).toString());
							errMsg = errMsg + error;
						}
					}
					catch (Exception e)
					{
						// A value that does not parse, such as "1.2.3", is invalid.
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
		// Empty input counts as valid and clears any earlier error message.
		if (bDataIsValid == true)
			setErrorMessage("");
		else
			setErrorMessage(errMsg);
		return bDataIsValid;
	}
}
