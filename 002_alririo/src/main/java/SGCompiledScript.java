/*
 * Holds a script as a list of text lines and hands them back one at a time through readLine, which
 * is the only DataInput method here that returns data. The other read methods return fixed zero,
 * blank or empty values. The compiler's generated subclasses fill strings in their constructor and
 * then call reset.
 */
import java.io.DataInput;
import java.util.Enumeration;
import java.util.Vector;

public class SGCompiledScript implements DataInput
{
  protected Vector strings = new Vector(50, 10);
  private Enumeration e;

  /**
   * Must run before the first readLine, because e is unset until then; calling it again rewinds to
   * the first line.
   */
  public void reset()
  {
    e = strings.elements();
  }

  public boolean readBoolean(){return false;}
  public byte readByte(){return 0;}
  public char readChar(){return ' ';}
  public double readDouble(){return 0;}
  public float readFloat(){return 0;}
  public void readFully(byte[] b){}
  public void readFully(byte[] b, int off, int len){}
  public int readInt(){return 0;}
  /**
   * Returns lines in the order they were added, and null once all of them have been read.
   */
  public String readLine(){if (e.hasMoreElements()) return (String)e.nextElement(); else return null;}
  public long readLong(){return 0;}
  public short readShort(){return 0;}
  public String readUTF(){return "";}
  public int readUnsignedByte(){return 0;}
  public int readUnsignedShort(){return 0;}
  /**
   * Reports all n bytes as skipped but does not move the line position.
   */
  public int skipBytes(int n){return n;}
}
