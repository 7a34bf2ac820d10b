package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A compound element whose children (b, i, u, tt and a tags and text) are rendered as one
 * XRichTextCanvas.
 */
public class XRichTextElement extends XCompoundElement {
  private XRichTextCanvas myCanvas;
  private Panel localPanel;
  private Label newLabel;


  /**
   * These flags are fields, so wherever one setCanvasStrings pass leaves them is where the next
   * pass starts; only hyperlink starts each pass false, as its link attributes do.
   */
  private boolean bold = false;
  private boolean italic = false;
  private boolean underlined = false;
  private boolean fixedWidth = false;
  private boolean hyperlink = false;
  private double percentage = 1.0;
  public XRichTextElement() { }

  private Vector textStrings = new Vector(3,3);
  private int recWidth;

  public XRichTextElement( XElement existingElement ) {
    super( existingElement );
  }

 /**
  * Method: textWidth
  * Purpose: returns the allowed width for this rich text element
  */

  public int textWidth() {
    // return value of parent window
    if ( parentWindow() != null ) {
      int width;
      // If recWidth is 0 or less, the width is a fraction of the parent's width; for example, 400
      // * 0.5 gives 200. Otherwise recWidth is used and percentage is ignored.
      if (recWidth <= 0)
        width = (int)( parentWindow().textWidth() * percentage );
      else
        width = recWidth;
      return width;
    } else {
      return 200; // default value
    }
  }

 /**
  * Method: fontName
  * Purpose: returns the parent window's font name
  */
  public String fontName() {
    // Requires a parent window that is a Component with a font set.
    return parentWindow().getFont().getName();
  }

 /**
  * Method: fontSize
  * Purpose: returns the parent window's font size
  */

  public int fontSize() {
    return parentWindow().getFont().getSize();
  }

/**
 * Method: preferredSize
 * Purpose: returns the width and height that this canvas wants to be
 */

  public Dimension preferredSize() {
    // Before draw creates the canvas, a fixed 200 x 25 is reported.
    if ( myCanvas != null )
      return myCanvas.preferredSize();
    else
      return new Dimension( 200, 25 );
  }

/**
 * Method: minimumSize
 * Purpose: returns the width and height that this canvas wants to be
 */

  public Dimension minimumSize()
  {
    if ( myCanvas != null )
      return myCanvas.minimumSize();
    else
      return new Dimension( 200, 25 );
  }

 /**
  * Method: setCanvasStrings
  * Purpose: creates strings for the canvas to paint
  */

  private void setCanvasStrings() {
    XAttributeSet linkAttributes = null;
    String processedText; 


    // Adds one canvas string per child, in order, so a string's index equals its child's index;
    // processHyperlink relies on this.
    if (myCanvas != null) {
      // scroll through childElements vector and manage the strings
      myCanvas.clearStrings();
      hyperlink = false;
      Enumeration e = childElements.elements();
      while (e.hasMoreElements()) {
        XElement nextElement = (XElement) e.nextElement(); 
        // A start tag sets its flag and its ending element clears it. Nesting is not counted, so
        // one closing tag clears the flag however many were opened.
        if (nextElement.name().equals("b")) {
          if (nextElement.isEndingElement())
            bold = false; 
          else
            bold = true;
        }
        else if (nextElement.name().equals("i")) {
          if (nextElement.isEndingElement())
            italic = false; 
          else
            italic = true;
        }
        else if (nextElement.name().equals("u")) {
          if (nextElement.isEndingElement())
            underlined = false; 
          else
            underlined = true;
        }
        else if (nextElement.name().equals("tt")) {
          if (nextElement.isEndingElement())
              fixedWidth = false; 
            else
              fixedWidth = true;
          }
        else if (nextElement.name().equals("a")) {
          // An opening "a" records its attributes, and each following non-"a" child gets a copy,
          // so a click on that child finds goto, href or action on the child itself.
          if (nextElement.isEndingElement()) {
            linkAttributes = null;
            hyperlink = false;
          }
          else  {
            linkAttributes = nextElement.attributeSet();
            hyperlink = true;
          }
        }
        if (hyperlink && !nextElement.name().equals("a")) {
          nextElement.copyAttributes(linkAttributes);
        }
        // Symbols are expanded with this element's variables and objects before the string is
        // added.
        processedText = SGFunctions.processSymbols( nextElement.text(), variableSet(), objectSet() );
        myCanvas.addString(processedText, bold, italic, underlined, fixedWidth, hyperlink);
      }
    }
  }


