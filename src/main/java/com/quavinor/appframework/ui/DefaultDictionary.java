package com.quavinor.appframework.ui;

import java.util.TreeSet;

/**
 * A dictionary which completes a string with the first entry, in sorted
 * order, that starts with it.
 */
public class DefaultDictionary implements AutoCompleteDictionary {
	public void addEntry(String s) {
		entries.add(s);
	}

	public boolean removeEntry(String s) {
		return entries.remove(s);
	}

	public String lookup(String s) {
		// The smallest entry not less than s; if it lacks the prefix s, no entry has it.
		String entry = entries.ceiling(s);
		if (entry != null && entry.startsWith(s))
			return entry;
		return null;
	}

	// Instance Data
	protected TreeSet<String> entries = new TreeSet<String>();
}
