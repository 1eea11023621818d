/*
 * Sends search results to the hosting page's JavaScript instead of drawing them in the applet. It
 * shows a wait cursor, wraps the built HTML in a page whose links open in a new window, passes it
 * to renderHTML and then restores the cursor.
 */
package rensatra.ui;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import netscape.javascript.JSObject;

public class
 MozillaSidebar
  extends XPathNodeAccessHTMLRenderer
{
  private static final boolean DEBUG = true;
  
  private JSObject window;
  
  
  public JComponent getRenderingComponent()
  {
    // The zero-size panel has no layout because the results appear in the page.
    JPanel panel = new JPanel( null );
    panel.setSize( 0, 0 );
    return panel;
  }

  protected void postInit( Attributes attrs )
  {
    window = attrs.getWindow();
  }
  
  /**
   * Depends on postInit having set window.
   */
  protected void preRenderNodes( List ids, StringBuffer strBuf )
  {
    window.call( "waitCursor", null );
    strBuf.append( "<html><head><title>Search results</title><base target='_blank'></head><body>\n" );
  }
  
  protected void postRenderNodes( List ids, StringBuffer strBuf )
  {
    strBuf.append( "</body></html>" );
    window.call( "renderHTML", strBuf.toString() );
    window.call( "defaultCursor", null );
  }
}
