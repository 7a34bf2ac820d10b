/*
 * Draws a bulleted list in a panel of its own: each "li" child gets a narrow placeholder and an
 * asterisk prefix drawn as rich text, then the child itself goes in a third column, with blank
 * canvases between items. toString writes the children back inside ul tags.
 */
package alririo;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;

public class XUnorderedListElement extends XCompoundElement {
	public XUnorderedListElement() {
	   super();
	}

	private Panel localPanel;

	public XUnorderedListElement(XVariableSet newVars) {
		super(newVars);
	}


	public XUnorderedListElement(XElement existingElement) {
		super(existingElement);
	}

	
	public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
	 	if (!isEndingElement()) {
	 		// Items are separated by a 5-pixel top inset on each spacer, or by none when
	 		// singleSpace is set.
	 		int space = 5;
	 		int indent = SGTags.INDENT_SIZE;

	 		if ( singleSpace ) {
	 			space = 0;
	 		}

			int row = 1;
			localPanel = new Panel();			// Allocate a new panel
			addWindow(localPanel);

			localPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx			= 0;
			c.gridy			= 1;
			c.gridwidth 	= 2;
			c.gridheight	= 1;
			c.fill			= GridBagConstraints.NONE;
			c.anchor		= GridBagConstraints.NORTH;		
			c.weightx		= .3;
			c.weighty		= 0;
			c.insets		= new Insets(0,0,0,0);

			// Row 0 holds a placeholder as wide as the indent and spanning two columns, which
			// fixes the width of the bullet area; later cells span one column.
			c.gridy = row-1;
			XPlaceHolder indenter = new XPlaceHolder();
			indenter.setMinimumSize( new Dimension( indent, 0 ) );
			((GridBagLayout) localPanel.getLayout()).setConstraints(indenter, c);
			localPanel.add(indenter);
			c.gridwidth = 1;

			for (Enumeration e = childElements.elements(); e.hasMoreElements();) {
				XElement nextEl = (XElement) e.nextElement();

				// Only li children get a bullet; other children still go in column 2, with an
				// empty bullet area. The indent is split 40/60: if it were 20, the placeholder
				// would be 8 wide and the asterisk would get 12.
				if ( nextEl.name().equals("li") ) {
					indenter = new XPlaceHolder();
					indenter.setMinimumSize( new Dimension( (int)(indent*.4), 0 ) );
					c.gridx = 0;
					c.gridy = row;
					((GridBagLayout) localPanel.getLayout()).setConstraints(indenter, c);
					localPanel.add(indenter);

					XElement	newEl;

					// The asterisk is a p element wrapped in a rich text element, so it is drawn
					// like ordinary paragraph text.
					newEl = new XElement(this);
					newEl.setName("p");
					newEl.setText("*");
					
					XRichTextElement prefix = new XRichTextElement(newEl);
					prefix.addElement(newEl);
					prefix.draw( localPanel, 1, row, (int)(indent*.6), singleSpace ); 
				}

				nextEl.draw(localPanel, 2, row++, recommendedWidth, singleSpace, .9); 

				// A spacer follows each item but the last and takes a row of its own, so items sit
				// on rows 1, 3, 5. c keeps these insets afterwards, including when the panel is
				// placed in its parent.
				if ( e.hasMoreElements() ) {
					Canvas spacer = new Canvas();
					c.gridy = row++;
					c.insets	= new Insets(space,0,0,0);
					((GridBagLayout) localPanel.getLayout()).setConstraints(spacer, c);
					localPanel.add(spacer);
				}
			}

			// The parent's layout must be a GridBagLayout, or the cast below fails.
			c.gridx 		= iNewColumn;
			c.gridy 		= iNewRow;
			c.anchor		= GridBagConstraints.WEST;
			
			((GridBagLayout) parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);
  		}
	}


	public String toString(){
		String returnString = new String();

		returnString += "<ul ";
		returnString += attributeSet().toString();
		returnString += ">\n";

		for (Enumeration e = childElements.elements(); e.hasMoreElements();) {
			XElement nextEl = (XElement) e.nextElement();

			returnString += nextEl.toString();
			returnString += "\n";
		}

		returnString += "</ul>\n";

		return returnString;
	}

}
