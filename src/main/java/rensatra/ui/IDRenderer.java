package rensatra.ui;

import java.util.List;

import javax.swing.JComponent;

/**
 * Defines the contract for a system that is able to render the search results for
 * the IDs that are passed to it via #renderNodes(List ids).
 *  
 */
public interface IDRenderer
{
  /**
   * Called once, before getRenderingComponent; TSTApplet calls it right after creating the class
   * named by its IDRendererImpl parameter.
   */
  public void init( Attributes params );
  
  /**
   * Returns the JComponent that is used for rendering the search results.
   * This component would then be added to the Applet.
   */
  public JComponent getRenderingComponent();
  
  /**
   * Renders the search results for the given IDs.
   * @param ids A list of IDs whose results are to be displayed.
   */
  public void renderNodes( final List ids );
}
