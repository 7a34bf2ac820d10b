package alririo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Holds only static helpers for symbol substitution, word splitting, exits and URL building.
 */
public abstract class SGFunctions
{
  /* Symbols that may be typed in a value, which should be replaced. */
  private static String[][] symbols =
  {
    {"&lt;", "<"},  
    {"&lt.", "<"},  
    {"&gt;", ">"},  
    {"&gt.", ">"},  
    {"&amp;", "&"},  
    {"&amp.", "&"},  
    {"&pct;", "%"},  
    {"&pct.", "%"},  
    {"&quot;", "\""}, 
    {"&quot.", "\""}, 
    {"&rbl;", " "},
    {"&rbl.", " "},
    {"&sep;", "|"},
    {"&sep.", "|"},
    {"&accel;", "&"},
    {"&accel.", "&"},
    {"&fs;", File.separator},
    {"&fs.", File.separator},
  };
  /**
   * Must equal symbols.length. A smaller value skips trailing entries; a larger one throws
   * ArrayIndexOutOfBoundsException.
   */
  private static int numberOfSymbols = 18; // this has to equal the number of lines in symbols[]

  /*
   *  Replaces symbols within a string with their equivalent values.  Also
   *  substitutes the values of variables if a symbol like %var% is in
   *  the string.
   */
  public static String processSymbols(String unprocessedString, XVariableSet variables, Hashtable objects)
  {
    String parms = ""; // parms is a parameter of the variable
    String before = null;
    String after = null;
    String varName = null;
    String varValue = null;
    int firstIndex = 0;
    int secondIndex = 0;
    /*
     * Process symbols like &lt; (which stands for <).
     */
    for (int i=0; i < numberOfSymbols; i++)
    {
      // Each entry is applied once, in table order. "&amp;lt;" yields "&lt;", not "<", because
      // &lt; was already handled. "&pct;" becomes "%" before the variable step, so it is still
      // read as a variable delimiter.
      unprocessedString = strChange(unprocessedString, symbols[i][0], symbols[i][1]);
    }// for
    /*
     * Process variable substitutions
     */
    firstIndex = unprocessedString.indexOf("%");
    // %name% is replaced by the variable's value, and unknown names by "[empty]". Inserted values
    // are not symbol-processed, but they are rescanned from the start. A lone "%" and "%%" stay.
    while (firstIndex >= 0)
    {
      secondIndex = unprocessedString.indexOf("%",firstIndex+1);
      
      if (secondIndex >= 0)
      {
        before = unprocessedString.substring(0, firstIndex);
        after = unprocessedString.substring(secondIndex+1);
        if (secondIndex > firstIndex+1)  // Is string inside two % characters?
        {
          varName = unprocessedString.substring(firstIndex+1, secondIndex);
          // Only the first dot splits, and only if it is not at position 0. Example: "a.b.c" gives
          // name "a" and parms "b.c". A name without a dot has no parms.
          parms = "";
          if (varName.indexOf(".") > 0)	// see whether have parms of variable
          {
            parms = varName.substring(varName.indexOf(".")+1); // parms is a parameter of the variable
            varName = varName.substring(0, varName.indexOf("."));
          }
          if (variables.variableExists(varName))
          {
            XVariableInterface var = variables.variableWithKey(varName);
            varValue = var.value(parms);
          }
          else
          {
            varValue = "[empty]";
          }
          unprocessedString = before + varValue + after;
          firstIndex = unprocessedString.indexOf("%");
        }
        else firstIndex = unprocessedString.indexOf("%", secondIndex+1);
      }
      else firstIndex = -1;
    }
    // Text between backquotes is replaced by valueFromExit's result, so non-exit text just loses
    // its backquotes.
    firstIndex = unprocessedString.indexOf("`");
    while (firstIndex >= 0)
    {
      secondIndex = unprocessedString.indexOf("`",firstIndex+1);
      if (secondIndex >= 0)
      {
        before = unprocessedString.substring(0, firstIndex);
        after = unprocessedString.substring(secondIndex+1);
        if (secondIndex > firstIndex+1)  // Is string inside two ` characters?
        {
          varName = unprocessedString.substring(firstIndex+1, secondIndex);
          
          varValue = valueFromExit(varName, variables, objects);
          unprocessedString = before + varValue + after;
          firstIndex = unprocessedString.indexOf("`");
        }
        else firstIndex = unprocessedString.indexOf("`", secondIndex+1);
      }
      else firstIndex = -1;
    }
    return unprocessedString;
  }


  /**
   * Loads the class, creates it with its no-argument constructor, and calls go only if it is a
   * SmartGuideExit. The caught failures are printed and give "".
   */
  public static String runExit(String className, String arguments, XVariableSet variables, Hashtable objects)
  {
    XClassLoader classLoader = new XClassLoader();
    Class newClass = null;
    String returnString = new String();
    
    /* Get rid of java class extension if it was added */
    if (className.endsWith(".class")) className = className.substring(0, className.length()-6);
    
    try
    {
      newClass = classLoader.loadClass(className, true);
    }
    catch (ClassNotFoundException cnf)
    {
      System.err.println(cnf); 
    }

    if (newClass != null)
    {
      try
      {
        Object newThingy = newClass.newInstance();
        if (newThingy instanceof SmartGuideExit)
        {
          SmartGuideExit newExit = (SmartGuideExit)newThingy;

          // process symbols &, %, < and > here, so that they are automatically done 
          // before exit is invoked.
          arguments = processSymbols(arguments, variables, objects);
      
          returnString = newExit.go(variables, objects, arguments);
        }
      }
      catch (IllegalAccessException ia)
      {
        System.err.println(ia); 
      }
      catch (InstantiationException i)
      {
        System.err.println(i); 
      }
    }
 
    /*
     * Process symbols in the value returned by the exit.
     */
    if (returnString.length() > 0) returnString = processSymbols(returnString, variables, objects);
    return returnString;
  }


