/*
 * Applet that loads a serialized ternary search tree and a pluggable result renderer. The user
 * types a key with prefix auto-completion and presses Enter to render the IDs stored under it.
 * init deserializes the tree, creates the renderer, builds the Swing layout and only then wires a
 * TSTDictionary to the text field and hint area. DemoFrame runs the same applet in a plain window.
 */
package rensatra.ui;

import com.quavinor.appframework.ui.AutoCompleteDictionary;
import com.quavinor.appframework.ui.AutoCompleteTextField;
import com.evsario.util.TernarySearchTree;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import netscape.javascript.JSObject;

public class TSTApplet
 extends JApplet
{
  public static final String PARAM_SERIALIZED_TST_FILE = "SerializedTSTFile";
  public static final String PARAM_ID_RENDERER_IMPL = "IDRendererImpl";


  /**
   * Shown in the hint area at start and as the field's tooltip; each TSTDictionary lookup replaces
   * the area's text with the keys that match.
   */
  private static final String TOOL_TIP = "Enter search text above \n"+
  "and press Enter. \n"+
  "If the word is there \n"+
  "in the database, you \n"+
  "will be prompted with \n"+
  "the nearest match. \n"+
  "If nothing appears, \n"+
  "in the list below, then \n"+
  "the word you typed \n"+
  "does not exist in the \n"+
  "database.";
  private JPanel textPanel;
  private JSeparator separator;
  private AutoCompleteTextField textField;
  private JTextArea textArea;
  private JScrollPane textAreaScrlPane;
  private JPanel leftPanel;
  private JSplitPane splitPane;
  private JComponent renderingComponent;

  // Other instance data
  private TernarySearchTree tst;
  private IDRenderer idRenderer;
  private AutoCompleteDictionary dictionary;


  public void init()
  {
    super.init();
    String serTSTFile = this.getParameter( PARAM_SERIALIZED_TST_FILE );
    String idRendererImpl = this.getParameter( PARAM_ID_RENDERER_IMPL );
    try
    {
      // getResourceAsStream resolves the path relative to this class's package unless it starts
      // with a slash; the stored object must be a TernarySearchTree or the cast fails.
      ObjectInputStream ois = new ObjectInputStream( this.getClass().getResourceAsStream( serTSTFile ) );
      tst = (TernarySearchTree) ois.readObject();
      
      // The named class must have an accessible no-argument constructor and implement IDRenderer,
      // because newInstance and a cast are used.
      Class clazz = getClass().getClassLoader().loadClass( idRendererImpl );
      idRenderer = (IDRenderer) clazz.newInstance();
      
      // Adapter that gives the renderer the applet's parameters and browser window without handing
      // it the applet itself.
      Attributes attrs = new Attributes()
        {
          public String getParameter( String paramName )
          {
            return TSTApplet.this.getParameter( paramName );
          }
        
          public JSObject getWindow()
          {
            return JSObject.getWindow( TSTApplet.this );
          }
        };
      idRenderer.init( attrs );
      renderingComponent = idRenderer.getRenderingComponent();
    }
    catch( Throwable t )
    {
      // A failure in loading, casting or renderer setup ends init here, before any component is
      // built.
      t.printStackTrace();
      throw new RuntimeException( "Error occured while initializing resources. Stopping Applet." ,t);
    }
    // Must follow renderer setup because the split pane's right side is renderingComponent; the
    // dictionary comes after it because it needs the textField and textArea created there.
    initComponents();
    dictionary = new TSTDictionary( tst, textField, textArea );
    textField.setDictionary( dictionary );
  }

  private void initComponents()
  {
    splitPane = new JSplitPane();
    leftPanel = new JPanel();
    textPanel = new JPanel();

    textPanel.setLayout( new BorderLayout() );
    
    separator = new JSeparator();
    separator.setBorder( new BevelBorder( BevelBorder.RAISED ));
    textPanel.add( separator, BorderLayout.NORTH );
    
    // Built with no dictionary, so its lookups return null until init sets the TSTDictionary.
    textField = new AutoCompleteTextField( null );
    textPanel.add( textField, BorderLayout.CENTER );
    textAreaScrlPane = new JScrollPane();
    textArea = new JTextArea();
    getContentPane().setLayout( new GridLayout( 1, 1 ) );
    setName( "TSTApplet" );
    splitPane.setBorder( null );
    splitPane.setDividerSize( 1 );
    splitPane.setAutoscrolls( true );
    leftPanel.setLayout( new BorderLayout() );
    leftPanel.setPreferredSize( new Dimension( 160, 400 ) );
    textField.setFont( new Font( "Arial", Font.BOLD, 12 ) );
    textField.setText( "" );
    textField.setToolTipText( TOOL_TIP );
    textField.setBorder( null );
    textField.setCaretColor( new Color( 255, 124, 12 ) );
    textField.setSelectionColor( new Color( 102, 204, 0 ) );
    // Pressing Enter in the field triggers this action.
    textField.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent evt )
      {
        textFieldActionPerformed( evt );
      }
    } );
    leftPanel.add( textPanel, BorderLayout.NORTH );

    textAreaScrlPane.setBorder( null );
    textArea.setEditable( false );
    textArea.setFont( new Font( "Arial", Font.ITALIC, 12 ) );
    textArea.setForeground( new Color( 102, 102, 102 ) );
    textArea.setRows( 7 );
    textArea.setText( TOOL_TIP );
    textArea.setBorder( null );
    textAreaScrlPane.setViewportView( textArea );

    leftPanel.add( textAreaScrlPane, BorderLayout.CENTER );
    splitPane.setLeftComponent( leftPanel );
    // The renderer's component fills the right side; MozillaSidebar, for example, supplies a
    // zero-size panel and shows its results in the page instead.
    splitPane.setRightComponent(renderingComponent);
    getContentPane().add( splitPane );
  }

  /**
   * Uses the exact field text as the key, so an empty field or a key with no entry in the tree
   * leaves the current results unchanged.
   */
  private void textFieldActionPerformed( ActionEvent evt )
  {
    String str = textField.getText();
    if( str.equals("") )
      return;
    List list = tst.get( str );
    if( list == null )
      return;
    idRenderer.renderNodes( list );
  } 

  public static void main( String args[] )
  {
    // Standalone entry point; run it with the system properties SerializedTSTFile and
    // IDRendererImpl set.
    DemoFrame app = new DemoFrame( "Ternary Search Tree" );
    app.setSize( 500, 600 );
    app.show();
  }

  static class DemoFrame extends JFrame
  {
    public DemoFrame(String frameTitle)
    {
      super(frameTitle);
      JApplet applet = new TSTApplet();
      // As a browser page would, hand the applet its parameters: here they
      // come from the system properties of the same names.
      applet.setStub( new AppletStub()
        {
          public String getParameter( String paramName )
          {
            return System.getProperty( paramName );
          }

          public boolean isActive() { return true; }
          // The applet's own init reads only parameters from the stub, so these remain empty.
          public URL getDocumentBase() { return null; }
          public URL getCodeBase() { return null; }
          public AppletContext getAppletContext() { return null; }
          public void appletResize( int width, int height ) { }
        } );
      // init and start are called directly because no browser drives the applet's life cycle here.
      applet.init();
      applet.start();
      getContentPane().add( applet, BorderLayout.CENTER );
      addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent event)
        {
          // Closing the window ends the JVM.
          dispose();
          System.exit(0);
        }
      } );
    }
  }
}
