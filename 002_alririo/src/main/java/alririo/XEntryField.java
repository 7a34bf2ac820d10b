/*
 * TextField bound to an XEntryElement: handleEvent forwards each event to the element after the
 * field's own handling and returns the element's answer. preferredSize keeps the field no wider
 * than the element's recommendedWidth.
 */
package alririo;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.TextField;

public class XEntryField extends TextField
{
    private XEntryElement entry; // The element that receives this field's events

    public XEntryField(XEntryElement pEntry, int size)
    {
        super(size);
        entry = pEntry;
    }

    public XEntryField(XEntryElement pEntry)
    {
        entry = pEntry;
    }

    public boolean handleEvent(java.awt.Event evt)
    {
        super.handleEvent(evt);
        return entry.handleEvent(evt);
    }

    public boolean lostFocus(java.awt.Event evt, Object whichAction)
    {
        return false;
    }

    public Dimension preferredSize()
    {
        int recWidth;

        // Never grow wider than the width the element recommends
        recWidth = entry.recommendedWidth();
        if (recWidth > 0)
        {
            // A recommendation of 250 with a natural width of 300 gives 250 at the natural height;
            // a non-positive recommendation keeps the natural size.
            if (super.preferredSize().width > recWidth)
            {
                return new Dimension(recWidth, super.preferredSize().height);
            }
            else
                return super.preferredSize();
        }
        else
            return super.preferredSize();
    }

}

/* vim: expandtab tabstop=4 cindent 
*/
