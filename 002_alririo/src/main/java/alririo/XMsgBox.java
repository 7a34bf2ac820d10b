/*
 * Shows a modal 400 by 200 dialog with text rendered as rich text above a centered Ok button. The
 * text goes into a temporary "p" element built from the window's variables and objects. That
 * element is wrapped in an XRichTextElement and drawn 20 pixels narrower than the dialog. Any
 * action event, such as pressing Ok, disposes the dialog.
 */
package alririo;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class XMsgBox extends Dialog
{
	XRichTextElement richText;
	Dialog dialog;
	
	public XMsgBox(Frame frame, String title, String text, SmartGuideWindow alririo)
	{
		super(frame, title, true);
		int width = 400;
		int height = 200;
		resize(width, height);
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
		add("South", buttonPanel);
		buttonPanel.add(new Button("Ok"));
		Panel textPanel = new Panel();
		textPanel.setLayout(new GridBagLayout());
		add("Center", textPanel);

		XElement tempElement = new XElement(alririo.variables(), alririo.objects(), alririo);
		tempElement.setName("p");
		tempElement.setText(text);
		richText = new XRichTextElement(tempElement);
		richText.addElement(tempElement);
		richText.draw(textPanel, 1, 1, width - 20,true);
	}
	public boolean action(Event evt, Object what)
	{
		this.dispose();
		return true;
	}
}
