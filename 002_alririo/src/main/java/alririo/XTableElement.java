/*
 * Builds an AWT grid for a table element by walking its children in order: a "tr" starts a new row
 * and each "th" or "td" opens a new cell panel in that row. Any other child is drawn into the most
 * recent cell panel. Cells sit at even grid positions, leaving the odd rows and columns between
 * them for border and separator lines. Column widths come from the "colspec" attribute as
 * fractions of the recommended width. A filler on the right takes up width the columns leave
 * unused.
 */
package alririo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *	Container for a table element.  The individual table cells are
 *	assigned to columns and rows when the table is drawn.
 *
 *	@see XTableRowElement
 *	@see XElement
 */

public class XTableElement extends XCompoundElement {

	private Panel localPanel;	// Panel for drawing the table on

	/**
	 * Records the width passed to the latest draw call.
	 */
	private int recWidth; // Width of table cell

	public XTableElement() {

		super();

	}

	public XTableElement(XElement existingElement) {

		super(existingElement);

	}

	/** Draws the table into its own panel: each cell gets a panel of its
		own and the child elements are drawn into these cell panels.
		Border and separator lines are added as the attributes allow, and
		the table panel is then added to the parent window.  Nothing is
		drawn for an ending element.
	*/

	public void draw(Panel parentWindow, int iNewColumn, int iNewRow, int recommendedWidth, boolean singleSpace) {
		recWidth = recommendedWidth;

		if (!isEndingElement()) {
			boolean drawBorders = true;
			boolean drawHorizontalLines = true;
			boolean drawVerticalLines = true;

			int numCols = 0;
			int colWidth = 0;
			int row = 0;
			int col = 0;
			int cellRow = 0;
			int cellCol = 0;
			Panel cellPanel = null;

			String nextWord;
			Double nextWidth;
			Vector columnWidths = new Vector(5,5);
			double totalRatio = 0.0;

			if (attributeExists("colspec")) {
				// Tokens without a "w" prefix reuse the last width seen, starting at 0.33; for
				// example "w0.5 x w0.25" gives 0.5, 0.5, 0.25. A "w" token whose rest is not a
				// number makes Double.valueOf throw NumberFormatException.
				nextWidth = new Double(0.33);

				// Lower-casing lets "W0.5" count as a width token too.
				String colspec = attributeValue("colspec").toLowerCase();
				StringTokenizer st = new StringTokenizer(colspec);
				int numWords = st.countTokens();

				for (int i = 0; i < numWords; i++) {
					nextWord = st.nextToken();

					if (nextWord.startsWith("w")) nextWidth = Double.valueOf(nextWord.substring(1));
					columnWidths.addElement(nextWidth);
				}

			}

			localPanel = new Panel();
			addWindow(localPanel);
			localPanel.setLayout(new GridBagLayout());

			// The same constraints object also places the width spacer inside each cell panel, so
			// its 2-pixel margins apply there as well.
			GridBagConstraints c = new GridBagConstraints();	// Constraints for outer layout
 			c.gridx = 0;
 			c.gridy = 0;
 	    		c.gridwidth = 1;
 	    		c.gridheight = 1;

 	   		c.fill = GridBagConstraints.NONE;
 	   		c.anchor = GridBagConstraints.NORTHWEST;
 	   		c.weightx = 0.0;
 	   		c.weighty = 0.0;
			c.insets = new Insets(0, 2, 2, 2);

			GridBagConstraints c2 = new GridBagConstraints();	// Constraints for panel layout in cells
 			c2.gridx = 0;
 			c2.gridy = 0;
 	    		c2.gridwidth = 1;
 	    		c2.gridheight = 1;

 	   		c2.fill = GridBagConstraints.HORIZONTAL;
 	   		c2.anchor = GridBagConstraints.NORTHWEST;
 	   		c2.weightx = 1.0;
 	   		c2.weighty = 1.0;
			c2.insets = new Insets(0, 0, 0, 0);


			for(Enumeration e = childElements.elements(); e.hasMoreElements();) {

				XElement nextEl = (XElement)e.nextElement();

				if (nextEl.name().equals("tr") || nextEl.name().equals("th") || nextEl.name().equals("td")) {

					if (nextEl.name().equals("tr")) {
						row++;
						col = 0;

					} else {
						col++;

					}

					// Each new row or cell restarts the cell's own grid at row 1; the width spacer
					// takes that row and content starts below it.
					cellRow = 1;
					cellCol = 1;

					// Cells that appear before any "tr" are put in row 1.
					if (row == 0) row = 1;

					// A "tr" resets col to 0, so it never gets a cell panel and is not drawn
					// itself.
					if (col > 0) {
						cellPanel = new Panel();				// This is the local cell panel
						addWindow(cellPanel);
						cellPanel.setLayout(new GridBagLayout());

						// Doubling leaves the odd slots free for lines; column 1 of row 1 lands at
						// (2, 2).
						c.gridx = col * 2;
						c.gridy = row * 2;

						double ratio = 0.0;
						// Columns beyond the colspec list get a ratio of 0.3.
						if (columnWidths.size() >= col) {
							ratio = ((Double)columnWidths.elementAt(col - 1)).doubleValue();
						} else {
							ratio = 0.3;
						}

						totalRatio += ratio;

						// Example: ratio 0.5 with a recommended width of 400 gives 0.5 * 400 - 15
						// = 185 pixels.
						colWidth = (int)((ratio * recommendedWidth) - 15.0);

						((GridBagLayout)localPanel.getLayout()).setConstraints(cellPanel, c);
						localPanel.add(cellPanel);

						// Spacer component that sets the minimum width of the cell:

						XPlaceHolder spacer = new XPlaceHolder();
						// The invisible spacer's minimum width is what forces the cell to its
						// computed width.
						spacer.setMinimumSize(new Dimension(colWidth, 0));

						c.gridx = cellCol;
						c.gridy = cellRow++;
						((GridBagLayout)cellPanel.getLayout()).setConstraints(spacer, c);
						cellPanel.add(spacer);
					}

				}

				// numCols ends up as the largest column index seen in any row, which sizes the
				// line grid below.
				if (row > 0 && col > 0) {
					if (col > numCols) numCols = col;

					boolean drawIt = true;

					if (nextEl.name().equals("th") || nextEl.name().equals("td")) {
						int numChildren = ((XCompoundElement)nextEl).childElements.size();

						// A header or data cell with blank text and exactly one child is not
						// drawn, so its content does not appear.
						if(nextEl.text().trim().length() == 0 && numChildren == 1) {
							drawIt = false;
						}
					}

					// cellRow is advanced so that later children drawn into this cell stack below
					// this one.
					if (drawIt) nextEl.draw(cellPanel, cellCol, cellRow++, colWidth, singleSpace);
				}

			}

			// "no-lines" turns off borders and both kinds of separators at once.
			if (attributeExists("no-border") || attributeExists("no-lines")) drawBorders = false;
			if (attributeExists("no-horizontal-lines") || attributeExists("no-lines")) drawHorizontalLines = false;
			if (attributeExists("no-vertical-lines") || attributeExists("no-lines")) drawVerticalLines = false;

 			c.fill = GridBagConstraints.VERTICAL;
 			c.weightx = 0.0;
 			c.weighty = 1.0;
 	    		c.gridwidth = 1;
 	    		// A vertical line spans every grid row from 1 to 2*row+1; with 3 rows it covers
 	    		// rows 1 to 7.
 	    		c.gridheight = (row * 2) + 1;

 			for (int x = 1; x <= numCols + 1; x++) {

				// Lines go in odd grid columns 1, 3, …, 2*numCols+1; with 2 columns the lines at 1
				// and 5 are borders and the line at 3 is a separator.
				if ((x == 1) || (x == (numCols + 1))) {

					if (drawBorders) {
						XLine newLine = new XLine();
						addWindow(newLine);
						c.gridx = (x * 2) - 1;
						c.gridy = 1;

						((GridBagLayout)localPanel.getLayout()).setConstraints(newLine, c);
						localPanel.add(newLine);
					}

				} else if ((x > 1) || (x < (numCols + 1))) {

					if (drawVerticalLines) {
						XLine newLine = new XLine();
						addWindow(newLine);
						c.gridx = (x * 2) - 1;
						c.gridy = 1;

						((GridBagLayout)localPanel.getLayout()).setConstraints(newLine, c);
						localPanel.add(newLine);
					}

				}

 			}

 			c.fill = GridBagConstraints.HORIZONTAL;
 			c.weightx = 0.0;
 			c.weighty = 0.0;
 	    		// A horizontal line spans from grid column 1 across all cells and vertical lines,
 	    		// 2*numCols+1 columns wide.
 	    		c.gridwidth = (numCols * 2) + 1;
 	    		c.gridheight = 1;

			for (int y = 1; y <= row + 1; y++) {

				if ((y == 1) || (y == (row + 1))) {

					if (drawBorders) {
						XLine newLine = new XLine();
						addWindow(newLine);
						c.gridx = 1;
						c.gridy = (y * 2) - 1;

						((GridBagLayout)localPanel.getLayout()).setConstraints(newLine, c);
						localPanel.add(newLine);
					}

				} else if ((y > 1) || (y < (row + 1))) {

					if (drawHorizontalLines) {
						XLine newLine = new XLine();
						addWindow(newLine);
						c.gridx = 1;
						c.gridy = (y * 2) - 1;

						((GridBagLayout)localPanel.getLayout()).setConstraints(newLine, c);
						localPanel.add(newLine);
					}

				}

 			}

 			// Add an empty placeholder that takes up the remaining width:

			if (totalRatio < 1.0){
				XPlaceHolder spacer = new XPlaceHolder();
				spacer.setMinimumSize(new Dimension(0, 0));
				// The filler sits just right of the last line column, and its weightx of 1.0
				// absorbs extra horizontal space.
				c.gridx = (numCols * 2) + 2;
				c.gridy = 1;
    			c.gridwidth = 1;
    			c.gridheight = 1;
    			c.fill = GridBagConstraints.HORIZONTAL;
    			c.anchor = GridBagConstraints.WEST;
    			c.weightx = 1.0;
    			c.weighty = 0.0;
 				c.insets = new Insets(0, 0, 0, 0);
				((GridBagLayout)localPanel.getLayout()).setConstraints(spacer, c);
				localPanel.add(spacer);
			}

 			c.gridx = iNewColumn;
 			c.gridy = iNewRow;
    			c.gridwidth = 1;
    			c.gridheight = 1;
    			c.fill = GridBagConstraints.HORIZONTAL;
    			c.anchor = GridBagConstraints.WEST;
    			// weightx 1.0 lets the whole table panel stretch horizontally in the parent's
    			// layout.
    			c.weightx = 1.0;
    			c.weighty = 0.0;
 			c.insets = new Insets(0, 0, 0, 0);
			((GridBagLayout)parentWindow.getLayout()).setConstraints(localPanel, c);
			parentWindow.add(localPanel);

		}

	}

