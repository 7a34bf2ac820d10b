/*
 * Small stand-in replacement for the mlsoft.mct AWT toolkit, written for this project.
 * Only the members its callers use are provided.
 */
package mlsoft.mct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A simple grid of text cells: heading row(s) and data rows in columns, with row selection.
 * Values used: visibleRows, headingRows, columns, cellFont, simpleWidths ("6c 12c ", Nc is N
 * characters of the cell font, a plain number is pixels, 0 hides the column), simpleHeadings
 * ("A|B"), selectionPolicy (SELECT_SINGLE_ROW, SELECT_MULTIPLE_ROW, SELECT_BROWSE_ROW, anything
 * else means no selection by mouse), cellBackground ("#RRGGBB"), doubleBuffer, layoutFrozen.
 * A click on a data row changes the selection and posts an Event with id 5005 (selection
 * changed) and the grid as target; its arg is the row clicked (an Integer).
 */
public class MlGrid extends MlPanel
{
  static final int SELECT_CHANGED = 5005;
  static final int PAD = 3;                 // space left and right of the text in a cell
  static final int NONE = 0, SINGLE = 1, MULTIPLE = 2, BROWSE = 3;

  private int visibleRows = 6;
  private int headingRows = 0;
  private int columns = 1;
  private Font cellFont = new Font("Dialog", Font.PLAIN, 12);
  private String widthSpec = "";
  private String[] headings = new String[0];
  private int policy = BROWSE;
  private Color cellBackground = Color.white;
  private boolean doubleBuffer = false;
  private boolean frozen = false;

  private Vector rows = new Vector();       // of String[]
  private Vector selected = new Vector();   // of Boolean, parallel to rows
  private int topRow = 0;
  private Scrollbar scroll = new Scrollbar(Scrollbar.VERTICAL);
  private Image offImage;

  public MlGrid()
  {
    super();
    setLayout(null);
    add(scroll);
    scroll.hide();
  }

  // ---------------- values ----------------

  void valueChanged(String name, Object v)
  {
    if (name.equals("visibleRows"))
      visibleRows = Math.max(1, intValue(v, visibleRows));
    else if (name.equals("headingRows"))
      headingRows = Math.max(0, intValue(v, headingRows));
    else if (name.equals("columns"))
      columns = Math.max(0, intValue(v, columns));
    else if (name.equals("cellFont"))
      cellFont = fontValue(v, cellFont);
    else if (name.equals("simpleWidths"))
      widthSpec = (v == null) ? "" : v.toString();
    else if (name.equals("simpleHeadings"))
      headings = splitBar(v == null ? "" : v.toString());
    else if (name.equals("selectionPolicy"))
      setPolicy(v == null ? "" : v.toString());
    else if (name.equals("cellBackground"))
      cellBackground = colorValue(v, cellBackground);
    else if (name.equals("doubleBuffer"))
      doubleBuffer = boolValue(v, doubleBuffer);
    else if (name.equals("layoutFrozen"))
      frozen = boolValue(v, frozen);
    else
      return;
    changed();
  }

  private void setPolicy(String s)
  {
    if (s.equals("SELECT_SINGLE_ROW"))
      policy = SINGLE;
    else if (s.equals("SELECT_MULTIPLE_ROW"))
      policy = MULTIPLE;
    else if (s.equals("SELECT_BROWSE_ROW"))
      policy = BROWSE;
    else
      policy = NONE;
    // single and browse keep at most one selected row
    if (policy != MULTIPLE) {
      int[] sel = getSelectedRows();
      if (sel != null && sel.length > 1)
        for (int i = 1; i < sel.length; i++)
          selected.setElementAt(Boolean.FALSE, sel[i]);
    }
  }

  private void changed()
  {
    if (frozen)
      return;
    invalidate();
    if (isShowing())
      layout();
    repaint();
  }

  // ---------------- rows ----------------

  /** Adds count empty rows at position (0-based data row; -1 means at the end). */
  public void addRows(int rowType, int position, int count)
  {
    if (position < 0 || position > rows.size())
      position = rows.size();
    for (int i = 0; i < count; i++) {
      rows.insertElementAt(new String[0], position + i);
      selected.insertElementAt(Boolean.FALSE, position + i);
    }
    changed();
  }

  /** Deletes all data rows. */
  public void deleteAllRows(int rowType)
  {
    rows.removeAllElements();
    selected.removeAllElements();
    topRow = 0;
    changed();
  }

  /** Sets the cells of a data row from a string with the cells separated by '|'. */
  public void setStrings(int row, String cells)
  {
    if (row < 0 || row >= rows.size())
      return;
    rows.setElementAt(splitBar(cells == null ? "" : cells), row);
    if (!frozen)
      repaint();
  }