  public static String valueFromExit(String string, XVariableSet variables, Hashtable exitObjects)
  {
    // A call needs a space after the first character, as in "java ClassName args". Arguments are
    // rejoined with single spaces: "java Calc 1   2" passes "1 2".
    if (string.indexOf(" ") > 0)
    {
      StringTokenizer st = new StringTokenizer(string);
      String keyword = st.nextToken();
    
      if (keyword.equals("java"))
      {
        String className = st.nextToken();
        String arguments = new String();
        /* Get any optional parameters */
        while (st.hasMoreTokens())
        {
          if (arguments.length() > 0) arguments = arguments + " ";
          arguments = arguments + st.nextToken();
        }
        string = runExit(className, arguments, variables, exitObjects);
      }
    }
	
    return string;
  }

	
  /*
   * Changes all occurrences of "from" in String "string" to "to".
   */
  public static String strChange(String string, String from, String to)
  {
    String before = "";
    String after = "";
    int index = 0;

    index = string.indexOf(from);
    while (index >= 0)
    {
      before = string.substring(0, index);
      after = string.substring(index+from.length());
      
      string = before + to + after;
      index = string.indexOf(from, index+to.length());
    }
    
    return string;
  }

  /*
   * Returns the number of words in String "string", where words 
   * are separated by character(s) "delim".
   */
  public static int strTokens(String string, String delim)
  {
    int numWords = 0;
    int index = 0;
    
    index = string.indexOf(delim);
    while (index >= 0)
    {
      numWords = numWords + 1;
      index = string.indexOf(delim, index+delim.length());
    }
    
    numWords = numWords + 1;
    return numWords;    
  }

  public static int strTokens(String string)
  {
    return strTokens(string, " ");
  }

/*
 * Returns the nth word in String "string", where words 
 * are separated by character(s) "delim".  If there are fewer than
 * n words, returns the empty string.
*/
  public static String strToken(String string, int index, String delim)
  {
    int begin = -1;
    int end = 0;
    int i = 0;
    
    if (index > strTokens(string, delim)) return "";
    else
    {
      for (i=1; i<index; i=i+1)
      {
        begin = string.indexOf(delim, begin+1);
      }
    }

		// A word after the first was requested, but no delimiter was found
		if (index > 1 & begin == -1) 
		{
			return "";    // return an empty string ("")
		}

		end = string.indexOf(delim, begin+1);
		
		if (end == -1)
		{
			return string.substring(begin+1);
		}
		else return string.substring(begin+1, end);
  }

  public static String strToken(String string, int index)
  {
    return strToken(string, index, " ");
  }

/*
 * Returns the index of the first character in "string" that is not
 * among the character(s) in String "validChars".
 * This function starts at position number "index" in the string.
 * You must set "index" equal to 0 to search "string" from the
 * beginning.  If the n characters in "string" are all among the 
 * character(s) in "validChars", the function returns -1.
*/
  public static int strIndexOfAnyBut(String string, String validChars, int index)
  {
    int i = index;
    
    // A start index at or past the end returns -1.
    while (i < string.length())
    {
      if (validChars.indexOf(string.charAt(i)) == -1)
        return i; 
      i = i + 1;
    }

    return -1;    
  }

  public static int strIndexOfAnyBut(String string, String validChars)
  {
    return strIndexOfAnyBut(string, validChars, 0);
  }

  public static URL createURL(String fileName, SmartGuideWindow parentWindow)
  {
    URL returnURL = null;
    String path = "";

    try
    {
      returnURL = new URL(fileName);
    }
    catch (MalformedURLException e) {}

    // Inside an applet, a name that is not already a URL is joined to the document base's
    // directory. For example, a base ending in /docs/page.html plus pic.gif gives
    // .../docs/pic.gif. A name that is already a URL is returned as it is. Outside an applet the
    // result is always null.
    if (returnURL == null && parentWindow.isInAnApplet())
    {
      try
      {
        path = parentWindow.getDocumentBase().toString();
        // Keeps everything through the last '/', dropping the page name.
        path = path.substring(0, path.lastIndexOf('/')+1);
      }
      catch(NullPointerException e) {}

      try
      {
        // Falls back to the code base when the document base was unavailable; its
        // NullPointerException is caught above.
        if (path.length() == 0)
          path = parentWindow.getCodeBase().toString();
      }
      catch(NullPointerException e) {}

      if (path.length() > 0 || fileName.length() > 0)
        fileName = path + fileName;
      
      try
      {
        returnURL = new URL(fileName);
      }
      catch (MalformedURLException e) {}

      return returnURL;
    }
    else if (parentWindow.isInAnApplet()) return returnURL;
    else return null;
  }
}