  public void draw( Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace, double pct ) {
      // The inner draw overwrites recWidth with the scaled value, truncated. For example, 400 with
      // 0.33 leaves recWidth 132.
      percentage = pct;
      recWidth = recommendedWidth;
      draw( parentWindow, iNewColumn, iNewRow, (int)( recommendedWidth*pct ), singleSpace );
  }


 /**
  * Method: processHyperlink
  * Purpose: handles the processing of a mouse-click on one of the hyperlinked areas in the rich text canvas
  *          a) finds the corresponding XElement that was clicked on (linkElement)
  *          b) if linkElement has a goto attribute, changes relevant variables and calls changeCurrentPanel on its parent
  *          c) if linkElement has a href attribute, displays document specified in href on window specified in href's target
  */

  public void processHyperlink(int linkNumber) {
    String attr; 
    String targetFrame, targetDocument;        // for hrefs
    URL targetURL;                             // ditto
    XElement linkedElement;

    // An index beyond the children does nothing.
    if (linkNumber < childElements.size())
      linkedElement = (XElement)childElements.elementAt(linkNumber);
    else
      return;

    // sg-got-here-by is set before the panel change, so the target panel can read how it was
    // reached.
    if ( linkedElement.attributeExists( "goto" ) ) {
      attr = linkedElement.attributeValue( "goto" );
      // we are going here either by goto or cancel destination attribute
      if (linkedElement.attributeExists( "cancel" ))
        variables.addOrReplaceVariable( "sg-got-here-by", "cancel" );
      else
        variables.addOrReplaceVariable( "sg-got-here-by", "goto" );
      if (parent != null)
        parent.changeCurrentPanel( attr );
    }
    // Independent of goto: an element with both changes panel and shows the document. If there is
    // no target, the current window is used; a null URL shows nothing.
    if (linkedElement.attributeExists("href")) {
        // we've got a href to process
        targetFrame = null;
        if (linkedElement.attributeExists("target")) {
            targetFrame = linkedElement.attributeValue("target");
        }
        targetDocument = linkedElement.attributeValue("href");
        targetURL = SGFunctions.createURL(targetDocument, parent);
        if (targetURL != null) {
            if (targetFrame == null) {
                // no target so open the doc in the current window (and frame)
                parent.getAppletContext().showDocument(targetURL);
            }
            else {
                // link with the frame specified in links target attribute
                parent.getAppletContext().showDocument(targetURL, targetFrame);
            }
        }
    }

    // The action runs last, after any panel change or document request.
    if ( linkedElement.attributeExists( "action" ) ) {
      attr = linkedElement.attributeValue( "action" );
      SGFunctions.valueFromExit( attr, variables, exitObjects );
    }
  }






  public void draw( Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace ) {
    if (isEndingElement() == false) {


      recWidth = recommendedWidth;
      // The canvas is created and filled before layout, so calcSize has strings and fonts when it
      // sizes localPanel.
      myCanvas = new XRichTextCanvas(this);
      addWindow( myCanvas );
      setCanvasStrings();


      // add the local panel to the element panels vector so that the components will be resized
      localPanel = new Panel();
      addWindow( localPanel );
      localPanel.setLayout( new GridBagLayout() );

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 0.3;
      gbc.weighty = 0.0;
      gbc.insets = new Insets( 0, 0, 0, 0 );

      GridBagConstraints c = new GridBagConstraints();
      c.gridx = iNewColumn;
      c.gridy = iNewRow;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.WEST;
      c.weightx = 0.3;
      c.weighty = 0.0;
      c.insets = new Insets( 0, 0, 0, 0 );

      ((GridBagLayout)localPanel.getLayout()).setConstraints( myCanvas, gbc );
      localPanel.add( myCanvas );


     // Takes the recommended width, and the height the canvas needs after wrapping at textWidth.
     localPanel.resize( new Dimension( recommendedWidth, myCanvas.calcSize().height ) );


      ((GridBagLayout)parentWindow.getLayout()).setConstraints( localPanel, c );
      parentWindow.add( localPanel );

    }

  }


}
