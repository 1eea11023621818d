package rensatra.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.evsario.util.TernarySearchTree;

/**
 * TSTIndexBuilder builds the index which TSTApplet searches from the xml file
 * with ids that MozillaBookmark2XMLConverter writes: a TernarySearchTree which
 * holds each word of the title of a category or item (a run of letters and
 * digits, its case kept) with the uniqueIDs of the elements whose titles have
 * it. The tree is written with an ObjectOutputStream.<br/><br/>
 * 
 * <pre>
 * Example: cmd xml_with_ids_input_file serialized_tst_output_file
 * </pre>
 * 
 */

public class TSTIndexBuilder {
	// -------------------------------------------------------------------------------
	// Main function to build the index
	// -------------------------------------------------------------------------------

	/**
	 * The main function expects the xml input file with ids and the output
	 * file for the serialized tree as arguments.
	 */
	public static void main(String argv[]) {

		if (argv.length < 2) {
			System.out
					.println("Usage: cmd xml_with_ids_input_file serialized_tst_output_file");
			System.exit(1);
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(new File(argv[0]));
			TernarySearchTree tst = new TernarySearchTree();
			NodeList elements = XPathAPI.selectNodeList(doc,
					"//category | //item");
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				// This is the first title element below, in document order; an element without one
				// throws and the run exits with 1.
				String title = element.getElementsByTagName("title").item(0)
						.getTextContent();
				// Example: "Tips & Tricks" gives Tips and Tricks; a title starting with a
				// separator gives an empty first word.
				String[] words = title.split("[^\\p{L}\\p{Nd}]+");
				for (int j = 0; j < words.length; j++) {
					if (!words[j].equals("")) {
						// A word twice in one title stores the id once, as put skips values
						// already listed.
						tst.put(words[j], element.getAttribute("uniqueID"));
					}
				}
			}
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(argv[1]));
			out.writeObject(tst);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		// The tests check the exit codes 0 and 1.
		System.exit(0);
	}
}
