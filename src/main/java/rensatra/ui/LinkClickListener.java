/*
 * Opens each activated hyperlink through the page's JavaScript open function, using the window
 * taken once from the Attributes when the listener is built.
 */
package rensatra.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import netscape.javascript.JSObject;

public class
 LinkClickListener
  implements HyperlinkListener
{
  private JSObject window;
  
  public LinkClickListener( Attributes attrs )
  {
    window = attrs.getWindow();
  }
  
  public void hyperlinkUpdate( HyperlinkEvent event )
  {
    if( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
    {
      // The external form of the link's URL is followed by two empty strings.
      String[] args = new String[3];
      args[0] = event.getURL().toExternalForm();
      args[1] = "";
      args[2] = "";
      window.call( "open", args );
    }
  }

}
