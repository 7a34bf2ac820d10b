package alririo;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Turns a guide script into a flat Vector of XElement objects, one per tag. The text that follows
 * a tag is attached to that tag's element, and closing tags become elements of their own, flagged
 * as ending elements.
 */
public class SgmlParser
{
	/* Symbolic constants */
	 public static final String		COMMENT_SYMBOL		= ".*";
	 public static final String		BEGIN_TAG			= "<";
	 public static final String		END_TAG				= ">";
	 public static final String		END_MARKER			= "/";
	 public static final String		BEGIN_FILE_NAME		= "[";
	 public static final String		END_FILE_NAME		= "]";
	 public static final String		QUOTE_MARK			= "\"";
	 public static final String		EQUAL_SIGN			= "=";
	 public static final String		SCRIPT_FILE_EXTENSION = ".sgs";
		
	public SgmlParser()
	{
    }


 /**
	Parses the text of a markup tag into a name and a set of
	{@link alririo.XAttribute} and adds them to the given 
	{@link alririo.XElement}.

	@param	markup			A string containing the text from the markup tag
	@param	currentElement	The {@link XElement} to which the parsed {@link XAttribute}s will be added.
	*/
	public void processTag(String markup, XElement currentElement)
	{
		XAttribute currentAttribute = new XAttribute();
		int i = 0;
		int equalIndex = 0;
		String attrName = "";
		String attrValue = "";

		// A leading "/" marks a closing tag. It is removed before the name is read, so "/p" is
		// named "p".
		if (markup.startsWith(END_MARKER))
		{
			currentElement.setIsEndingElement(true);
			markup = markup.substring(1);
		}
		// The name runs to the first space. With no space, or only trailing ones, the whole
		// markup is the name and there are no attributes.
		i = markup.indexOf(" ");
		if (i==-1 || markup.substring(i).trim().length()==0)
		{
			currentElement.setName(markup.trim());
			markup = "";
		}
		else
		{
			currentElement.setName(markup.substring(0,i));
			markup = markup.substring(SGFunctions.strIndexOfAnyBut(markup," ",i+1)).trim();
		} // name followed by attributes

		// Each pass takes one attribute off the front of markup, and the loop ends when markup is
		// empty.
		while (markup.length() > 0)
		{
			i = markup.indexOf(" ");
			// Padding with a space lets the last word be handled like the others. For "a=b", i is
			// 3 and markup becomes "a=b ", so i marks the final character and the branches below
			// end the loop.
			if (i==-1)
			{
				i = markup.length();
				markup+=" ";
			}
			// Only an equal sign before the first space counts, so "a b=c" yields a valueless "a"
			// first.
			equalIndex = markup.substring(0,i).indexOf(EQUAL_SIGN);
			if (equalIndex>=0)
			{
				attrName = markup.substring(0,equalIndex);	// Set up for value
				markup = markup.substring(equalIndex+1);
				// A quoted value ends at the next quote anywhere in markup, not at the first
				// space, so title="Two words" keeps its space. With no closing quote, the rest of
				// markup becomes the value, opening quote included.
				if (markup.substring(0,1).equals(QUOTE_MARK))
				{
					i = markup.indexOf(QUOTE_MARK,1);
					if (i==-1)
					{
						attrValue = markup.trim();
						markup = "";
					}
					else
					{
						attrValue = markup.substring(1,i);
						if (i==markup.length()-1)
						{
							markup="";
						}
						else
						{
							if ((i=SGFunctions.strIndexOfAnyBut(markup," ",i+1))==-1)
							{
								markup="";
							} // End of line
							else
							{
								markup = markup.substring(i).trim();
							} // Not end of line
						} // markup - quoted
					} // trailing quote found

				} // value is - quoted
				else
				{
					i = markup.indexOf(" ");
					if (i==-1)
					{
						attrValue = markup.trim();
						markup = "";
					}
					else
					{
						attrValue = markup.substring(0,i);
						if (i==markup.length()-1)
						{
							markup="";
						}
						else
						{
							markup = markup.substring(SGFunctions.strIndexOfAnyBut(markup," ",i+1)).trim();
						} // Not end of line
					} // trailing space found
				} // markup - unquoted
			} // equal sign found
			else
			{
				// A word with no equal sign becomes an attribute with an empty value.
				attrName = markup.substring(0,i);
				attrValue = "";
				if (i==markup.length()-1)
				{
					markup="";
				}
				else
				{
					markup = markup.substring(SGFunctions.strIndexOfAnyBut(markup," ",i+1)).trim();
				} // Not end of line
			} // no equal sign found
			// The name is empty when the word began with "=", as in "=x", and such attributes are
			// dropped. Aliases are applied here, so "previous" is stored as "back".
			if (attrName.length()>0)
			{
				currentAttribute.setName(convertAliases(attrName));
				currentAttribute.setValue(attrValue);
				currentElement.addOrReplaceAttribute(currentAttribute);
			}
	// Get ready for the next one
			currentAttribute = new XAttribute();
		}// Markup ran out

    }

