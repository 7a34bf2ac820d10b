/**
 * Loads the native library ssaNativ on first use and offers one native boolean call taking action
 * and info strings.
 */
public class CObject {
// ********************************************************
// CObject class definition - demo native method(s)
// ********************************************************
      static boolean ServiceRunning;
      static {
                System.loadLibrary("ssaNativ");
      }
      public native boolean TestNativeMethodCall(String Action,String Info);
}
