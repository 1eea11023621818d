package rensatra.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

/**
 * The SpecialCharactersFilter is a class which filters the special
 * characters in an input file like <br/><br/>
 * &lt;P/&gt; <i>instead of</i> &lt;P&gt;<br/>
 * &lt;HR/&gt; <i>instead of</i> &lt;HR&gt;<br/>
 * &lt;BR/&gt; <i>instead of</i> &lt;BR&gt;<br/>
 * <br/>
 * and writes the new file as output as well as escapes the single occurrences of 
 * special characters like "&amp;" etc.<br/><br/>
 * 
 * <pre>
 * Example: cmd input_file output_file filter_value
 * 
 * where filter_value = true (applies the replacements) or false (reverses them)
 * </pre>
 * 
 */

public class SpecialCharactersFilter {
	// -------------------------------------------------------------------------------
	// Variables
	// -------------------------------------------------------------------------------

	/**
	 * The replacements array. This can be further filled in order to incorporate
	 * the other characters.
	 */
	public static final String replacements[][] = {
		// replace <P> simple tag by <P />
		{"<P>", "<P />"}, 
		// replace <p> simple tag by <p />
		{"<p>", "<p />"}, 
		// replace <HR> simple tag by <HR />
		{"<HR>", "<HR />"}, 
		// replace <BR> simple tag by <BR />
		{"<BR>", "<BR />"}, 
		// replace <DT> simple tag by <DT />
		{"<DT>", "<DT />"}, 
		// replace ' by `
		{"'", "`"}
	};

	//for debugging
	private static final boolean DEBUG = true;

	// -------------------------------------------------------------------------------
	// Filtering
	// -------------------------------------------------------------------------------

	public static void filter(String argv[], boolean filterOrRemove) {

		// true maps column 0 of each pair to column 1; false maps back. The & fix below runs in
		// both modes.
		int replaceFrom = filterOrRemove ? 0 : 1;
		int replaceTo = filterOrRemove ? 1 : 0;

		BufferedReader reader = null;
		FileWriter writer = null;
		try {
			FileReader freader = new FileReader(new File(argv[0]), StandardCharsets.UTF_8);
			reader = new BufferedReader(freader);
			writer = new FileWriter(new File(argv[1]), StandardCharsets.UTF_8);
			
			String str = null;
			while (true) {
				// readLine drops line terminators and each line is written with "\n", so CRLF
				// input comes out as LF.
				str = reader.readLine();
				System.out.println("read str="+str);
				if (str == null) {
					break;
				}
				
				////////////////////////////////					
				// fix the & which is a single one
				////////////////////////////////					
				int andIdx = 0;
				// The spaces are part of the replacement, so "A & B" becomes "A  &amp;  B".
				final String normEncodedAnd = " &amp; ";
				final String uriEncodedAnd = "&#038;";
				while (andIdx > -1 && andIdx < str.length()) {
					// find the first and occurrence
					andIdx = str.indexOf('&', andIdx);
					if (andIdx > -1) {
						// an '&' standing alone between spaces is replaced
						// by ' &amp; '
						if (andIdx > 0 && andIdx + 1 < str.length() 
							&& str.charAt(andIdx-1) == ' '
							&& str.charAt(andIdx+1) == ' ') {
							StringBuffer sb = new StringBuffer(str);
							sb = sb.replace(andIdx, andIdx+1, normEncodedAnd);
							str = sb.toString();
							//adjust for this replacement
							andIdx += normEncodedAnd.length();
							System.out.println("anded str="+str);
							continue;
						}
						// check whether the '&' starts an entity or character
						// reference terminated by ';'
						int ctr = 0;
						boolean ampStartsEntity = false;
						for (int i=andIdx+1, len=str.length(); i<len; ++i){
							char c = str.charAt(i);
							++ctr;
							System.out.print("i="+i+", c="+c+"\n");
							if (!Character.isLetterOrDigit(c) && c != '#' 
								&& c != '_' && c != '.' && c != '-') {
								if ( c == ';') {
									// Moves the index to the ';', so the search resumes after the
									// reference.
									andIdx += ctr;
									ampStartsEntity = true;
								}
								break;
							} else {
								System.out.println("--continue");								
								if ( ctr == 1 && !Character.isLetterOrDigit(c) && c != '#') {
									break;
								}
							}
						}
						if (!ampStartsEntity) {
							StringBuffer sb = new StringBuffer(str);
							sb = sb.replace(andIdx, andIdx+1, uriEncodedAnd);
							str = sb.toString();
							//adjust for this replacement
							andIdx += uriEncodedAnd.length();
						}
					}
				}

				////////////////////////////////					
				// fix the special characters
				////////////////////////////////					
				for (int i=0; i<replacements.length; ++i) {
					System.out.println("i="+i);
					System.out.println("str="+str);
					// replaceAll takes regular expressions, so new table entries must avoid regex
					// metacharacters, and their replacements must avoid '$' and '\'.
					str = str.replaceAll(replacements[i][replaceFrom], 
						replacements[i][replaceTo]);
				}
				writer.write(str);
				writer.write("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed separately so a failure closing the reader still lets the writer close and
			// flush.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String argv[]) {

		// The executable code
		String usage = "Usage: cmd input_file output_file true/false";
		if (argv.length < 3) {
			System.out.println(usage);
			System.exit(1);
		}

		// Case-insensitive; any other value prints the usage and exits 1.
		if (argv[2].equalsIgnoreCase("true")) {
			filter(argv, true);
		} else if (argv[2].equalsIgnoreCase("false")) {
			filter(argv, false);
		} else {
			System.out.println(usage);
			System.exit(1);
		}
		System.exit(0);
	}
}
