package alririo;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;

// List element whose items are drawn as push buttons

public class XActionListElement extends XCompoundElement
{
	private	Panel	localPanel;
	public XActionListElement()
	{
	}
	public XActionListElement(XVariableSet newVars)
	{
		super(newVars);
	}
	public XActionListElement(XElement existingElement)
	{
		super(existingElement);
	}
// List items (li) are stored as push elements
	public void addElement(XElement existingElement)
	{
		// Only "li" children are wrapped as push elements; any other child is drawn as it is.
		if (existingElement.name().equals("li"))
		{
			XPushElement newPush = new XPushElement(existingElement);
			newPush.setParentWindow(parentWindow());
			super.addElement(newPush);
		}
		else
		{
			super.addElement(existingElement);
		}
	}
	/** 
		*  Draw the element on the panel 
		* @param	parentWindow		A panel to which the panel created by this element will be added
		* @param	iNewColumn	the column that this element will be drawn in
		* @param	iNewRow	the row that this element will be drawn in
	*    @param    recommendedWidth		the recommended width for this element (includes all its children). 
	*    @param    singleSpace			whether to use the smaller vertical space between the buttons
	*/
	public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace)
	{
		// An ending element draws nothing.
		if (!isEndingElement())
		{
			int	left	=	0;  //	Base	(default)	value
			int	space	=	10; //	Standard	vertical	space
			if (singleSpace)
            {
				space	=	5;
            }

			localPanel	=	new	Panel();
			addWindow(localPanel);
			localPanel.setLayout(new GridBagLayout());
			GridBagConstraints	c	=	new	GridBagConstraints();
			// The spacer canvas takes the spare width through weightx 1.0. In column 2 it keeps
			// the buttons in column 1 at the left, and in column 0 (with "right") it pushes them
			// right. "indent" also gives the whole panel a 20-pixel left inset.
			int	iSpacer = 2;
			if (attributeExists("right"))
            {
				iSpacer = 0;
            }
			if (attributeExists("left")	||	attributeExists("right")	|| attributeExists("indent"))
			{//		Set	left	hand	margin
				Canvas spacer	=	new	Canvas();
				c.gridx	=	iSpacer;
				c.gridy	=	1;
				c.gridwidth	=	1;
				c.gridheight	=	1;
				c.fill	=	c.HORIZONTAL;
				c.anchor	=	c.WEST;
				c.weightx	=	1.0;
				c.weighty	=	0.0;
				((GridBagLayout)localPanel.getLayout()).setConstraints(spacer	,	c);
				localPanel.add(spacer);
                if (attributeExists("indent"))
                {
                    left = SGTags.INDENT_SIZE;
                }
			}

			// Buttons and gap canvases alternate rows, so three items use rows 1, 3 and 5 with
			// gaps in rows 2 and 4. Each gap has a top inset of 10, or 5 when singleSpace.
			int	newColumn	=	1;
			int	newRow=1;
			c.gridx	=	newColumn;
			c.gridwidth	=	1;
			c.gridheight	=	1;
			c.fill	=	c.NONE;
			c.anchor	=	c.WEST;
			c.weightx	=	0.0;
			c.weighty	=	0.0;
			c.insets	=	new	Insets(space,	0,	0,	0);
			Enumeration	e	=	super.childElements.elements();
			while (e.hasMoreElements())
			{
				XElement nextEl	=	(XElement)e.nextElement();
				nextEl.draw(localPanel,	newColumn,	newRow++,	recommendedWidth,	singleSpace);
				if (e.hasMoreElements())
				{
					c.gridy		=	newRow++;
					Canvas	spacer	=	new	Canvas();
					(	(GridBagLayout)localPanel.getLayout()	).setConstraints(spacer,	c);
					localPanel.add(spacer);
				}
			}
			c.gridx	=	iNewColumn;
			c.gridy	=	iNewRow;
			c.gridwidth	=	1;
			c.gridheight	=	1;
			c.fill	=	c.HORIZONTAL;
			c.anchor	=	c.WEST;
			c.weightx	=	0.0;
			c.weighty	=	0.0;
			c.insets	=	new	Insets(0,	left,	0,	0);
			((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel,	c);
			parentWindow.add(localPanel);
		}
	}
	/**
	 * Every child whose window contains the event receives it. The value returned is the result of
	 * the last such child, or false if there is none.
	 */
	public boolean handleEvent(Event evt)
	{
		boolean	processed	=	false;
        Enumeration	e	=	super.childElements.elements();
		while (e.hasMoreElements())
		{
			XElement	nextEl	=	(XElement)e.nextElement();
			if (nextEl.containsWindow(evt))
			{
				processed	=	nextEl.handleEvent(evt);
			}
		}
		return	processed;
	}
	/**
	 * Writes an <al> tag with its attributes, each child on its own line, and a closing </al>.
	 */
	public String	toString()
	{
		String	returnString	=	new	String();
		returnString	+=	"<al ";
		returnString	+=	attributeSet().toString();
		returnString	+=	">\n";
		Enumeration	e	=	super.childElements.elements();
		while (e.hasMoreElements())
		{
			XElement	nextEl	=	(XElement)e.nextElement();
			returnString	+=	nextEl.toString();
			returnString	+=	"\n";
		}
		returnString	+=	"</al>\n";
		return	returnString;
	}
}
