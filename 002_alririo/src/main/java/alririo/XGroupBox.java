package alririo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Panel with an etched border drawn as dark lines plus white lines offset one pixel, and an
 * optional title set into a gap in the top edge.
 */
public class XGroupBox extends Panel
{
	protected static final int TOP_LINE_BEGIN_SEGMENT_LENGTH = 10;
	protected static final int MIN_TOP_LINE_END_SEGMENT_LENGTH = 5;
	protected static final int TOP_LINE_GAP = 5;
	
	protected String title;
	
	public XGroupBox(String title)
	{
		super();
		this.title = title;
	}
	public XGroupBox()
	{
		this(null);
	}
	public void setTitle(String title)
	{
		this.title = title;
		repaint();
	}
	public String getTitle()
	{
		return title;
	}
	/**
	 * The top inset is the title's full text height so children sit below it. Two pixels elsewhere
	 * leave room for the double border line.
	 */
	public Insets insets()
	{
		// Leave room at the top for the title, if there is one.
		if (title != null)
		{
			FontMetrics fMetrics = getFontMetrics(getFont());
			
			int topInset = fMetrics.getMaxAscent() + fMetrics.getMaxDescent();
			return new Insets(topInset, 2, 2, 2);
		}
		else
		{
			return new Insets(2, 2, 2, 2);
		}
	}
	public Dimension minimumSize()
	{
		Dimension superdim = super.minimumSize();

		if (title != null)
		{
			FontMetrics fMetrics = getFontMetrics(getFont());
			// 15 matches stringStartX in paint. Example: a title 60 wide needs 15 + 60 + 5 + 5 =
			// 85 pixels.
			int minWidth = 15;
			minWidth += fMetrics.stringWidth(title);
			minWidth += TOP_LINE_GAP;
			minWidth += MIN_TOP_LINE_END_SEGMENT_LENGTH;
			
			// Now determine how wide we should make the panel.
			int newWidth = Math.max(superdim.width, minWidth);
			// Height covers the title text plus at least a 5-pixel stub of the side lines.
			int newHeight = Math.max(superdim.height, fMetrics.getMaxAscent() + fMetrics.getMaxDescent() +
							MIN_TOP_LINE_END_SEGMENT_LENGTH);
			return new Dimension(newWidth, newHeight);
		}
		else
		{
			return superdim;
		}		
	}
	public void paint(Graphics g)
	{
		super.paint(g);
		Rectangle boxBounds = bounds();
		
		// Save the passed-in pen color
		Color currentColor = g.getColor();
		
		// Set up the coordinates of the box.
		int x1 = 0;
		int y1 = 0;
		// The box stops 2 pixels short of the right and bottom edges so the white lines drawn at
		// +1 still fall inside the panel.
		int x2 = boxBounds.width - 2;
		int y2 = boxBounds.height - 2;
		if (title != null)
		{
			FontMetrics fMetrics = getFontMetrics(getFont());
			int stringWidth = fMetrics.stringWidth(title);
			// The top edge runs through the middle of the title's ascent, so the text sits across
			// the border.
			int topLineY = fMetrics.getMaxAscent() / 2;
			int stringStartX = 15;
			int topLineRightBegin = x1;
			topLineRightBegin += stringStartX;
			topLineRightBegin += stringWidth;
			// Example: a title 60 wide gives 15 + 60 + 5 = 80. The top line resumes there, and the
			// left stub ends at 10, leaving a gap around the text.
			topLineRightBegin += TOP_LINE_GAP;
		
			// Draw a very short section of the top of the group box before the beginning of the text
			g.drawLine((x1 + TOP_LINE_BEGIN_SEGMENT_LENGTH), (y1 + topLineY), x1, (y1 + topLineY));

			// Draw the left line of the group box
			g.drawLine(x1, (y1 + topLineY), x1, y2);
			
			// Draw the bottom line of the group box
			g.drawLine(x1, y2, x2, y2);
			
			// Draw the right line of the group box
			g.drawLine(x2, y2, x2, y1 + topLineY);

			// Draw a very short section of the top of the group box to end the main top section
			g.drawLine(x2, y1 + topLineY, topLineRightBegin, y1 + topLineY);

			// Now draw the "highlight" edges, i.e., draw each of the lines just described with
			// the color white 1 pixel down and to the right of the original lines.
			g.setColor(Color.white);

			// Draw a very short section of the top of the group box before the beginning of the text
			g.drawLine((x1 + TOP_LINE_BEGIN_SEGMENT_LENGTH), (y1 + topLineY) + 1, x1 + 1, (y1 + topLineY) + 1);

			// Draw the left line of the group box
			g.drawLine(x1 + 1, (y1 + topLineY) + 1, x1 + 1, y2 - 1);
			
			// Draw the bottom line of the group box
			g.drawLine(x1, y2 + 1, x2 + 1, y2 + 1);
			
			// Draw the right line of the group box
			g.drawLine(x2 + 1, y2 + 1, x2 + 1, y1 + topLineY);

			// Draw a very short section of the top of the group box to end the main top section
			g.drawLine(x2 - 1, (y1 + topLineY) + 1, topLineRightBegin, (y1 + topLineY) + 1);
			
			// The caller's color is restored before the title is drawn, so the text is not white.
			g.setColor(currentColor);
			
			// Draw the string at the appropriate point.
			g.drawString(title, stringStartX, y1 + fMetrics.getMaxAscent()); 
		}
		else
		{
			// Don't display text at the top of the group box
			g.drawRect(x1, y1, x2, y2);
			// The white highlight goes one pixel inside the top and left edges and one pixel
			// outside the bottom and right edges.
			g.setColor(Color.white);

			// Draw the top line of the group box
			g.drawLine(x2 - 1, (y1 + 1), x1 + 1, y1 + 1);

			// Draw the left line of the group box
			g.drawLine(x1 + 1, (y1 + 1), x1 + 1, y2 - 1);
			
			// Draw the bottom line of the group box
			g.drawLine(x1, y2 + 1, x2 + 1, y2 + 1);
			
			// Draw the right line of the group box
			g.drawLine(x2 + 1, y2 + 1, x2 + 1, y1);

			g.setColor(currentColor);
		}
	}
}
