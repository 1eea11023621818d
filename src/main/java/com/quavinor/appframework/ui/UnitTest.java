/*
 * Manual test that shows a single AutoCompleteTextField in a frame, backed by a DefaultDictionary
 * of seven package names; closing the frame exits the JVM.
 */
package com.quavinor.appframework.ui;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class UnitTest extends JFrame {
	
	public UnitTest() {
		super();
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout( new BorderLayout() );
		AutoCompleteDictionary dict = initDictionary();
		// If the dictionary completes "javax.s" to "javax.swing", the field shows the whole word
		// with "wing" selected, so typing on replaces the suggestion.
		AutoCompleteTextField textField = new AutoCompleteTextField( dict );
		getContentPane().add( textField, BorderLayout.CENTER );
		pack();
		show();
	}

	private AutoCompleteDictionary initDictionary() {
		DefaultDictionary d = new DefaultDictionary();
		d.addEntry( "java.awt" );
		d.addEntry( "java.util" );
		d.addEntry( "java.lang" );
		d.addEntry( "java.io" );
		d.addEntry( "javax.swing" );
		d.addEntry( "javax.imageio" );
		d.addEntry( "javax.sql" );
		return d;
	}
	
	public static void main(String[] args) {
		new UnitTest();
	}
}
