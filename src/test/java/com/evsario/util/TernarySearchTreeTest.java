/*
 * Checks get and matchPrefixString of TernarySearchTree, mostly on a tree that the instance
 * initializer fills, where the keys keep their case and duplicate values are dropped.
 */
package com.evsario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class TernarySearchTreeTest
{
  private TernarySearchTree tst = new TernarySearchTree();
  {
    tst.put( "JavaScript", "2" );
    tst.put( "Java", "3" );
    tst.put( "java", "1" );
    tst.put( "Javabean", "6" );
    tst.put( "Java", "7" );
    // put drops the second "3", so "Java" holds [3, 7], while "java" is a separate key.
    tst.put( "Java", "3" );
  }

  @Test
  public void getReturnsTheListOfExactlyThatKey()
  {
    assertEquals( Arrays.asList( "3", "7" ), tst.get( "Java" ) );
    assertEquals( Arrays.asList( "1" ), tst.get( "java" ) );
    // "Jav" lies on a path but holds no list, and "Javas" has no node because only a capital S
    // follows "Java".
    assertNull( tst.get( "Jav" ) );
    assertNull( tst.get( "Javas" ) );
  }

  @Test
  public void matchPrefixStringListsTheKeysInAlphabeticalOrderUpToTheLimit()
  {
    assertEquals( "Java [3, 7]\nJavabean [6]\nJavaScript [2]\n", tst.matchPrefixString( "Jav" ) );
    // The prefix's own key uses the first of the 2 lines, so JavaScript is cut.
    assertEquals( "Java [3, 7]\nJavabean [6]\n", tst.matchPrefixString( "Java", 2 ) );
    assertEquals( "java [1]\n", tst.matchPrefixString( "j", 1 ) );
    assertEquals( "", tst.matchPrefixString( "Javax" ) );
    TernarySearchTree letters = new TernarySearchTree();
    letters.put( "Jz", "1" );
    letters.put( "JZ", "2" );
    letters.put( "Jy", "3" );
    letters.put( "JY", "4" );
    letters.put( "Jx", "5" );
    // Letters sort alphabetically, and for the same letter the capital comes first.
    assertEquals( "Jx [5]\nJY [4]\nJy [3]\nJZ [2]\nJz [1]\n", letters.matchPrefixString( "J" ) );
  }
}