	private void addVerticalLine(Panel currentPanel, GridBagConstraints c) {

		XLine newLine = new XLine();
		// The insets are cloned before being zeroed in place, so the caller's margins can be
		// restored afterwards.
		Insets oldInsets = (Insets)c.insets.clone();

		c.insets.bottom = 0;
		c.insets.left = 0;
		c.insets.top = 0;
		c.insets.right = 0;
		c.fill = GridBagConstraints.VERTICAL;

    		int oldFill = c.fill;
    		c.gridwidth = 1;
		int oldGridwidth = c.gridwidth;
   		((GridBagLayout)currentPanel.getLayout()).setConstraints(newLine, c);
		currentPanel.add(newLine);

		c.fill = oldFill;
		c.gridwidth = oldGridwidth;
		c.insets = oldInsets;

	}

	private void addHorizontalLine(Panel currentPanel, GridBagConstraints c) {

		XLine newLine = new XLine();
		Insets oldInsets = (Insets)c.insets.clone();

		c.insets.bottom = 0;
		c.insets.left = 0;
		c.insets.top = 0;
		c.insets.right = 0;

    		int oldGridx = c.gridx;
		c.gridx = 0;
    		int oldFill = c.fill;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		int oldGridwidth = c.gridwidth;
    		// REMAINDER makes the line run from column 0 to the end of its grid row. The caller's
    		// insets, gridx, fill and gridwidth are put back afterwards.
    		c.gridwidth = GridBagConstraints.REMAINDER;
   		((GridBagLayout)currentPanel.getLayout()).setConstraints(newLine, c);
		currentPanel.add(newLine);

		c.insets = oldInsets;
		c.gridx = oldGridx;
		c.fill = oldFill;
		c.gridwidth = oldGridwidth;

	}

}