  // ---------------- selection ----------------

  /** The selected data rows in ascending order, or null when none is selected. */
  public int[] getSelectedRows()
  {
    int n = 0;
    for (int i = 0; i < selected.size(); i++)
      if (isSelected(i))
        n++;
    if (n == 0)
      return null;
    int[] result = new int[n];
    n = 0;
    for (int i = 0; i < selected.size(); i++)
      if (isSelected(i))
        result[n++] = i;
    return result;
  }

  /** The first selected data row, or -1 when none is selected. */
  public int getSelectedRow()
  {
    for (int i = 0; i < selected.size(); i++)
      if (isSelected(i))
        return i;
    return -1;
  }

  /**
   * Selects a data row. Under SELECT_MULTIPLE_ROW it is added to the selection, otherwise it
   * replaces it. With notify the selection-changed event is posted.
   */
  public void selectRow(int row, boolean notify)
  {
    if (row < 0 || row >= rows.size())
      return;
    if (policy != MULTIPLE)
      clearSelection();
    selected.setElementAt(Boolean.TRUE, row);
    makeVisible(row);
    repaint();
    if (notify)
      postEvent(new Event(this, System.currentTimeMillis(), SELECT_CHANGED, 0, 0, 0, 0,
                          Integer.valueOf(row)));
  }

  private boolean isSelected(int row)
  {
    return ((Boolean)selected.elementAt(row)).booleanValue();
  }

  private void clearSelection()
  {
    for (int i = 0; i < selected.size(); i++)
      selected.setElementAt(Boolean.FALSE, i);
  }

  /** A click on a data row, under the selection policy. */
  private void clickRow(int row)
  {
    boolean was = isSelected(row);
    switch (policy) {
      case SINGLE:
        clearSelection();
        selected.setElementAt(Boolean.valueOf(!was), row);
        break;
      case MULTIPLE:
        selected.setElementAt(Boolean.valueOf(!was), row);
        break;
      case BROWSE:
        clearSelection();
        selected.setElementAt(Boolean.TRUE, row);
        break;
      default:
        return;
    }
    repaint();
  }

  public boolean handleEvent(Event evt)
  {
    if (evt.target == scroll) {
      switch (evt.id) {
        case Event.SCROLL_LINE_UP: case Event.SCROLL_LINE_DOWN:
        case Event.SCROLL_PAGE_UP: case Event.SCROLL_PAGE_DOWN:
        case Event.SCROLL_ABSOLUTE: case Event.SCROLL_BEGIN: case Event.SCROLL_END:
          topRow = scroll.getValue();
          repaint();
          return true;
      }
      return super.handleEvent(evt);
    }
    if (evt.id == Event.MOUSE_DOWN && evt.target == this) {
      int row = rowAt(evt.x, evt.y);
      if (row >= 0 && policy != NONE) {
        clickRow(row);
        postEvent(new Event(this, evt.when, SELECT_CHANGED, evt.x, evt.y, 0, evt.modifiers,
                            Integer.valueOf(row)));
      }
      return true;
    }
    return super.handleEvent(evt);
  }

  /** The data row at a point of the grid, or -1. */
  private int rowAt(int x, int y)
  {
    int rh = rowHeight();
    int top = 1 + headingRows * rh;
    if (y < top || x < 1 || x >= dataWidth())
      return -1;
    int row = topRow + (y - top) / rh;
    return (row < rows.size()) ? row : -1;
  }

  // ---------------- geometry ----------------

  private FontMetrics metrics()
  {
    return Toolkit.getDefaultToolkit().getFontMetrics(cellFont);
  }

  private int rowHeight()
  {
    return metrics().getHeight() + 4;
  }

  /** Pixel widths of the columns from simpleWidths; a column with no entry is 10c. */
  private int[] columnWidths()
  {
    FontMetrics fm = metrics();
    String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    int charWidth = (fm.stringWidth(abc) + abc.length() - 1) / abc.length();
    int[] w = new int[columns];
    StringTokenizer st = new StringTokenizer(widthSpec);
    for (int i = 0; i < columns; i++) {
      String tok = st.hasMoreTokens() ? st.nextToken() : "10c";
      boolean chars = tok.endsWith("c");
      if (chars || tok.endsWith("p"))
        tok = tok.substring(0, tok.length() - 1);
      int n = intValue(tok, 10);
      w[i] = chars ? ((n > 0) ? n * charWidth + 2 * PAD : 0) : Math.max(0, n);
    }
    return w;
  }

  private int dataRowsFitting()
  {
    int rh = rowHeight();
    return Math.max(1, (size().height - 2 - headingRows * rh) / rh);
  }

  private int dataWidth()
  {
    return scroll.isVisible() ? size().width - scroll.preferredSize().width : size().width;
  }

