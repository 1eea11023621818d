/*
 * Auto-complete dictionary backed by a read-only ternary search tree; entries cannot be added or
 * removed.
 */
package rensatra.ui;

import com.quavinor.appframework.ui.AutoCompleteDictionary;
import com.evsario.util.TernarySearchTree;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class
 TSTDictionary
  implements AutoCompleteDictionary
{
  private TernarySearchTree tst;
  private JTextField textField;
  private JTextArea textArea;
  

  public TSTDictionary( TernarySearchTree tree, JTextField txtField, JTextArea txtArea )
  {
    tst = tree;
    textField = txtField;
    textArea = txtArea;
  }

  public void addEntry( String s )
  {
  }
  
  public boolean removeEntry( String s )
  {
    return false;
  }
  
  /**
   * Reads the field itself rather than s and returns null on empty text, so nothing is completed;
   * the text area lists every key matching the prefix.
   */
  public String lookup( String s )
  {
    String textFieldContents = textField.getText();
    if( textFieldContents == null || textFieldContents.equals( "" ) )
      return null;
    String matchingKeys = tst.matchPrefixString( textFieldContents );
    textArea.setText( matchingKeys );
    String match = tst.matchPrefixString( textFieldContents, 1 );
    if( match != null )
    {
      // An empty first match falls back to the caller's text.
      if( match.equals( "" ) )
        match = s;
      else
      {
        // Strip the " [..." suffix that follows the key.
        int markerLocation = match.indexOf( '[' ) - 1;
        // For "java [3]" the '[' is at 5, giving "java"; with no '[' the index is -2 and the match
        // is kept whole.
        if( markerLocation > 0 )
          match = match.substring( 0, markerLocation );
      }
    }
    return match;
  }
}
