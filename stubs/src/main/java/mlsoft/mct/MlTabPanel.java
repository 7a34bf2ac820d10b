/*
 * Small stand-in replacement for the mlsoft.mct AWT toolkit, written for this project.
 * Only the members its callers use are provided.
 */
package mlsoft.mct;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * A row (or rows, tabsPerRow to a row) of labelled tabs over one content area. The
 * component(s) added with add(Component) fill the area under the tabs, whichever tab is
 * selected. A click on a tab selects it and posts an ACTION_EVENT with the tab panel as
 * target and the tab's label as arg. The first tab added is selected.
 */
public class MlTabPanel extends MlPanel
{
  static final int GAP = 2;       // margin round the tabs and the content area

  private Vector tabs = new Vector();
  private int current = -1;
  private int tabsPerRow = 0;     // 0: all tabs in one row

  public MlTabPanel()
  {
    super();
    setLayout(null);
  }

  void valueChanged(String name, Object v)
  {
    if (name.equals("tabsPerRow")) {
      tabsPerRow = Math.max(0, intValue(v, tabsPerRow));
      invalidate();
      repaint();
    }
  }

  public void addTab(String label)
  {
    tabs.addElement(label == null ? "" : label);
    if (current < 0)
      current = 0;
    invalidate();
    repaint();
  }

  /** Selects tab index (none when out of range); with notify the ACTION_EVENT is posted. */
  public void showPage(int index, boolean notify)
  {
    current = (index >= 0 && index < tabs.size()) ? index : -1;
    repaint();
    if (notify && current >= 0)
      postEvent(new Event(this, Event.ACTION_EVENT, tabs.elementAt(current)));
  }

  public boolean handleEvent(Event evt)
  {
    if (evt.id == Event.MOUSE_DOWN && evt.target == this) {
      int tab = tabAt(evt.x, evt.y);
      if (tab >= 0) {
        current = tab;
        repaint();
        postEvent(new Event(this, evt.when, Event.ACTION_EVENT, evt.x, evt.y, 0,
                            evt.modifiers, tabs.elementAt(tab)));
        return true;
      }
    }
    return super.handleEvent(evt);
  }

  // ---------------- geometry ----------------

  private Font tabFont()
  {
    Font f = getFont();
    return (f != null) ? f : new Font("Dialog", Font.PLAIN, 12);
  }

  private FontMetrics metrics()
  {
    return Toolkit.getDefaultToolkit().getFontMetrics(tabFont());
  }

  private int perRow()
  {
    int n = Math.max(1, tabs.size());
    return (tabsPerRow > 0) ? Math.min(tabsPerRow, n) : n;
  }

  private int tabRows()
  {
    return (tabs.size() + perRow() - 1) / perRow();
  }

  private int tabHeight()
  {
    return metrics().getHeight() + 8;
  }

  /** Width a tab would like: the widest label plus padding. */
  private int naturalTabWidth()
  {
    FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(
        new Font(tabFont().getName(), Font.BOLD, tabFont().getSize()));
    int w = 40;
    for (int i = 0; i < tabs.size(); i++)
      w = Math.max(w, fm.stringWidth((String)tabs.elementAt(i)) + 16);
    return w;
  }

  private int tabWidth()
  {
    return Math.max(1, Math.min(naturalTabWidth(), (size().width - 2 * GAP) / perRow()));
  }

  private int tabAreaHeight()
  {
    return GAP + tabRows() * tabHeight();
  }

  private int tabAt(int x, int y)
  {
    if (y < GAP || y >= tabAreaHeight() || x < GAP)
      return -1;
    int col = (x - GAP) / tabWidth();
    if (col >= perRow())
      return -1;
    int tab = ((y - GAP) / tabHeight()) * perRow() + col;
    return (tab < tabs.size()) ? tab : -1;
  }

  public Dimension preferredSize()
  {
    int w = perRow() * naturalTabWidth();
    int h = 0;
    for (int i = 0; i < countComponents(); i++) {
      Dimension d = getComponent(i).preferredSize();
      w = Math.max(w, d.width);
      h = Math.max(h, d.height);
    }
    return new Dimension(w + 2 * GAP + 2, tabAreaHeight() + h + GAP + 2);
  }

  public Dimension minimumSize()
  {
    return preferredSize();
  }

  /** The content component(s) fill the area under the tabs. */
  public void layout()
  {
    Dimension d = size();
    int top = tabAreaHeight() + 1;
    for (int i = 0; i < countComponents(); i++) {
      Component c = getComponent(i);
      c.reshape(GAP + 1, top, Math.max(0, d.width - 2 * GAP - 2),
                Math.max(0, d.height - top - GAP - 1));
    }
  }

  // ---------------- painting ----------------

  public void paint(Graphics g)
  {
    Dimension d = size();
    Font plain = tabFont();
    Font bold = new Font(plain.getName(), Font.BOLD, plain.getSize());
    int tw = tabWidth();
    int th = tabHeight();
    int per = perRow();
    int area = tabAreaHeight();

    // frame round the content area
    g.setColor(Color.white);
    g.drawLine(GAP, area, GAP, d.height - GAP - 1);
    g.drawLine(GAP, area, d.width - GAP - 1, area);
    g.setColor(Color.gray);
    g.drawLine(d.width - GAP - 1, area, d.width - GAP - 1, d.height - GAP - 1);
    g.drawLine(GAP, d.height - GAP - 1, d.width - GAP - 1, d.height - GAP - 1);

    for (int i = 0; i < tabs.size(); i++) {
      int x = GAP + (i % per) * tw;
      int y = GAP + (i / per) * th;
      boolean sel = (i == current);
      g.setColor(sel ? Color.white : Color.lightGray);
      g.fillRect(x + 1, y + 1, tw - 2, th - 1);
      g.setColor(Color.gray);
      g.drawLine(x, y + 2, x, y + th - 1);
      g.drawLine(x + 2, y, x + tw - 3, y);
      g.drawLine(x, y + 2, x + 2, y);
      g.setColor(Color.darkGray);
      g.drawLine(x + tw - 1, y + 2, x + tw - 1, y + th - 1);
      g.drawLine(x + tw - 3, y, x + tw - 1, y + 2);
      if (sel && y + th == area) {            // selected tab opens into the content area
        g.setColor(Color.white);
        g.drawLine(x + 1, area, x + tw - 2, area);
      }
      Font f = sel ? bold : plain;
      FontMetrics fm = g.getFontMetrics(f);
      String label = (String)tabs.elementAt(i);
      Graphics cg = g.create(x + 4, y + 1, Math.max(0, tw - 8), th - 1);
      cg.setFont(f);
      cg.setColor(Color.black);
      int lx = Math.max(0, (tw - 8 - fm.stringWidth(label)) / 2);
      cg.drawString(label, lx, (th - 1 - fm.getHeight()) / 2 + fm.getAscent());
      cg.dispose();
    }
  }
}
