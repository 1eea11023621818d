/*
 * Checks that the UnitTest demo's first component, a completing text field, fills in typed text on
 * a key release until completion is turned off, and that DefaultDictionary removes and looks up
 * entries.
 */
package com.quavinor.appframework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class AutoCompleteTextFieldTest {
	@Test
	public void unitTestFieldCompletesOnKeyReleaseUnlessTurnedOff() {
		UnitTest demo = new UnitTest();
		try {
			AutoCompleteTextField field = (AutoCompleteTextField) demo.getContentPane().getComponent(0);
			type(field, "javax.s");
			assertEquals("javax.sql", field.getText());
			// Only the added tail is selected, and the typed part is not.
			assertEquals("ql", field.getSelectedText());
			type(field, "java.i");
			assertEquals("java.io", field.getText());
			type(field, "javaz");
			// With no entry starting with "javaz", the text stays as typed.
			assertEquals("javaz", field.getText());
			field.setAutoComplete(false);
			type(field, "javax.s");
			assertEquals("javax.s", field.getText());
		} finally {
			// Disposing in finally closes the demo's window even when an assertion fails.
			demo.dispose();
		}
	}

	@Test
	public void defaultDictionaryRemovesOnlyWhatItHas() {
		DefaultDictionary dict = new DefaultDictionary();
		dict.addEntry("java.util");
		dict.addEntry("java.io");
		assertTrue(dict.removeEntry("java.io"));
		assertFalse(dict.removeEntry("java.io"));
		assertEquals("java.util", dict.lookup("java."));
		// lookup takes the first entry at or after the text, but only if it starts with it;
		// "java.util" does not.
		assertNull(dict.lookup("java.io"));
	}

	/**
	 * Sets the text, then sends the key release of its last character, the event the field is
	 * expected to complete on.
	 */
	private static void type(AutoCompleteTextField field, String text) {
		field.setText(text);
		char last = text.charAt(text.length() - 1);
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(last), last));
	}
}
