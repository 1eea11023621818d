package rensatra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * MozillaBookmark2XMLConverter is a converter which converts the html based
 * mozilla bookmarks file to well formed xml file having the following structure.<br/>
 * 
 * &lt;!ELEMENT category (title, (item|category)*)&gt;<br/>
 * &lt;!ELEMENT title (#PCDATA)&gt;<br/>
 * &lt;!ELEMENT item (title, link )&gt;<br/>
 * &lt;!ELEMENT link (#PCDATA)&gt;<br/><br/>
 * 
 * The mozilla <b>bookmark.html</b> file is expected to open and be closed by the following tags.<br/>
 * &lt;HTML&gt;<br/>
 * ...<br/>
 * ...<br/>
 * &lt;/HTML&gt;<br/>
 * 
 * The <b>H3</b> element is taken to be used as category title and
 * <b>H1</b> & <b>H2</b> are completely ignored.<br/><br/>
 * 
 * The mozilla html file is expected to have tags like<br/><br/>
 * &lt;P/&gt; <i>instead of</i> &lt;P&gt;<br/>
 * &lt;HR/&gt; <i>instead of</i> &lt;HR&gt;<br/>
 * &lt;BR/&gt; <i>instead of</i> &lt;BR&gt;<br/>
 * &lt;DT/&gt; <i>instead of</i> &lt;DT&gt;<br/>
 * Also there shouldn't be a single occurences of '&amp;' i.e. &amp; is expected to come up as &amp;amp;
 * or &amp;nbsp;. &amp; if single in URL generates Parser Exceptions.<br/>
 * Also the document be a well formed xml document with 
 * &lt;?xml version="1.0" encoding="UTF-8"?&gt; and single root element
 * &lt;HTML&gt; ... &lt;/HTML&gt;<br/><br/>
 * 
 * <pre>
 * Example: cmd bookmarks_input_file xml_output_file
 * </pre>
 * 
 */

public class MozillaBookmark2XMLConverter extends DefaultHandler 
	implements LexicalHandler {
	// -------------------------------------------------------------------------------
	// Variables
	// -------------------------------------------------------------------------------

	/**
	 * The writer the xml output goes to.
	 */
	private Writer out;

	/**
	 * The string which will be inserted as indentation for nested tags 
	 */
	private String indentString = "   ";

	/**
	 * The indent level at any point of time while creating the indentation for the tags
	 */
	private int indentLevel = 0;

	/**
	 * The string which will form the new lines
	 */
	private String lineEnd = System.getProperty("line.separator");

	/**
	 * A temporary buffer, currently unused
	 */
	private StringBuffer strBuffer = new StringBuffer();

	/**
	 * The tagname currently being parsed
	 */
	private String tagName;

	/**
	 * The most recently seen H3 element's value
	 */
	private String recentlySeenH3Value = null;

	/**
	 * The most recently seen A element's title
	 */
	private String aTitle = null;

	/**
	 * The most recently seen A element's HREF value
	 */
	private String aValue = null;

	/**
	 * The most recently occurred event. 
	 * This is needed because for a tag the value can come in more than one event 
	 * e.g. for the HTML text of <b>Saturn &amp; Renoir</b> 2 characters events 
	 * would occur i.e. first for "Saturn" and second for "Renoir" and the 
	 * value has to be a concatenation of these 2 events.  
	 */
	private String recentlySeenEvent = null;

	/**
	 * The unique id given to the most recent tag element that has one
	 */
	private int uniqueID = 0;

	// event names
	private static final String EVT_START_ELEM = "startElement";
	private static final String EVT_CHARACTERS="characters";
	private static final String EVT_END_ELEM = "endElement";
	// for debugging
	private static final boolean DEBUG = true;

	// -------------------------------------------------------------------------------
	// Constructor
	// -------------------------------------------------------------------------------

	public MozillaBookmark2XMLConverter(Writer outWriter) {
		out = outWriter;
	}

	// -------------------------------------------------------------------------------
	// Implementing the ContentHandler Functionalities
	// -------------------------------------------------------------------------------

	public void setDocumentLocator(Locator locator) {
		// The locator is not kept, and a failed flush here is ignored.
		try {
			out.flush();
		} catch (IOException e) {
		}
	}

	public void startDocument() throws SAXException {
		// Declared as UTF-8 to match the writer that main opens.
		emit("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		nl();
	}

	public void startElement(String namespaceURI, String lName, // local name
			String qName, // qualified name
			Attributes attrs) throws SAXException {
		// Marks a new start, so text inside this element begins a fresh value instead of appending
		// to earlier text.
		this.recentlySeenEvent = EVT_START_ELEM;

		// A parser that is not namespace aware, like the one main builds, may report an empty
		// local name, so the qualified name is used instead.
		this.tagName = lName;
		if ("".equals(this.tagName))
			this.tagName = qName; // fall back to the qualified name

		// dl is the start tag
		if (this.tagName.equalsIgnoreCase("dl")) {
			// newline and indent for dl
			indentLevel++;
			// The level raised here stays until the matching end DL lowers it, so each nested
			// category indents one step deeper.
			nl();
			emitStartTag("category");

			//newline and indent for title
			indentLevel++;
			nl();
			emit("<title>");
			// The H3 value is used once and then cleared. A DL with no H3 just before it, such as
			// the outermost one, gets an empty title.
			if (recentlySeenH3Value != null) {
				nl();
				emit(escape(recentlySeenH3Value));
				System.out.println("recentlySeenH3Value:: " + recentlySeenH3Value);
				// reset
				recentlySeenH3Value = null;
			}
			nl();
			emit("</title>");
			// Back to category level; the title lines sit one step deeper.
			indentLevel--;
		}
		// for <a href="">SomeText</a> In mozilla bookmarks
		if (this.tagName.equalsIgnoreCase("a")) {
			//get the href value
			this.aValue = attrs.getValue("HREF");
			// Reset so a link without text gets an empty title instead of the previous link's, and
			// escape never receives a null title.
			this.aTitle = "";

			// open the item
			indentLevel++;
			// Raised for the item until the end of the A lowers it again; title and link go one
			// step deeper still.
			nl();
			emitStartTag("item");
		}
	}

	public void characters(char buf[], int offset, int len) throws SAXException {
		String s = new String(buf, offset, len);
		s = s.trim();
		// A whitespace-only chunk still counts as a characters event, so the next non-blank chunk
		// is appended with a space: "Saturn ", "&", " Renoir" become "Saturn & Renoir".
		if (s.equals("")) {
			this.recentlySeenEvent = EVT_CHARACTERS;
			return;
		}
		if (DEBUG) {
			System.out.println("char tagName: " + this.tagName);
			System.out.println("s:: " + s);
		}

		if (this.tagName.equalsIgnoreCase("h3")) {
			// The == comparison works because recentlySeenEvent only ever holds one of the three
			// constants above, never a string built at run time.
			if (this.recentlySeenEvent == EVT_CHARACTERS) {
				// avoid setting it at most to null as the part of the value 
				// might come in further events
				recentlySeenH3Value = this.recentlySeenH3Value 
					+ " " + s; 
			} else {
				recentlySeenH3Value = s;
			}
			System.out.println("setting recentlySeenH3Value:: " 
				+ recentlySeenH3Value);
		}
		if (this.tagName.equalsIgnoreCase("a")) {
			if (this.recentlySeenEvent == EVT_CHARACTERS) {
				// avoid setting it at most to null as the part of the value 
				// might come in further events
				aTitle = this.aTitle 
					+ " " + s; 
			} else {
				aTitle = s;
			}
		}
		this.recentlySeenEvent = EVT_CHARACTERS;
	}

	public void endElement(String namespaceURI, String sName, // simple name
			String qName // qualified name
	) throws SAXException {
		// The same holds for end tags: the next text begins a new value.
		this.recentlySeenEvent = EVT_END_ELEM;

		// tagName is set on end tags too, so non-blank text between a closing H3 or A and the next
		// tag is treated as text of that element.
		this.tagName = sName;
		if ("".equals(this.tagName))
			this.tagName = qName; // fall back to the qualified name

		// for <a href="">SomeText</a> In mozilla bookmarks
		if (this.tagName.equalsIgnoreCase("a")) {
			//newline and indent for title
			indentLevel++;
			nl();
			emit("<title>");
			nl();
			emit(escape(aTitle));
			nl();
			emit("</title>");

			// the link
			nl();
			emit("<link>");
			nl();
			emit(escape(this.aValue));
			nl();
			emit("</link>");

			indentLevel--;

			//close item 
			nl();
			emit("</item>");
			// Balances the increase made when the A started.
			indentLevel--;
		}

		// dl is the end tag
		if (this.tagName.equalsIgnoreCase("dl")) {
			// newline and indent for dl
			nl();
			emit("</category>");
			// Balances the increase made when the DL started.
			indentLevel--;
		}
	}

	public void ignorableWhitespace(char buf[], int offset, int len)
			throws SAXException {
		// we just ignore it
	}

	/**
	 * The XML declaration is not reported as a processing instruction, so it is not written a
	 * second time next to the one from startDocument.
	 */
	public void processingInstruction(String target, String data) throws SAXException {
		nl();
		emit("<?" + target + " " + data + "?>");
	}

	/**
	 * The writer is flushed but not closed here.
	 */
	public void endDocument() throws SAXException {
		try {
			nl();
			out.flush();
		} catch (IOException e) {
			throw new SAXException("I/O error", e);
		}
	}

	/**
	 * Recoverable errors are rethrown, so parsing stops rather than continuing past them.
	 */
	public void error(SAXParseException e) throws SAXParseException {
		throw e;
	}

	/**
	 * Warnings are only printed; parsing goes on.
	 */
	public void warning(SAXParseException err) throws SAXParseException {
		System.out.println("** Warning" + ", line " + err.getLineNumber()
				+ ", uri " + err.getSystemId());
		System.out.println("   " + err.getMessage());

	}

	// -------------------------------------------------------------------------------
	// Implementing the LexicalHandler Functionalities
	// -------------------------------------------------------------------------------

	public void comment(char ch[], int start, int length) throws SAXException {
		// we ignore comments
	}

	public void startCDATA() throws SAXException {
		// we ignore this information
	}

	public void endCDATA() throws SAXException {
		// we ignore this information
	}

	public void startEntity(String name) throws SAXException {
		// we ignore this information
	}

	public void endEntity(String name) throws SAXException {
		// we ignore this information
	}

	public void startDTD(String name, String publicId, String systemId)
			throws SAXException {
		// we ignore this information
	}

	public void endDTD() throws SAXException {
		// we ignore this information
	}

	// -------------------------------------------------------------------------------
	// Extra methods for various extra functionalities
	// -------------------------------------------------------------------------------

	/**
	 * The following method decides whether a unique id attribute should be
	 * added for this tag element or not.
	 * 
	 * @param tagName
	 *            The tag elements name for which the unique id has to be added
	 * @return true if a unique id has to be added, false otherwise.
	 */
	protected boolean addUniqueIDForTag(String tagName) {
		// Only category and item get an id. Subclasses may override this and getUniqueIDAttrName.
		boolean retValue = false;
		if (tagName.equals("category") || tagName.equals("item")) {
			retValue = true;
		}
		return retValue;
	}

	/**
	 * The following method returns the name for the unique id attribute which
	 * will be added to every tag element of interest
	 * 
	 * @return The unique id attribute name
	 */
	protected String getUniqueIDAttrName() {
		return "uniqueID";
	}

	/**
	 * The following method writes the start tag of an element, with a unique
	 * id attribute if addUniqueIDForTag asks for one
	 * 
	 * @param tagName
	 *            The tag elements name
	 */
	private void emitStartTag(String tagName) throws SAXException {
		String attr = "";
		if (addUniqueIDForTag(tagName)) {
			// Pre-increment makes ids start at 1. One counter serves both tags in document order,
			// so the first DL becomes category uniqueID="1" and a link inside it becomes item
			// uniqueID="2".
			attr = " " + getUniqueIDAttrName() + "=\"" + (++uniqueID) + "\"";
		}
		emit("<" + tagName + attr + ">");
	}

	/**
	 * The following method escapes the characters that may not stand as
	 * they are in the text of an xml element
	 * 
	 * @param s
	 *            The text to be escaped.
	 * @return The escaped text
	 */
	private String escape(String s) {
		// & must be replaced before <, or the & of the inserted &lt; would be escaped again:
		// "a<b&c" gives "a&lt;b&amp;c", while the other order would give "a&amp;lt;b&amp;c".
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}

	/**
	 * The following method writes the string to the output and flushes it
	 * 
	 * @param s
	 *            The string to be written.
	 */
	private void emit(String s) throws SAXException {
		try {
			out.write(s);
			// Flushing after each write keeps everything written so far on disk, even when a later
			// parse error aborts the run.
			out.flush();
		} catch (IOException e) {
			throw new SAXException("I/O error", e);
		}
	}

	/**
	 * The following method writes a new line followed by the current indentation
	 */
	private void nl() throws SAXException {
		try {
			// This does not flush; the next emit does. The indent is indentString repeated
			// indentLevel times, so level 2 gives six spaces.
			out.write(lineEnd);
			for (int i = 0; i < indentLevel; i++) {
				out.write(indentString);
			}
		} catch (IOException e) {
			throw new SAXException("I/O error", e);
		}
	}

	// -------------------------------------------------------------------------------
	// Main function to test calling of the converter
	// -------------------------------------------------------------------------------

	/**
	 * The main function just calls the xml based converter. Expects the
	 * bookmarks input file and the xml output file as arguments.
	 */
	public static void main(String argv[]) {

		if (argv.length < 2) {
			System.out
					.println("Usage: cmd mozilla_bookmarks_input_file xml_output_file");
			System.out
					.println("Note: The input html document must have complete tags like - <P/> instead of <P>,");
			System.out
					.println("      <BR/> instead of <BR>, <HR/> instead of <HR>, <DT/> instead of <DT> and no single &.");
			System.out
					.println("      &amp; or &nbsp; are allowed, but not & in queries.");
			System.out
					.println("      Also the document be a well formed xml document with <?xml version=\"1.0\"?>");
			System.out.println("      and single root element");
			System.exit(1);
		}
		DefaultHandler handler;
		try {
			// The output file is created before parsing, so it exists, possibly partial, even when
			// parsing fails.
			handler = new MozillaBookmark2XMLConverter(new FileWriter(new File(
					argv[1]), StandardCharsets.UTF_8));

			// Use the parser as a SAX2 XMLReader
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// No DTD validation; the input only has to be well formed.
			factory.setValidating(false);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();

			// register this converter as the lexical handler too
			xmlReader.setProperty("http://xml.org/sax/properties/lexical-handler", 
				handler);

			// parse the file
			parser.parse(new FileInputStream(argv[0]), handler);
			// Exit code 0 only after a complete parse; every error path falls through to exit 1.
			System.exit(0);

		} catch (SAXParseException spe) {

			// Error generated by the parser
			System.out.println("\n** Parsing error" + ", line "
					+ spe.getLineNumber() + ", uri " + spe.getSystemId());
			System.out.println("   " + spe.getMessage());

			// Use the contained exception, if any
			Exception x = spe;
			if (spe.getException() != null) {
				x = spe.getException();
			}
			x.printStackTrace();

		} catch (SAXException sxe) {
			// Error generated by this application
			// (or a parser-initialization error)
			Exception x = sxe;
			// Failures from emit and nl wrap an IOException, and that cause is printed instead of
			// the wrapper.
			if (sxe.getException() != null) {
				x = sxe.getException();
			}
			x.printStackTrace();
		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
			pce.printStackTrace();
		} catch (IOException ioe) {
			// I/O error
			ioe.printStackTrace();
		}

		System.exit(1);
	}
}
