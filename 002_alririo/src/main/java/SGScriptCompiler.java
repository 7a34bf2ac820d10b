/*
 * Turns a SmartGuide script text file into Java source for a subclass of SGCompiledScript. The
 * generated constructor adds each input line to strings as a string literal and then calls reset.
 * main checks the arguments and passes the file name, class name and optional package to
 * compileScript. compileScript opens the input, retrying with .SGS appended, writes
 * classname.java, and escapes each line before writing it. If either file fails to open, nothing
 * is written and no message is printed.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class SGScriptCompiler
{
  /**
   * The generated class is named outputFileName itself, so that value must be a valid Java
   * identifier and match the file's base name for the output to compile.
   */
  public static void compileScript(String inputFileName, String outputFileName, String packageName)
  {
    FileInputStream fIn = null;
    FileOutputStream fOut = null;
    boolean tryAgain = false;
    boolean inputFileOpened = false;
    boolean outputFileOpened = false;

  /*
      * If file does not open, try appending extension .SGS and
      * try to open it
  */
    try
    {
      fIn = new FileInputStream(inputFileName); 
      inputFileOpened = true;
    }
    catch (IOException e)
    {
      tryAgain = true;
    } 
    // Only tried after the plain name fails, so for the argument notes, notes.SGS is opened only
    // when no file named notes can be opened.
    if (tryAgain)
    {
      try
      {
        fIn = new FileInputStream(inputFileName+".SGS"); 
        inputFileOpened = true;
      }
      catch (IOException e)
      {
      } 
    }
/*
 * We're creating a text Java file, so append ".java" to the output file name.
*/
    tryAgain = false;
    if (inputFileOpened)
    try
    {
      // The output is opened only after the input has opened, so a missing script creates no empty
      // .java file.
      fOut = new FileOutputStream(outputFileName+".java");
      outputFileOpened = true;
    }
    catch (IOException e)
    {
      tryAgain = true;
    } 
/*
 *  Let's actually do the compiling...
*/
    if (inputFileOpened && outputFileOpened)
    {
      try
      {
        DataInputStream dIn = new DataInputStream(fIn);
        DataOutputStream dOut = new DataOutputStream(fOut);

        // writeBytes keeps only the low byte of each char, so header text and script lines are
        // written one byte per character.
        dOut.writeBytes("// SmartGuide script compiled by SGScriptCompiler V0.1\n");
        dOut.writeBytes("// ");
        Date now = new Date();
        dOut.writeBytes(now.toString());
        dOut.writeBytes("\n\n");
        // An empty package name leaves the generated class in the default package.
        if (packageName.length() > 0)
        {
          dOut.writeBytes("package ");
          dOut.writeBytes(packageName);
          dOut.writeBytes(";\n\n");
        }
        dOut.writeBytes("public class "); dOut.writeBytes(outputFileName); dOut.writeBytes(" extends SGCompiledScript\n");
        dOut.writeBytes("{\n");
        dOut.writeBytes("  public "); dOut.writeBytes(outputFileName); dOut.writeBytes("()\n");
        dOut.writeBytes("  {\n");
        dOut.writeBytes("    super();\n");
        String myStr = new String();
        // readLine drops the line terminator, so each script line becomes exactly one addElement
        // call.
        while ((myStr = dIn.readLine()) != null)
        {
          dOut.writeBytes("    strings.addElement(\"");
/*
 *  If any backslashes (\) or quotes (") occur within the string, we need to add a \ character
 *  to each of them.
*/
          myStr = myStr.replace("\\", "\\\\");
          // Backslashes were doubled just before this, so the backslashes added in front of quotes
          // below are not doubled again.
          int quoteIndex = myStr.indexOf("\"");
          String firstString = new String();
          String lastString = new String();
          // Each pass puts a backslash before one quote, then searches again two characters later,
          // past the added backslash and the quote. Example: a"b has its quote at 1, becomes a\"b,
          // and the search resumes at 3 and finds none.
          while (quoteIndex >= 0)
          {
            firstString = myStr.substring(0, myStr.indexOf("\"", quoteIndex));
            lastString = myStr.substring(quoteIndex+1);
            myStr = firstString + "\\\"" + lastString;
            quoteIndex = myStr.indexOf("\"", quoteIndex+2);
          } 
          dOut.writeBytes(myStr);
          dOut.writeBytes("\");\n");
        } 
        // The generated constructor rewinds the line enumeration only after every line has been
        // added.
        dOut.writeBytes("    reset();\n");
        dOut.writeBytes("  }\n");        
        dOut.writeBytes("}\n");
        fOut.close();

        System.out.println("Your SmartGuide script has been converted and stored in the file");
        System.out.println(outputFileName+".java.");
      }
      catch(IOException e)
      {
        System.err.println(e);
      }
    }
    // Closes whatever was opened on every path that reaches here; fOut may already be closed after
    // a successful write.
    try
    {
      if (fIn != null) fIn.close();
      if (fOut != null) fOut.close();
    }
    catch (IOException e)
    {
    }
  }

  public static void main(String[] args)
  {
    // The help flags are checked only in the first argument, and the non-short-circuit | evaluates
    // all four comparisons.
    boolean help = args.length > 0 && (args[0].equals("-h") | args[0].equals("-help") | args[0].equals("/h") | args[0].equals("/help"));
    if (args.length < 2 && !help)
    {
      System.err.println("Error; you must enter two filenames.");
      return;
    }

    // The help text is shown alone: nothing is compiled after it.
    if (help)
    {
      System.out.println("SmartGuide Script Compiler");
      System.out.println("  To convert your .SGS file to a .java file, enter:");
      System.out.println("    java SGScriptCompiler filename classname [packagename]");
      System.out.println("  where filename is the name of your .SGS file, classname");
      System.out.println("  is the name of the Java class you're creating, and");
      System.out.println("  packagename is the name of the package that will contain");
      System.out.println("  your new Java class.  packagename is optional.");
      return;
    }

    // A third argument, if present, is the package name; any further arguments are ignored.
    String packageName = new String();
    if (args.length > 2)
      packageName = args[2];
    else packageName = "";

    compileScript(args[0], args[1], packageName);
  }
}
