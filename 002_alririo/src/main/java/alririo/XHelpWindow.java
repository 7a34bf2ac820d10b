/*
 * Shows an XPanel's help content in a top-level window sized from the screen and from the panel's
 * size attributes. The constructor lays out a growing ComponentScroller above a centered Ok button
 * and then calls setPanel. setPanel can also be called later to swap in another panel: it measures
 * the window with frameSize, replaces the scrolled panel, lets the XPanel draw into it, sets the
 * title and shows the window. frameSize caps the screen at 1024 by 768, picks a size attribute for
 * that screen class, parses two fractions and centers the resulting rectangle.
 */
package alririo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.StringTokenizer;

/**
 * Frame showing an XPanel's help content in a scroller above an Ok button. Closing always goes
 * through alririo.closeHelp.
 */
public class XHelpWindow extends Frame
{
	Button okButton;
	SmartGuideWindow alririo;
	ComponentScroller scroller;
	XPanel helpPanel;
	Panel localPanel;
	
	public XHelpWindow(XPanel panel, SmartGuideWindow sgWnd)
	{
		super();
		alririo = sgWnd;
		Panel buttonPanel = new Panel();
		okButton = new Button("  Ok  ");
		setLayout(new GridBagLayout());
		
		// Add the scrolling component
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0;
		c.weighty = 1.0;
		// Weights of 1.0 in both directions let the scroller take all extra space, with a 10-pixel
		// margin on every side except the bottom.
		c.insets = new Insets(10, 10, 0, 10);
		scroller = new ComponentScroller();
		((GridBagLayout)getLayout()).setConstraints(scroller, c);
		add(scroller);

		// Add the OK button to the dialog
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout)getLayout()).setConstraints(okButton, c);
		add(okButton);

		setBackground(Color.white);
		setPanel(panel);
	}
	public void setPanel(XPanel panel)
	{
		int width = frameSize(panel).width;
		int height = frameSize(panel).height;
		helpPanel = panel;
		// The previous content panel is emptied and hidden before a new one replaces it in the
		// scroller.
		if (localPanel != null)
		{
			localPanel.removeAll();
			localPanel.hide();
		}
		// Now create a Panel which will comprise the local scrolling panel
		localPanel = new Panel();
		localPanel.setLayout(new GridBagLayout());
		scroller.setComponent(localPanel);

		// The content is drawn 30 pixels narrower than the window width from frameSize.
		panel.draw(localPanel, width - 30);
		String title;
		if (panel.attributeExists("title"))
			title = panel.attributeValue("title");
		else
			title = "SmartGuide Help";
		setTitle(title);
		resize(width, height);
		this.show();
		requestFocus();
	}
	public XPanel panel()
	{
		return helpPanel;
	}
	public boolean handleEvent(Event evt)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			alririo.closeHelp();
		}
		else if (evt.id == Event.ACTION_EVENT  &&  
						 evt.target == okButton)
		{
			alririo.closeHelp();
		}
		// Both close paths still pass the event on to the Frame's own handling.
		return super.handleEvent(evt);
	}
	public Rectangle frameSize(XPanel panel)
	{
		Rectangle r;
		Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Now calculate the percentage of the screen that we'll end up being in terms of width and height
		String sizeAttr = new String("(.5, .75)");
		// The screen is capped at 1024 by 768, so a 1280 by 1024 screen is treated as 1024 by 768
		// and falls in the high-res class.
		if (desktopSize.width > 1024)
			desktopSize.width = 1024;
		if (desktopSize.height > 768)
			desktopSize.height = 768;
		// High-res needs both sides above 800 by 600 and low-res needs both below it. Anything
		// else is medium, including exactly 800 by 600 or 1024 by 600.
		if (desktopSize.width > 800  &&  desktopSize.height > 600)
		{
			if (panel.attributeExists("high-res-size"))
				sizeAttr = panel.attributeValue("high-res-size");
		}
		else if (desktopSize.width < 800  &&  desktopSize.height < 600)
		{
			if (panel.attributeExists("low-res-size"))
				sizeAttr = panel.attributeValue("low-res-size");
		}
		else
		{
			if (panel.attributeExists("med-res-size"))
				sizeAttr = panel.attributeValue("med-res-size");
		}

		// Parse the percentages out of the data.
		StringTokenizer st = new StringTokenizer(sizeAttr, ",");
		Float widthPct = new Float(.75f);
		Float heightPct = new Float(.75f);
		String nextWord = st.nextToken();
		// Without a leading parenthesis, the width stays at 0.75.
		if (nextWord.startsWith("("))
		{
			try
			{
				widthPct = new Float(nextWord.substring(1));
			}
			catch (NumberFormatException e)
			{
				widthPct = new Float(.75f);
			}
		}
		nextWord = st.nextToken();
		try
		{
			heightPct = new Float(nextWord.replace(')', ' '));
		}
		catch (NumberFormatException e)
		{
			heightPct = new Float(.75f);
		}
		// With 1024 by 768 and (.5, .75), x = 1024 × 0.5 / 2 = 256, y = 768 × 0.25 / 2 = 96, and
		// the size is 512 by 576, so the window is centered.
		r = new Rectangle((int)(desktopSize.width * (1 - widthPct.floatValue()) / 2),
									    (int)(desktopSize.height * (1 - heightPct.floatValue()) / 2),
									    (int)(desktopSize.width * widthPct.floatValue()),
									    (int)(desktopSize.height * heightPct.floatValue()));
									  
		return r;
	}
}
