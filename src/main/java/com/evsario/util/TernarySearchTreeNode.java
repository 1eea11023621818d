/*
 * Node of a ternary search tree holding one split character, an optional data list and four links
 * indexed by the PARENT, LOKID, EQKID and HIKID constants.
 */
package com.evsario.util;

import java.io.Serializable;
import java.util.List;

public class TernarySearchTreeNode
  implements Serializable
{
  public static final int PARENT = 0;
  public static final int LOKID = 1;
  public static final int EQKID = 2;
  public static final int HIKID = 3;

  static final long serialVersionUID = 527176009725913780L;
  protected char splitchar;
  protected TernarySearchTreeNode[] relatives = new TernarySearchTreeNode[4];
  protected List data;

  public TernarySearchTreeNode()
  {
  }

  /**
   * Sets only the split character and the parent link; the other three links and data stay null.
   */
  public TernarySearchTreeNode( char splitchar, TernarySearchTreeNode parent )
  {
    this.splitchar = splitchar;
    relatives[PARENT] = parent;
  }

}