    /**
     * Alternative parser that works on StringTokenizer words and tracks whether a name, an equal
     * sign or an open quoted value is pending. markup needs at least one non-blank word, because
     * the first nextToken() supplies the element name and throws NoSuchElementException otherwise.
     * Names are stored without alias conversion.
     */
    public void xprocessTag(String markup, XElement currentElement)
    {
	    XAttribute currentAttribute = new XAttribute();

		if (markup.startsWith(END_MARKER))
		{
			currentElement.setIsEndingElement(true);
			markup = new String(markup.substring(1));
		}

		StringTokenizer st = new StringTokenizer(markup);
		currentElement.setName(st.nextToken());
		boolean expectingValue = false;
		boolean equalSignFound = false;
		boolean quoteMarkFound = false;
		// Counted after the name token is taken, so the loop visits each remaining word exactly
		// once.
		int numWords = st.countTokens();
		int equalIndex = 0;  //position of equal sign in current string
		String nextWord = "";
		for (int i=1; i<=numWords; i++)
		{
			nextWord = st.nextToken();
			// Inside a quoted value, words are appended until one holds a quote after its first
			// character. The part before that quote ends the value, and the attribute is stored.
			if (quoteMarkFound)
			{
				if (nextWord.indexOf(QUOTE_MARK)>0)
				{
					currentAttribute.addToValue(nextWord.substring(0,nextWord.indexOf(QUOTE_MARK)));
					currentElement.addOrReplaceAttribute(currentAttribute);
					currentAttribute = new XAttribute();
					quoteMarkFound = false;
					expectingValue=false;
					equalSignFound=false;
				}
				else
				{
					currentAttribute.addToValue(nextWord);
				} // quote was not leading
			}
			else
			{
				// expectingValue means a name was read and its "=" or value may come in a later
				// word, as in "title = x" or "title= x".
				if (expectingValue)
				{
					equalIndex = nextWord.indexOf(EQUAL_SIGN);
					if (equalIndex >= 0)		// We have an equal sign here
					{
						if (equalIndex == 0)
						{
							if (nextWord.length() != 1)
							{
								if (nextWord.substring(equalIndex+1).indexOf(QUOTE_MARK)>=0 && nextWord.lastIndexOf(QUOTE_MARK)!=nextWord.length())
								{
									quoteMarkFound = true;
								}
								// Leading and trailing quotes are stripped. If the value opened a
								// quote, the attribute stays open for the following words.
								String tempString = nextWord.substring(equalIndex+1);
								while (tempString.startsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(1);
                                }
								while (tempString.endsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(0,tempString.length()-1);
                                }
								currentAttribute.setValue(tempString);
								if (quoteMarkFound)
								{
										// don't close it off
								}
								else
								{
									currentElement.addOrReplaceAttribute(currentAttribute);
									currentAttribute = new XAttribute();
								}
								expectingValue=false;
								equalSignFound=false;
							}
							else
							{
								equalSignFound = true;	// Our word is pure equal sign
							}
						}
						else
						{
							// A new "name=..." word ends the pending name, which is stored with
							// whatever value it has.
							currentElement.addOrReplaceAttribute(currentAttribute);
							currentAttribute = new XAttribute();
							currentAttribute.setName(nextWord.substring(0,equalIndex)); // Belt and suspenders - do we need?
							if (equalIndex != nextWord.length()) // Equal sign is not last character
							{
								if (nextWord.substring(equalIndex+1).indexOf(QUOTE_MARK)>0 && nextWord.lastIndexOf(QUOTE_MARK)!=nextWord.length())
								{
									quoteMarkFound = true;
								}
								String tempString = nextWord.substring(equalIndex+1);
								while (tempString.startsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(1);
                                }
								while (tempString.endsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(0,tempString.length()-1);
                                }
								currentAttribute.setValue(tempString);
								if (quoteMarkFound)
								{
										// don't close it off
								}
								else
								{
									currentElement.addOrReplaceAttribute(currentAttribute);
									currentAttribute = new XAttribute();
								}
								equalSignFound=false;
								expectingValue = false;
							}
							else				// equal sign is last character
							{
								equalSignFound = true;
								expectingValue = true;
							}
						} // leading character for name is not equal sign
					} // We have a named word
					else					// No equal sign
					{
						if (equalSignFound)
						{
							if (nextWord.indexOf(QUOTE_MARK)>=0 && nextWord.lastIndexOf(QUOTE_MARK)!=nextWord.length())
							{
								quoteMarkFound = true;
							}
							while (nextWord.startsWith(QUOTE_MARK))
                            {
								nextWord = nextWord.substring(1);
                            }
							while (nextWord.endsWith(QUOTE_MARK))
                            {
								nextWord = nextWord.substring(0,nextWord.length()-1);
                            }
							currentAttribute.setValue(nextWord);
							if (quoteMarkFound)
							{
	// If we have a quote mark, we may have more than one word to make up the value						
							}
							else
							{
								currentElement.addOrReplaceAttribute(currentAttribute);
								currentAttribute = new XAttribute();
							}
							expectingValue = false;
							equalSignFound = false;
						}
						else
						{
							// Previous name had no value; store it and start a new attribute
							currentElement.addOrReplaceAttribute(currentAttribute);
							currentAttribute = new XAttribute();
							currentAttribute.setName(nextWord);
							expectingValue=true;
							equalSignFound = false;
						}
					} // no equal sign found
				}
				else // not expecting a value
				{
					equalIndex = nextWord.indexOf(EQUAL_SIGN);
					if (equalIndex  >= 0)
					{
						if (equalIndex == 0)
						{
							// An "=" word with no pending name discards any value on the current
							// attribute.
							currentAttribute.clearValues(); // Equal sign without a name
							expectingValue=false;
							equalSignFound=false;
						}
						else
						{
							currentAttribute.setName(nextWord.substring(0,equalIndex));
							if (equalIndex != nextWord.length()) // Equal sign is not last character
							{
								if (nextWord.substring(equalIndex).indexOf(QUOTE_MARK)>0 && nextWord.lastIndexOf(QUOTE_MARK)!=nextWord.length())
								{
									quoteMarkFound = true;
								}
								String tempString = nextWord.substring(equalIndex+1);
								while (tempString.startsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(1);
                                }
								while (tempString.endsWith(QUOTE_MARK))
                                {
									tempString = tempString.substring(0,tempString.length()-1);
                                }
								currentAttribute.setValue(tempString);
								if (quoteMarkFound)
								{
										// don't close it off
								}
								else
								{
									currentElement.addOrReplaceAttribute(currentAttribute);
									currentAttribute = new XAttribute();
								}
								expectingValue=false;
								equalSignFound=false;
							}
							else				// equal sign is last character
							{
								expectingValue = true;
								equalSignFound = true;
							}
						} // equal sign not first character processing
					}
					else								// No equal sign. Word is a name
					{
						currentAttribute.setName(nextWord);
						expectingValue=true;
						equalSignFound = false;
					}
				} // not expecting a value
			} // No leading quote mark.
		} // Number of words loop

		// Store the attribute still being built

		if (currentAttribute.name().length()>0)
        {
			// An attribute still open when the words run out, such as an unclosed quoted value, is
			// stored if it has a name.
			currentElement.addOrReplaceAttribute(currentAttribute);
        }
	}