  private void makeVisible(int row)
  {
    int fit = dataRowsFitting();
    if (row < topRow)
      topRow = row;
    else if (row >= topRow + fit)
      topRow = row - fit + 1;
    if (scroll.isVisible())
      scroll.setValue(topRow);
  }

  public Dimension preferredSize()
  {
    int[] w = columnWidths();
    int width = 0;
    for (int i = 0; i < w.length; i++)
      width += w[i];
    return new Dimension(width + 2 + scroll.preferredSize().width,
                         (headingRows + visibleRows) * rowHeight() + 2);
  }

  public Dimension minimumSize()
  {
    return preferredSize();
  }

  /** Places the scroll bar, shown only when there are more rows than fit. */
  public void layout()
  {
    Dimension d = size();
    int fit = dataRowsFitting();
    int headH = 1 + headingRows * rowHeight();
    if (rows.size() > fit) {
      int sw = scroll.preferredSize().width;
      topRow = Math.max(0, Math.min(topRow, rows.size() - fit));
      scroll.reshape(d.width - sw, headH, sw, Math.max(0, d.height - headH));
      scroll.setValues(topRow, fit, 0, rows.size());
      scroll.setPageIncrement(fit);
      scroll.show();
    }
    else {
      topRow = 0;
      scroll.hide();
    }
  }

  // ---------------- painting ----------------

  public void update(Graphics g)
  {
    paint(g);    // paint covers everything, so no clearing (less flicker)
  }

  public void paint(Graphics g)
  {
    Dimension d = size();
    if (d.width <= 0 || d.height <= 0)
      return;
    if (!doubleBuffer) {
      draw(g, d);
      return;
    }
    if (offImage == null || offImage.getWidth(this) != d.width
        || offImage.getHeight(this) != d.height)
      offImage = createImage(d.width, d.height);
    if (offImage == null) {
      draw(g, d);
      return;
    }
    Graphics og = offImage.getGraphics();
    draw(og, d);
    og.dispose();
    g.drawImage(offImage, 0, 0, this);
  }

  private void draw(Graphics g, Dimension d)
  {
    FontMetrics fm = g.getFontMetrics(cellFont);
    g.setFont(cellFont);
    int rh = rowHeight();
    int[] w = columnWidths();
    int right = dataWidth();

    g.setColor(cellBackground);
    g.fillRect(0, 0, d.width, d.height);

    int y = 1;
    for (int h = 0; h < headingRows; h++, y += rh) {
      g.setColor(Color.lightGray);
      g.fillRect(1, y, d.width - 2, rh);
      g.setColor(Color.white);
      g.drawLine(1, y, d.width - 2, y);
      g.setColor(Color.gray);
      g.drawLine(1, y + rh - 1, d.width - 2, y + rh - 1);
      int x = 1;
      for (int c = 0; c < w.length; c++) {
        if (w[c] == 0)
          continue;
        g.setColor(Color.gray);
        g.drawLine(x + w[c] - 1, y, x + w[c] - 1, y + rh - 1);
        if (h == 0 && c < headings.length)
          drawCell(g, fm, headings[c], x, y, w[c], rh, Color.black);
        x += w[c];
      }
    }

    for (int r = topRow; r < rows.size() && y < d.height; r++, y += rh) {
      Color fg = Color.black;
      if (isSelected(r)) {
        g.setColor(new Color(0, 0, 128));
        g.fillRect(1, y, right - 2, rh);
        fg = Color.white;
      }
      String[] cells = (String[])rows.elementAt(r);
      int x = 1;
      for (int c = 0; c < w.length; c++) {
        if (w[c] == 0)
          continue;
        if (c < cells.length)
          drawCell(g, fm, cells[c], x, y, w[c], rh, fg);
        x += w[c];
      }
    }

    g.setColor(Color.gray);
    g.drawRect(0, 0, d.width - 1, d.height - 1);
  }

  private void drawCell(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h, Color fg)
  {
    if (s == null || s.length() == 0 || w <= 2 * PAD)
      return;
    Graphics cg = g.create(x, y, w - PAD, h);
    cg.setFont(cellFont);
    cg.setColor(fg);
    cg.drawString(s, PAD, (h - fm.getHeight()) / 2 + fm.getAscent());
    cg.dispose();
  }

  // ---------------- helpers ----------------

  /** Splits at '|', keeping empty cells ("a||b" is three cells). */
  static String[] splitBar(String s)
  {
    Vector v = new Vector();
    int start = 0;
    int bar;
    while ((bar = s.indexOf('|', start)) >= 0) {
      v.addElement(s.substring(start, bar));
      start = bar + 1;
    }
    v.addElement(s.substring(start));
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }
}
