/*
 * Opens TSTApplet's DemoFrame with system properties that name the serialized index, the xml file
 * with ids and the renderer class, then types into its completing field and presses Enter. Each
 * test then checks the field, the text area, the html pane or what was printed to standard output.
 * start builds the frame and finds the field, so it must run before search. It swaps System.out
 * only after the frame is up, and tearDown swaps it back.
 */
package rensatra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import com.quavinor.appframework.ui.AutoCompleteTextField;

public class TSTAppletTest
{
  private PrintStream stdout = System.out;
  private ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private TSTApplet.DemoFrame frame;
  private AutoCompleteTextField textField;

  private void start( String idRendererImpl )
  {
    System.setProperty( TSTApplet.PARAM_SERIALIZED_TST_FILE, "/bookmarks.tst" );
    System.setProperty( XPathNodeAccessHTMLRenderer.PARAM_XML_WITH_IDS_FILE, "/bookmarks.xml" );
    System.setProperty( TSTApplet.PARAM_ID_RENDERER_IMPL, idRendererImpl );
    frame = new TSTApplet.DemoFrame( "TSTAppletTest" );
    frame.setVisible( true );
    textField = find( frame, AutoCompleteTextField.class );
    // Output is captured only from here on, so whatever the frame printed while starting is left
    // out.
    System.setOut( new PrintStream( printed, true ) );
  }

  @After
  public void tearDown()
  {
    // Restores the real System.out that start replaced, so later tests print normally.
    System.setOut( stdout );
    frame.dispose();
  }

  @Test
  public void typedPrefixAndEnterRenderTheMatchingFolderAndItem()
  {
    start( XPathNodeAccessHTMLRenderer.class.getName() );
    search( "Sw" );
    assertEquals( "Swing", textField.getText() );
    assertEquals( "ing", textField.getSelectedText() );
    // The area shows the completed word in matchPrefixString's format, with the uniqueIDs of the
    // two elements whose titles hold it.
    assertEquals( "Swing [5, 6]\n", find( frame, JTextArea.class ).getText() );
    String html = find( frame, JEditorPane.class ).getText();
    // The html is expected to hold the title escaped, with & written as &amp;.
    assertTrue( html, html.contains( "<b>Swing" ) && html.contains( "Tips &amp; Tricks" ) );
    assertTrue( html, html.contains( "href=\"https://docs.oracle.com/javase/tutorial/uiswing/\"" ) );
  }

  @Test
  public void mozillaSidebarHandsTheHitsPageToTheBrowserPage()
  {
    start( MozillaSidebar.class.getName() );
    search( "Tom" );
    String calls = printed.toString();
    // JSObject prints each page call as its name and argument array. So the expected output is
    // three calls in order: waitCursor with a null array, renderHTML with the hits page, then
    // defaultCursor. (?s) lets . match across the page's newlines.
    assertTrue( calls, calls.matches( "(?s)waitCursor null\\s+renderHTML \\[<html>.*"
        + "<a href='https://en.wikipedia.org/wiki/Tom%27s_Diner'>.*</html>\\]\\s+defaultCursor null\\s*" ) );
  }

  @Test
  public void enterOnNothingIndexedRendersNothing()
  {
    start( XPathNodeAccessHTMLRenderer.class.getName() );
    search( "Zq" );
    assertEquals( "Zq", textField.getText() );
    textField.setText( "" );
    textField.postActionEvent();
    // Neither the search for "Zq" nor Enter on an empty field printed anything.
    assertEquals( "", printed.toString() );
  }

  // Types the text into the field, as a key release after it would, and presses Enter.
  private void search( String typed )
  {
    textField.setText( typed );
    char last = typed.charAt( typed.length() - 1 );
    textField.dispatchEvent( new KeyEvent( textField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar( last ), last ) );
    // postActionEvent fires the field's action listeners, as Enter would.
    textField.postActionEvent();
  }

  /**
   * Searches depth-first in child order, testing each child before its own children, and returns
   * the first instance of the type, or null.
   */
  private static <T> T find( Container container, Class<T> type )
  {
    for( Component child : container.getComponents() )
    {
      if( type.isInstance( child ) )
        return type.cast( child );
      T found = child instanceof Container ? find( (Container) child, type ) : null;
      if( found != null )
        return found;
    }
    return null;
  }
}