	/**
	 * Appends the parsed elements to elements. If nothing can be opened, a placeholder panel and
	 * paragraph are added instead, so the caller always receives elements.
	 */
	public void parseSgmlFile(String fileName, Vector	elements, XVariableSet variables, Hashtable	exitObjects, SmartGuideWindow	parentWindow	)
	{
		boolean	inTag	=	false;
		XElement	currentElement	=	new	XElement(variables,	exitObjects,	parentWindow);
		String	currentLine	=	"";
		String	tag	=	"";
		
		DataInput	f		=	null;
		Object	inStream	=	null;
		boolean	tryAgain	=	false;
		boolean	fileOpened	=	false;
		boolean	useFileIO	=	true;
		
		String	path			=	"";
		String	file			=	"";

		// In an applet the script is fetched as a URL. The URL is the document base, or else the
		// code base, cut back to its last "/" and followed by the "filename" parameter. For
		// "base/dir/page.html", path becomes "base/dir/". If neither base yields text, file
		// reading is used instead.
		if (parentWindow.isInAnApplet())
		{
			useFileIO	=	false;  //	Applets don't do file I/O!
			if (parentWindow != null)
			{
				try
				{					
					path	=	parentWindow.getDocumentBase().toString();
				}
				catch	(NullPointerException	e)
				{
					if (path.length() == 0)
                    {
						useFileIO	=	true; // No document base found
                    }
				}
				try
				{
					if (path.length() == 0)
					{
						path	=	parentWindow.getCodeBase().toString();
						if (path.length() == 0)
                        {
							useFileIO	=	true; // No code base found
                        }
					else
						{
							useFileIO	=	false;  //	Code base exists, may be useable
						}
					}
				}
				catch	(NullPointerException	e)
				{
					if (path.length() == 0)
                    {
						useFileIO	=	true; // No code base found
                    }
				}
				try
				{
					file	=	parentWindow.getParameter("filename");
				}
				catch	(NullPointerException	e)
				{}
				if (path.length() > 0)
				{
					path	=	path.substring(0,	path.lastIndexOf("/")+1);
				}
				if  (path.length() > 0	||	file.length() > 0)
				{
					fileName	=	path	+	file;
				}
			}
		}
		
		try
		{
			// A name holding ".class" after its first character is treated as a class to load and
			// instantiate. The instance is kept only if it implements DataInput.
			if (fileName.indexOf("."	+	"class")	>	0)
			{
				XClassLoader	classLoader	=	new	XClassLoader();
				String	className	=	fileName.substring(0,	fileName.indexOf("."	+	"class"));
				Class	newClass	=	classLoader.loadClass(className,	true);
				if (newClass != null)
				{
					try
					{
						inStream	=	newClass.newInstance();
						if (inStream	instanceof	DataInput)
						{
							f	=	(DataInput)inStream;
							fileOpened	=	true;
						}
						else
                        {
							inStream	=	null;
                        }
					}
					catch	(IllegalAccessException	ia)
					{
						System.err.println(ia);
					}
					catch	(InstantiationException i)
					{
						System.err.println(i);
					}
				}
			}
			else
			{
				// Try for full file name
				if (useFileIO){
					FileInputStream fis = new FileInputStream(fileName);
					f = new DataInputStream(fis);
					fileOpened	=	true;
					tryAgain	=	false;
				}
				else{
					URL url = new URL(fileName);
					URLConnection connection = url.openConnection();
					f = new DataInputStream(connection.getInputStream());
					fileOpened	=	true;
					tryAgain	=	false;
				}
				
			}
		}
		catch	(IOException	e)
		{
			// Any I/O failure on the first attempt leads to one retry with ".sgs" appended, so
			// "guide" also finds "guide.sgs".
			tryAgain	=	true;
		}
		catch	(ClassNotFoundException e){}

		if (tryAgain)
		{
			try
			{
				// Try again with the .sgs extension added
				if (useFileIO){
					FileInputStream fis = new FileInputStream(fileName	+	SCRIPT_FILE_EXTENSION);
					f = 	new DataInputStream(fis);
					fileOpened	=	true;
					tryAgain	=	false;
				}
				else{
					URL url = new URL(fileName	+	SCRIPT_FILE_EXTENSION);
					URLConnection connection = url.openConnection();
					f = new DataInputStream(connection.getInputStream());
					fileOpened	=	true;
				}
				
			}
			catch	(IOException	e)
			{}
		}

		if (fileOpened)
		{
			try {
			while ((currentLine = f.readLine ())	!=	null)
			{
				// A trimmed line with this marker at index 1, such as "<.* note", is dropped
				// whole.
				if (currentLine.trim().indexOf(COMMENT_SYMBOL) == 1)
                {
					currentLine	=	"";  //	Rest	is	comment
                }

				while (currentLine.length()	>	0)
				{
					StringTokenizer st	=	new	StringTokenizer(currentLine);
					// inTag carries across lines, so a tag may span several. Those lines are
					// trimmed and joined with single spaces until ">" is found.
					if (inTag)
					{//	Read	to	end	of	tag
						int	srchPos	=	currentLine.indexOf(END_TAG);
						if (srchPos	>=	0)
						{
							tag	=	tag	+	currentLine.substring(0,	srchPos);
							currentLine	=	currentLine.substring(srchPos+1);
							processTag(tag,	currentElement);
							tag	=	"";
							inTag	=	false;
						}
						else
						{
							tag	=	tag	+	currentLine.trim()	+	" ";
							currentLine	=	"";  //	Read	whole	line
						}
					}
				else
				{
					// Each "<" closes the element being built. It is stored only if it got a name,
					// which drops text appearing before the first tag. A fresh element then
					// receives the new tag, so text after ">" belongs to that tag.
					int	srchPos	=	currentLine.indexOf(BEGIN_TAG);
					if (srchPos	>=	0)
					{
						// Text before "<" is kept untrimmed, while a line with no tag is trimmed.
						if (srchPos	>=	1)
                        {
							currentElement.addText(currentLine.substring(0,	srchPos));  //	Accept	text	before	tag
                        }
						currentLine	=	currentLine.substring(srchPos+1);
						inTag	=	true;
						if (currentElement.name().length()	>	0)
                        {
							elements.addElement(currentElement);
                        }
						currentElement	=	new	XElement(variables,	exitObjects,	parentWindow);
					}
					else
					{
						currentElement.addText(currentLine.trim());
						currentLine	=	"";   //	Read	whole	line
					}
				}
			}
		}

		// The last element has no following "<" to store it, so it is stored once the input ends.
		if (currentElement.name().length()	>	0)
        {
			elements.addElement(currentElement);
        }
		if (f	instanceof	DataInputStream)
			((DataInputStream)f).close();

		} 
		catch (IOException e) 
		{
			System.err.println(e);
		}

	    	// Read	all	data
	    	//		One	line	at	a	time
	    	//			1)		Handle	continued	(InTag)	lines
	    	//			2)		Read	and	Tag
		}
		else
		{
		// Create	a	single	mock-element	to	keep	GUI	happy	and	show	problem
			currentElement	=	new	XElement(variables,	exitObjects,	parentWindow);
			currentElement.setName("panel");
			XAttribute	newAttr	=	new	XAttribute("name",	"main");
            currentElement.addOrReplaceAttribute(newAttr);
			newAttr	=	new	XAttribute("title",	"Panel title");
            currentElement.addOrReplaceAttribute(newAttr);
			elements.addElement(currentElement);
			currentElement	=	new	XElement(variables,	exitObjects,	parentWindow);
			currentElement.setName("p");
			currentElement.setText("This is a sample paragraph that was added by the parser in lieu of actual live data parsed from the file.");
			elements.addElement(currentElement);
		}
	}
	/**
	 * Maps older attribute names to current ones: "previous" becomes "back", and each "-done" form
	 * becomes "-cancel". Only exact matches change, and a bare "done" is returned as is.
	 */
	private String convertAliases(String name)
	{
		if (name.equals("previous"))
		{
			name = "back";
		}
		else if (name.equals("enable-previous"))
		{
			name = "enable-back";
		}
		else if (name.equals("disable-previous"))
		{
			name = "disable-back";
		}
		else if (name.equals("show-previous"))
		{
			name = "show-back";
		}
		else if (name.equals("hide-previous"))
		{
			name = "hide-back";
		}
		else if (name.equals("enable-done"))
		{
			name = "enable-cancel";
		}
		else if (name.equals("disable-done"))
		{
			name = "disable-cancel";
		}
		else if (name.equals("show-done"))
		{
			name = "show-cancel";
		}
		else if (name.equals("hide-done"))
		{
			name = "hide-cancel";
		}
		return name;
    }
}
