package com.quavinor.appframework.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * An extension of JTextField which allows a caller to define a
 * dictionary to use for auto completion.
 */
public class AutoCompleteTextField extends JTextField implements AutoComplete {
	/**
	 * Constuructor with no initial String and a default number of columns. 
	 */
	public AutoCompleteTextField(AutoCompleteDictionary dict) {
		super();
		// Every constructor registers the key listener before setting the dictionary, which may be
		// null; then lookup gives no completion.
		setUp();
		setDictionary( dict );
	}
	
	/**
	 * Constuructor with an initial String and default number of columns. 
	 */
	public AutoCompleteTextField(String text, AutoCompleteDictionary dict) {
		super( text );
		setUp();
		setDictionary( dict );
	}
	
	/**
	 * Constuructor with no initial String and a specified number of columns.
	 */
	public AutoCompleteTextField(int columns, AutoCompleteDictionary dict) {
		super( columns );
		setUp();
		setDictionary( dict );
	}

	/**
	 * Constuructor with an initial String and a specified number of columns. 
	 */
	public AutoCompleteTextField(String text, int columns, AutoCompleteDictionary dict) {
		super( text, columns );
		setUp();
		setDictionary( dict );
	}

	/**
	 * Constuructor with separate components specified. 
	 */
	public AutoCompleteTextField(Document doc, String text, int columns, AutoCompleteDictionary dict) {
		super( doc, text, columns );
		setUp();
		setDictionary( dict );
	}

	/* (non-Javadoc)
	 * @see com.quavinor.appframework.ui.AutoComplete#setDictionary(com.quavinor.appframework.ui.AutoCompleteDictionary)
	 */
	public void setDictionary(AutoCompleteDictionary dict) {
		this.dict = dict;
	}

	/* (non-Javadoc)
	 * @see com.quavinor.appframework.ui.AutoComplete#getDictionary()
	 */
	public AutoCompleteDictionary getDictionary() {
		return dict;
	}

	/* (non-Javadoc)
	 * @see com.quavinor.appframework.ui.AutoComplete#setAutoComplete(boolean)
	 */
	public void setAutoComplete(boolean val) {
		autoComplete = val;
	}

	/* (non-Javadoc)
	 * @see com.quavinor.appframework.ui.AutoComplete#getAutoComplete()
	 */
	public boolean getAutoComplete() {
		return autoComplete;
	}
	
	/**
	 * Set up the components message listening stuff.
	 */
	protected void setUp()
	{
		
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				// Records whether text was selected before this key acts on the field.
				isTextSelected = getSelectionStart() != getSelectionEnd();
			}
			 
			public void keyReleased(KeyEvent e) {
				// Filter on specific key events.
				char charPressed = e.getKeyChar();
				int charCodePressed = e.getKeyCode();
				// Delete and keys with no character, such as arrows or Shift, skip completion
				// entirely.
				if( charCodePressed == KeyEvent.VK_DELETE || charPressed == KeyEvent.CHAR_UNDEFINED )
					return;
				// Remove previously selected text
			    if (getSelectionStart() != getSelectionEnd())
	                setText(getText().substring(0, getSelectionStart()));
				
				// Auto complete
				String input = getText();
				if (autoComplete && lookup(input) != null) {
					setText(lookup(input));
					// Selects the completed tail so the next keystroke overwrites it; typing "jav"
					// against "java.awt" selects indexes 3 to 8.
					setSelectionStart(input.length());
					setSelectionEnd(getText().length());
					isTextSelected = true;
				} else {
					isTextSelected = false;
				}
				// Back Space
				if ( isTextSelected && charCodePressed == KeyEvent.VK_BACK_SPACE && input.length()>0){
						setText(input);
				}
				    
			}
		});		
	}

	/**
	 * Look up word in dictionary.
	 */
	protected String lookup(String s) {
		// A null dictionary means no completion.
		if (dict != null)
			return dict.lookup(s);
		return null;
	}

	// Instance Data
	boolean isTextSelected = false;
	protected AutoCompleteDictionary dict;
	protected boolean autoComplete = true;

}
