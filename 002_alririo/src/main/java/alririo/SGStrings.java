/*
 * Collects the fixed button labels, dialog titles and validation messages shown to the user.
 * Messages that begin with two newlines read as a follow-on paragraph when joined after a general
 * message, such as TCPIP_GENERAL followed by TCPIP_INCOMPLETE. The %1 and %2 markers are places
 * for values to be filled in; nothing in this class replaces them.
 */
package alririo;

public class SGStrings
{
  public static final String HELP = "Help";
  public static final String UNDO = "Undo";
  public static final String EXTRA = "Extra";
  /**
   * The arrow and the double space are part of the label text.
   */
  public static final String BACK = "<  Back";
  public static final String NEXT = "Next  >";
  public static final String CANCEL = "Cancel";
  public static final String FINISH = "Finish";
  /**
   * The padding spaces belong to the label text.
   */
  public static final String OK = "  Ok  ";

// Error messages
  public static final String ALRIRIO_ERROR = "SmartGuide Error";

  public static final String INVALIDDATA_TITLE = "Invalid Value Error";

  public static final String INVALIDDATA =
    "You entered one or more invalid values. \n\n" +
    "Click on the question-mark button to find out more.";

  public static final String PANEL_NOT_FOUND = "Panel not found: ";

  /**
   * %1 takes the duplicated key value and %2 the names of the key fields.
   */
  public static final String DUPLICATEKEY =
    "An item already exists with the key value %1.\n\n" +
    "Make sure that the data in the following key field(s) is unique:\n%2";

  public static final String INVALIDCHAR = "\n\nYou entered an invalid character (\"%1\").";

  /**
   * States the expected form; each TCPIP_ string after it adds one specific reason.
   */
  public static final String TCPIP_GENERAL =
    "A TCP/IP address must be in the format \"x.x.x.x\", " +
    "where the x's are numbers from 0 to 255.";

  public static final String TCPIP_INCOMPLETE = "\n\nYou entered an incomplete address.";

  public static final String TCPIP_TWOPERIODS = "\n\nYou entered two periods in a row.";
  public static final String TCPIP_PERIODASFIRST = "\n\nYou entered a period as the first character.";
  /**
   * More than three periods cannot fit the four-part x.x.x.x form.
   */
  public static final String TCPIP_FOURPERIODS = "\n\nYou entered more than three periods.";

  /**
   * The SNA_ strings after it each name one broken rule: a leading digit or a length over eight.
   */
  public static final String SNA_GENERAL =
    "A SNA name can contain the characters \"A-Z\", \"0-9\", \"@\", \"#\", " +
    "and \"$\".  The first character cannot be a number and the name must " +
    "be 8 characters or less in length.";

  public static final String SNA_NUMBERASFIRST = "\n\nYou entered a number as the first character.";

  public static final String SNA_TOOLONG = "\n\nYou entered a name longer than eight characters.";

  /**
   * %1 is the lower bound and %2 the upper bound.
   */
  public static final String OUT_OF_RANGE =
    "\n\nThe value you typed is out of range. The number must be between %1 and %2.";

  public static final String INT_GENERAL =  "An integer can contain the digits \"0-9\".";

  public static final String FLOAT_GENERAL =
    "A floating point number can contain the digits \"0-9\" and the characters " +
    "\".\", \"+\", \"-\", and \"e\".";

  public static final String HEX_GENERAL =
    "A hexadecimal number can contain the characters \"0-9\" and \"A-F\".";

  public static final String BINARY_GENERAL =
    "A binary number can contain the digits \"0\" and \"1\".";

  public static final String ALPHA_GENERAL =
    "An alphabetic value can contain the characters \"A-Z\".";

  public static final String ALPHANUM_GENERAL =
    "An alpha-numeric value can contain the characters \"A-Z\" and " +
    "\"0-9\".";

  public static final String HELP_TITLE = "SmartGuide Help";

  public static final String BULLET = "*";
}
