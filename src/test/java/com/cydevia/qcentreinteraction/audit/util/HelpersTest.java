/*
 * Exercises the small helper classes: string escaping and placeholder replacement, date, tag and
 * file name formats, relative paths, links to the tracker portal and the SVN web client, release
 * id matching and the CSV row reader. Most assertions tie one input to one output, so each one
 * also serves as a worked example of a format. Environment is initialised twice, once with a date
 * and once with null.
 */
package com.cydevia.qcentreinteraction.audit.util;

import static com.cydevia.Sample.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydevia.configuration.Environment;
import com.cydevia.qcentreinteraction.polarioninteraction.PortalLinkCreator;
import com.cydevia.qcentreinteraction.polarioninteraction.ReleaseIdHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.csvimpl.CSVDataProvider;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void stringUtilEncodesAndResolves() throws Exception {
		// Each dollar sign and backslash gets a leading backslash, so the result is taken
		// literally as a regex replacement, as the next line shows with $1.
		assertEquals("a\\$b\\\\c", StringUtil.encodeReplacement("a$b\\c"));
		assertEquals("$1", "x".replaceAll("x", StringUtil.encodeReplacement("$1")));
		// Parentheses and braces are escaped while dot and star pass through, so .* stays a
		// wildcard.
		assertEquals("\\(a\\).*\\{b\\}", StringUtil.simplePatternEncode("(a).*{b}"));
		// Known placeholders become HTML, ${t} becomes four non-breaking spaces and the unknown
		// ${x} is left unchanged.
		assertEquals("<b>bold</b><br>&nbsp;&nbsp;&nbsp;&nbsp;${x}", StringUtil.processReplacements("${bold-s}bold${bold-e}${br}${t}${x}"));
		assertEquals("", StringUtil.processReplacements(null));
		// A relative name is joined to the base with a slash, an absolute one is kept, and a null
		// base gives null.
		assertEquals("/base/dir/file.xml", StringUtil.getFullPath("/base/dir", "file.xml"));
		assertEquals("/other/file.xml", StringUtil.getFullPath("/base/dir", "/other/file.xml"));
		assertNull(StringUtil.getFullPath(null, "file.xml"));
		// Percent-encoding with %20 for a space and %2F for a slash.
		assertEquals("a%20b%2Fc", StringUtil.encode("a b/c"));
	}

	@Test
	public void utilsHandlesDatesFilesAndPaths() throws Exception {
		// The short format is two-digit day, month and year without time, so parsing it back
		// yields midnight.
		assertEquals("05-01-26", Utils.getStrDate(date("2026-01-05 09:00")));
		assertEquals("", Utils.getStrDate(null));
		assertEquals(date("2026-01-05 00:00"), Utils.getDate("05-01-26"));
		// Unparseable text gives null instead of an exception.
		assertNull(Utils.getDate("not a date"));
		assertEquals(date("2026-01-05 09:30"), Utils.getFullDate(Utils.getFullStrDate(date("2026-01-05 09:30"))));
		assertEquals("05 Jan 2026", Utils.getRenderedStrDate(date("2026-01-05 09:00")));
		// Only the part after the last dot is the extension; a name without a dot gives null.
		assertEquals("gz", Utils.getFileExtension("a.tar.gz"));
		assertNull(Utils.getFileExtension("Makefile"));
		assertEquals("a.tar", Utils.getFileWithoutExtension("a.tar.gz"));
		// Backslashes turn into slashes and the trailing separator is dropped; a path outside the
		// base gives null.
		assertEquals("src/main", Utils.getRelativePath("C:\\p", "C:\\p\\src\\main\\"));
		assertNull(Utils.getRelativePath("/p", "/q/src"));
		// Separator style doesn't matter, but a match further inside the string, as in
		// lib/src/main, doesn't count.
		assertTrue(Utils.isStringContains("src\\main\\A.java", "src/main"));
		assertFalse(Utils.isStringContains("lib/src/main", "src/main"));
		// 36 hours from the epoch yield 1, so the partial day is dropped.
		assertEquals(1, Utils.getDaysInDate(new java.util.Date(36L * 60 * 60 * 1000)));
		// 1.234 rounds to 1.23; a delta of 0 demands the exact double.
		assertEquals(1.23, Utils.roundToHundreds(1.234), 0);
		// Row classes alternate, and null starts with the first class.
		assertEquals(Utils.ROW_CLASS_SECOND, Utils.getRowClass(Utils.ROW_CLASS_FIRST));
		assertEquals(Utils.ROW_CLASS_FIRST, Utils.getRowClass(null));
	}

	@Test
	public void tagsAndEnvironment() throws Exception {
		// Tags are year, month, day, an underscore, hour and minute: 2026-01-05 09:30 gives
		// 20260105_0930.
		assertEquals("20260105_0930", TagUtil.getTag(date("2026-01-05 09:30")));
		try {
			// A tag that doesn't follow the date pattern makes sorting throw a RuntimeException.
			TagUtil.sortTags(new String[] {"20260105_0930", "latest"});
			fail("A tag that isn't a date");
		} catch (RuntimeException e) {
		}
		Environment.init("/work/shop", date("2026-01-05 09:30"));
		assertEquals("/work/shop", Environment.getInstance().getBasedir());
		assertEquals("20260105_0930", Environment.getInstance().getTag());
		Environment.init("/work/shop", null);
		assertTrue(Environment.getInstance().getCurrentDate() != null);
	}

	@Test
	public void portalLinksAndReleaseIds() {
		// The doubled trailing slash on the tracker URL collapses to one in the links below.
		PortalLinkCreator links = new PortalLinkCreator("Shop", "http://host/tracker//", "http://host/svnwebclient/");
		assertEquals("http://host/tracker/cydevia/#/project/Shop/workitem?id=US-1", links.getWorkItemUrlPath("US-1"));
		// The path is percent-encoded, then the revision goes in as crev and the line as line.
		assertEquals("http://host/svnwebclient/content.jsp?url=trunk%2FA%20B.java&crev=7&line=3", links.getWebClientUrlPath("trunk/A B.java", 3, 7));
		assertEquals("http://host/svnwebclient/revisionDetails.jsp?rev=7", links.getWebClientRevisionDetailsUrl(7));
		// The last argument picks the revisions: A gives only endrev, D only startrev, M both,
		// with pegrev always the fourth argument.
		assertEquals("http://host/svnwebclient/fileCompare.jsp?url=A.java&pegrev=9&endrev=8", links.getWebClientDiffUrl("A.java", 7, 8, 9, 'A'));
		assertEquals("http://host/svnwebclient/fileCompare.jsp?url=A.java&pegrev=9&startrev=7", links.getWebClientDiffUrl("A.java", 7, 8, 9, 'D'));
		assertEquals("http://host/svnwebclient/fileCompare.jsp?url=A.java&pegrev=9&startrev=7&endrev=8", links.getWebClientDiffUrl("A.java", 7, 8, 9, 'M'));
		// Without base URLs the work item link is only the relative path.
		assertEquals("/cydevia/#/project/Shop/workitem?id=US-1", new PortalLinkCreator("Shop").getWorkItemUrlPath("US-1"));

		// The pattern has to match from the start of the id, so text before Release fails, and a
		// null id gives false.
		assertTrue(ReleaseIdHelper.isMatchToReleaseId("Release 3.0", "Release.*"));
		assertFalse(ReleaseIdHelper.isMatchToReleaseId("My Release 3.0", "Release.*"));
		assertFalse(ReleaseIdHelper.isMatchToReleaseId(null, "Release.*"));
	}

	@Test
	public void csvRowsFollowTheHeader() throws Exception {
		File file = folder.newFile("rows.csv");
		FileWriter writer = new FileWriter(file);
		// The reader skips the first three lines; the fourth is the header whose quoted names key
		// each row map.
		writer.write("skipped\nskipped\nskipped\n\"ID\";\"Title\";\"Note\";\n");
		// A doubled quote inside a field stands for one quote, and an empty field reads as an
		// empty string.
		writer.write("\"1\";\"say \"\"hi\"\"\";;\n");
		// A semicolon and quotes inside the HTML stay in the field, and the line break inside the
		// last field is dropped.
		writer.write("\"2\";\"<p>a;\"b\"</p>\";\"two\nlines\";\n");
		// Two fields against a three-field header make the third getRowInstance call throw.
		writer.write("\"3\";\"short\";\n");
		writer.close();
		CSVDataProvider csv = new CSVDataProvider(file);
		Map row = csv.getRowInstance();
		assertEquals("1", row.get("ID"));
		assertEquals("say \"hi\"", row.get("Title"));
		assertEquals("", row.get("Note"));
		row = csv.getRowInstance();
		assertEquals("<p>a;\"b\"</p>", row.get("Title"));
		assertEquals("twolines", row.get("Note"));
		try {
			csv.getRowInstance();
			fail("A row with fewer fields than the header");
		} catch (RuntimeException e) {
		}
	}
}
