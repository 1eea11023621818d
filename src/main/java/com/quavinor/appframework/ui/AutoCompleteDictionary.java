package com.quavinor.appframework.ui;

/**
 * The words an AutoComplete component completes its input from.
 */
public interface AutoCompleteDictionary {
	/**
	 * Adds a string that lookup may then return as a completion.
	 */
	public void addEntry(String s);

	/**
	 * @return true if the entry was there and is removed.
	 */
	public boolean removeEntry(String s);

	/**
	 * @return the entry that completes s, or null if there is none.
	 */
	public String lookup(String s);
}
