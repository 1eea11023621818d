package com.evsario.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ternary search tree which keeps a list of values under each key. Keys keep
 * their case and are ordered by CharUtility.compareCharsAlphabetically.
 */
public class TernarySearchTree
  implements Serializable
{
  /**
   * Kept fixed so index files written by TSTIndexBuilder stay readable; changing it makes old
   * files fail to deserialize.
   */
  static final long serialVersionUID = 4326093581426302317L;
  protected TernarySearchTreeNode root;

  /**
   * Returns the list stored under exactly this key, or null.
   */
  public List
  get( String key )
  {
    TernarySearchTreeNode node = getNode( key, false );
    return node == null ? null : node.data;
  }

  /**
   * Adds the value to the key's list, unless the list holds it already.
   */
  public void
  put( String key, Object value )
  {
    TernarySearchTreeNode node = getNode( key, true );
    if (node.data == null)
    {
      node.data = new ArrayList();
    }
    // Values are compared with equals, so a repeated value is dropped and the list keeps first-put
    // order.
    if (!node.data.contains( value ))
    {
      node.data.add( value );
    }
  }

  /**
   * Returns every key that starts with the prefix, in the tree's order, one a
   * line followed by a space and its list; "" when there is none.
   */
  public String
  matchPrefixString( String prefix )
  {
    // -1 means no limit, because counting down from a negative number never reaches 0.
    return matchPrefixString( prefix, -1 );
  }

  /**
   * The same as matchPrefixString(prefix), at most numReturnValues lines.
   */
  public String
  matchPrefixString( String prefix, int numReturnValues )
  {
    StringBuffer strBuf = new StringBuffer();
    TernarySearchTreeNode node = getNode( prefix, false );
    if (node != null)
    {
      // The node ends the prefix, so the prefix's own line comes first if the prefix is a key.
      numReturnValues = appendKey( node, prefix, strBuf, numReturnValues );
      // Only the equal child holds longer keys; the node's low and high children hold other keys.
      matchPrefix( node.relatives[TernarySearchTreeNode.EQKID], prefix, strBuf, numReturnValues );
    }
    return strBuf.toString();
  }

  // Appends the key's line if the node holds a list and a line may still be
  // appended, and returns how many lines may still be appended after it.
  private int
  appendKey( TernarySearchTreeNode node, String key, StringBuffer strBuf, int linesLeft )
  {
    if (node.data == null || linesLeft == 0)
    {
      return linesLeft;
    }
    strBuf.append( key ).append( ' ' ).append( node.data ).append( '\n' );
    return linesLeft - 1;
  }

  // Appends the keys below node, each behind the given start, and returns how
  // many lines may still be appended (negative: no limit).
  private int
  matchPrefix( TernarySearchTreeNode node, String start, StringBuffer strBuf, int linesLeft )
  {
    if (node == null || linesLeft == 0)
    {
      return linesLeft;
    }
    // In order: smaller keys, this key, its extensions, then larger keys.
    linesLeft = matchPrefix( node.relatives[TernarySearchTreeNode.LOKID], start, strBuf, linesLeft );
    String key = start + node.splitchar;
    linesLeft = appendKey( node, key, strBuf, linesLeft );
    linesLeft = matchPrefix( node.relatives[TernarySearchTreeNode.EQKID], key, strBuf, linesLeft );
    return matchPrefix( node.relatives[TernarySearchTreeNode.HIKID], start, strBuf, linesLeft );
  }

  // Finds the node of the key's last character, creating the missing nodes
  // on the way if asked to.
  private TernarySearchTreeNode
  getNode( String key, boolean create )
  {
    if (root == null && create)
    {
      // An empty key throws StringIndexOutOfBoundsException here when the tree is empty.
      root = new TernarySearchTreeNode( key.charAt( 0 ), null );
    }
    TernarySearchTreeNode node = root;
    int i = 0;
    while (node != null && i < key.length())
    {
      int cmp = CharUtility.compareCharsAlphabetically( key.charAt( i ), node.splitchar );
      int side = cmp < 0 ? TernarySearchTreeNode.LOKID
        : cmp > 0 ? TernarySearchTreeNode.HIKID : TernarySearchTreeNode.EQKID;
      // Only an equal character moves on to the key's next character; low and high steps compare
      // the same one again.
      if (side == TernarySearchTreeNode.EQKID && ++i == key.length())
      {
        return node;
      }
      if (node.relatives[side] == null && create)
      {
        // On the equal side i has already moved on, so the new node holds the next character.
        node.relatives[side] = new TernarySearchTreeNode( key.charAt( i ), node );
      }
      node = node.relatives[side];
    }
    return null;
  }
}
