/*
 * Stand-in for the browser's LiveConnect window (netscape.javascript.JSObject),
 * which only a browser with the Java plug-in hands to an applet. It does not
 * reach any page: each call is printed to standard output, so that a run shows
 * what the page was asked to do, and answers null.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public class JSObject
{
  public static JSObject getWindow( Applet applet )
  {
    // The applet is ignored; the real method returns the applet's page window.
    return new JSObject();
  }

  public Object call( String methodName, Object... args )
  {
    System.out.println( methodName + " " + Arrays.toString( args ) );
    return null;
  }
}
