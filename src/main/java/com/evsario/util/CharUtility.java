package com.evsario.util;

public class CharUtility
{
  public static int
  compareCharsAlphabetically( char cCompare, char cRef )
  {
    return alphabetizeChar(cCompare) - alphabetizeChar(cRef);
  }

  // Maps a character to a sort key that interleaves upper and lower case letters.
  private static int
  alphabetizeChar( char c )
  {
    if (c < 'A')
    {
      return c;
    }
    if (c < '[')
    {
      // Upper and lower case interleave: 'A' maps to 65, 'a' to 66, 'B' to 67 and 'b' to 68.
      return 2 * c - 'A';
    }
    if (c < 'a')
    {
      return c + 26;
    }
    if (c < '{')
    {
      return 2*c - 128;
    }
    return c;
  }
}
