package alririo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A thin Canvas filled with its colour, used for rules and table lines. The layout stretches it.
 */
public class XLine extends Canvas {
	public XLine() {
		this(Color.black);
	}

	public XLine(Color lineColor) {
		super();
		setForeground(lineColor);
	}

	public Dimension preferredSize() {
		return new Dimension(1, 1);
	}

	public Dimension minimumSize() {
		return preferredSize();
	}

	public void paint(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, 0, size().width, size().height);
	}
}
