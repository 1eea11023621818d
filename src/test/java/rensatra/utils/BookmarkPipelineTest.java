/*
 * Runs the three command-line tools on the example bookmarks, each in a separate JVM.
 * SpecialCharactersFilter runs first, then MozillaBookmark2XMLConverter on its output, then
 * TSTIndexBuilder on that xml, and each step's exit code and output are checked. The second test
 * expects exit code 1 for missing arguments, a refused flag or an unparsable input.
 * TemporaryFolder gives each test a fresh directory.
 */
package rensatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.evsario.util.TernarySearchTree;

public class BookmarkPipelineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void toolsTurnTheExampleIntoXMLWithIdsAndItsIndex() throws Exception {
		String filtered = tmp.getRoot() + "/filtered.html", xml = tmp.getRoot() + "/bookmarks.xml",
				tst = tmp.getRoot() + "/bookmarks.tst";
		assertEquals(0, run(SpecialCharactersFilter.class, "examples/bookmarks.html", filtered, "true"));
		String html = new String(Files.readAllBytes(new File(filtered).toPath()), "UTF-8");
		// The filtered html must hold &, an apostrophe and an & inside a url as character
		// references.
		assertTrue(html.contains("Tips &amp; Tricks") && html.contains("Tom&#39;s Diner"));
		assertTrue(html.contains("search+tree&#038;ia=web"));

		assertEquals(0, run(MozillaBookmark2XMLConverter.class, filtered, xml));
		NodeList elements = XPathAPI.selectNodeList(DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(new File(xml)), "//category | //item");
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < elements.getLength(); i++) {
			ids.add(((Element) elements.item(i)).getAttribute("uniqueID"));
		}
		assertEquals(13, elements.getLength());
		// 13 elements and 13 distinct ids mean that each of the ids 1 to 13 is used exactly once.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13")), ids);

		assertEquals(0, run(TSTIndexBuilder.class, xml, tst));
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(tst));
		TernarySearchTree tree = (TernarySearchTree) in.readObject();
		in.close();
		// The builder splits titles on runs of anything but letters and digits, so each list holds
		// the ids of the titles that contain the word.
		assertEquals(Arrays.asList("2", "3"), tree.get("Java"));
		assertEquals(Arrays.asList("8", "9"), tree.get("Search"));
		assertEquals(Arrays.asList("7"), tree.get("Tricks"));
		// é counts as a letter (\p{L}), so it stays inside the word even though the tool's default
		// charset is US-ASCII.
		assertEquals(Arrays.asList("10"), tree.get("Wikipédia"));
		assertEquals(Arrays.asList("12"), tree.get("Diner"));
		// Keys keep their case, so the lowercase word is absent.
		assertNull(tree.get("java"));
	}

	@Test
	public void toolsExitWith1WithoutTheirArgumentsOrOnAParseError() throws Exception {
		assertEquals(1, run(SpecialCharactersFilter.class, "in", "out"));
		// A third argument other than "true" is expected to fail as well.
		assertEquals(1, run(SpecialCharactersFilter.class, "in", "out", "yes"));
		assertEquals(1, run(MozillaBookmark2XMLConverter.class, "in"));
		assertEquals(1, run(TSTIndexBuilder.class, "in"));
		// The raw example, not run through the filter first, is expected to fail to parse.
		assertEquals(1, run(MozillaBookmark2XMLConverter.class, "examples/bookmarks.html", tmp.getRoot() + "/x.xml"));
	}

	// The tools run on a platform whose default charset is not UTF-8.
	private static int run(Class<?> tool, String... args) throws Exception {
		// A separate JVM is needed because the tools end with System.exit, whose code is checked.
		// It uses this JVM's java.home and classpath.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dfile.encoding=US-ASCII", "-cp", System.getProperty("java.class.path"), tool.getName()));
		cmd.addAll(Arrays.asList(args));
		// Output, with errors merged in, is discarded, so the child never blocks on a full pipe;
		// waitFor returns its exit code.
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start().waitFor();
	}
}
