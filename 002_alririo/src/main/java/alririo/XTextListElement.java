/*
 * Lays out a compound element's children as a vertical stack inside a panel of its own, and writes
 * them back as markup. Building from an existing element maps its style attribute onto one of four
 * number styles, and "arabic" stays otherwise. draw asks each child to draw itself into a new
 * GridBagLayout panel, then attaches that panel to the parent at the requested cell. toString
 * wraps the text of each child in sl tags.
 */
package alririo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;

public class XTextListElement extends XCompoundElement {
	public XTextListElement() {
	   super();
	}

	private String numberStyle = new String("arabic");

	private Panel localPanel;

	public XTextListElement(XVariableSet newVars) {
		super(newVars);
	}


	/**
	 * Each style accepts a long name or a one-letter form, so "I" and "roman" both give roman; an
	 * unknown value keeps the default.
	 */
	public XTextListElement(XElement existingElement) {
		super(existingElement);
		if (attributeExists("style")) {
			String style = attributeValue("style");
			if (style.equals("roman") || style.equals("I")) {
				numberStyle = new String("roman");
			}
			else if (style.equals("romanLower") || style.equals("i")) {
				numberStyle = new String("romanLower");
			}
			else if (style.equals("alpha") || style.equals("A")) {
				numberStyle = new String("alpha");
			}
			else if (style.equals("alphaLower") || style.equals("a")) {
				numberStyle = new String("alphaLower");
			}
		}
	}

	
	public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
	 	if (!isEndingElement()) {
			localPanel = new Panel();			// Allocate a new panel
			addWindow(localPanel);

			localPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx			= 0;
			c.gridy			= 0;
			c.gridwidth 	= 1;
			c.gridheight	= 1;
			c.fill			= GridBagConstraints.NONE;
			c.anchor		= GridBagConstraints.WEST;		
			c.weightx		= .3;
			c.weighty		= 0;
			c.insets		= new Insets(0,0,0,0);

			int row = 1;
			// Children take column 1 at rows 1, 2, 3 and so on in order; they place themselves, so
			// c is used only for this panel.
			for (Enumeration e = childElements.elements(); e.hasMoreElements();) {
				XElement nextEl = (XElement) e.nextElement();

				nextEl.draw(localPanel, 1, row++, recommendedWidth, singleSpace); 
			}

			// Reusing c with only the cell changed keeps the WEST anchor and zero insets; the
			// parent must already use a GridBagLayout or the cast fails.
			c.gridx = iNewColumn;
			c.gridy = iNewRow;
			
			((GridBagLayout) parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);
		}
	}


	public String toString(){
		String returnString = new String();

		returnString += "<sl ";
		returnString += attributeSet().toString();
		returnString += ">\n";

		for (Enumeration e = childElements.elements(); e.hasMoreElements();) {
			XElement nextEl = (XElement) e.nextElement();

			returnString += nextEl.toString();
			returnString += "\n";
		}

		returnString += "</sl>\n";

		return returnString;
	}

}
