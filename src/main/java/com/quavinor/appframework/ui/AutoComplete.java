package com.quavinor.appframework.ui;

/**
 * A component which completes its input from an AutoCompleteDictionary.
 */
public interface AutoComplete {
	public void setDictionary(AutoCompleteDictionary dict);

	public AutoCompleteDictionary getDictionary();

	/**
	 * With false, typed text is left uncompleted.
	 */
	public void setAutoComplete(boolean val);

	public boolean getAutoComplete();
}
