/*
 * Gives a renderer the host page's parameters and its JavaScript window.
 */
package rensatra.ui;

import netscape.javascript.JSObject;

public interface Attributes
{
  public String getParameter( String paramName );

  public JSObject getWindow();

}
