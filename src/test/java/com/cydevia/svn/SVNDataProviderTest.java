package com.cydevia.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SVNDataProviderTest {
	protected static SvnServer server;
	protected static SVNDataProvider provider;
	protected static String root;
	protected static Date beforeSecondCommit;
	protected static Date afterThirdCommit;

	@BeforeClass
	public static void setUp() throws Exception {
		File dir = Files.createTempDirectory("svn-test").toFile();
		server = new SvnServer(dir);
		root = server.getUrl();
		server.put("trunk/src/main/java/a/A.java", "class A {\n  int a;\n}\n");
		server.put("trunk/src/main/java/a/B.java", "class B {\n}\n");
		server.put("trunk/src/test/java/a/ATest.java", "class ATest {\n}\n");
		server.put("trunk/notes/Notes.java", "class Notes {\n}\n");
		server.commit(SvnServer.USER, "first");
		Thread.sleep(1500);
		beforeSecondCommit = new Date();
		server.put("trunk/src/main/java/a/A.java", "class A {\n  int b;\n  int c;\n}\n");
		server.put("trunk/notes/Notes.java", "class Notes {\n  int n;\n}\n");
		server.commit(SvnServer.SECOND_USER, "second");
		server.remove("trunk/src/main/java/a/B.java");
		server.put("trunk/src/main/java/a/C.java", "class C {\n}\n");
		server.commit(SvnServer.USER, "third");
		afterThirdCommit = new Date();
		server.put("trunk/src/main/java/a/Packed.java", "\u0001\n\u0002\n\u0003\n");
		server.propset("trunk/src/main/java/a/Packed.java", "svn:mime-type", "application/octet-stream");
		server.commit(SvnServer.USER, "binary");
		server.put("trunk/src/main/java/a/C.java", "class D {\n}\n");
		server.propset("trunk/src/main/java/a/C.java", "svn:eol-style", "native");
		server.commit(SvnServer.USER, "text and property");

		File wc = new File(dir, "checkout");
		SVNDataProvider.checkout(root + "/trunk", wc.getAbsolutePath(), SvnServer.USER, SvnServer.PASSWORD, 3);
		SVNRepositoryConfiguration conf = new SVNRepositoryConfiguration("main", SvnServer.USER, SvnServer.PASSWORD,
				new ArrayList(Arrays.asList(new String[] {"src/main/java"})), new ArrayList(Arrays.asList(new String[] {"src/test/java"})), true);
		provider = new SVNDataProvider(new SVNConfiguration(new ArrayList(Arrays.asList(new Object[] {conf}))), wc.getAbsolutePath());
	}

	@AfterClass
	public static void tearDown() {
		server.stop();
	}

	@Test
	public void readsWorkingCopy() throws Exception {
		List revisions = provider.getCurrentRevisions();
		assertEquals(1, revisions.size());
		SVNDataProvider.RepositoryInfo info = (SVNDataProvider.RepositoryInfo) revisions.get(0);
		assertEquals(3, info.getRevision());
		assertEquals(root, info.getUrl());
		assertEquals(3, provider.getCurrentRevision("src/main/java/a/A.java"));
		assertEquals(root, provider.getRepositoryRoot("src/main/java"));
		assertEquals(root + "/trunk/src/main/java/a/A.java", provider.getResourceUrl("src/main/java/a/A.java"));
		assertEquals("trunk/src/main/java/a/A.java", provider.getRelativeToRepositoryRootPath("src/main/java/a/A.java"));

		SVNFileInfo fileInfo = provider.getFileInfo("src/main/java/a/A.java");
		assertEquals(2, fileInfo.getLastChangedRevision());
		assertEquals(SvnServer.SECOND_USER, fileInfo.getLastChangedAuthor());
		assertEquals(fileInfo.getLastChangedDate(), provider.getLastResourceDate("src/main/java/a/A.java"));
	}

	@Test
	public void annotatesEveryLine() throws Exception {
		List lines = provider.getFileAnnotation("src/main/java/a/A.java", 3);
		assertEquals(4, lines.size());
		LineAnnotation first = (LineAnnotation) lines.get(0);
		LineAnnotation second = (LineAnnotation) lines.get(1);
		assertEquals(1, first.getNumber());
		assertEquals(1, first.getRevision());
		assertEquals(SvnServer.USER, first.getAuthor());
		assertEquals("class A {", first.getContent());
		assertEquals(2, second.getRevision());
		assertEquals(SvnServer.SECOND_USER, second.getAuthor());
		assertEquals(3, provider.getFileAnnotation("src/main/java/a/A.java", 1).size());
	}

	@Test
	public void diffsRevisionsOfSourceFiles() throws Exception {
		List diff = provider.getDifference("main", root, 1, 3);
		assertEquals(2, diff.size());
		SVNDiffRevisionInfo second = (SVNDiffRevisionInfo) diff.get(0);
		assertEquals(1, second.getStartRevision());
		assertEquals(2, second.getEndRevision());
		assertEquals(SvnServer.SECOND_USER, second.getAuthor());
		// Notes.java lies outside the source folder.
		assertEquals(1, second.getFileData().size());
		SVNDiffFileData modified = (SVNDiffFileData) second.getModifiedResources().get(0);
		assertEquals("a/A.java", modified.getResourcePath());
		assertEquals("trunk/src/main/java/a/A.java", modified.getRepositoryRelativePath());
		assertEquals(2, modified.getNewLinesNumber());
		assertEquals(1, modified.getDeletedLineNumber());

		SVNDiffRevisionInfo third = (SVNDiffRevisionInfo) diff.get(1);
		assertEquals(2, third.getStartRevision());
		assertEquals(3, third.getEndRevision());
		assertEquals("third", third.getComment());
		assertEquals("a/C.java", ((SVNDiffFileData) third.getNewResources().get(0)).getResourcePath());
		assertEquals("a/B.java", ((SVNDiffFileData) third.getDeletedResources().get(0)).getResourcePath());
		assertEquals(2, third.getNewResourcesLineCount());
	}

	@Test
	public void diffsBinaryFilesAndPropertyChanges() throws Exception {
		List diff = provider.getDifference("main", root, 3, 5);
		SVNDiffFileData packed = (SVNDiffFileData) ((SVNDiffRevisionInfo) diff.get(0)).getNewResources().get(0);
		assertEquals("a/Packed.java", packed.getResourcePath());
		assertEquals(0, packed.getNewLinesNumber());
		List changed = ((SVNDiffRevisionInfo) diff.get(1)).getFileData();
		assertEquals(1, changed.size());
		SVNDiffFileData text = (SVNDiffFileData) changed.get(0);
		assertEquals("a/C.java", text.getResourcePath());
		assertEquals('M', text.getStatus());
		assertEquals(1, text.getNewLinesNumber());
		assertEquals(1, text.getDeletedLineNumber());
	}

	@Test
	public void readsHistory() throws Exception {
		List dates = provider.getDatesOfCommitsInPeriod(beforeSecondCommit, afterThirdCommit);
		// r1 is the revision in effect at the start and src/test/java changed only there.
		assertEquals(4, dates.size());
		assertEquals(Arrays.asList(new String[] {SvnServer.SECOND_USER, SvnServer.USER}),
				provider.getResourceLastAuthors("src/main/java/a/A.java", 5));
		assertEquals(1, provider.getResourceLastAuthors("src/main/java/a/A.java", 1).size());
	}

	@Test
	public void comparesDirectoryRevisions() throws Exception {
		List items = provider.compareDirectoryRevisions("src/main/java", 1, 3);
		List found = new ArrayList();
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			CompareItem item = (CompareItem) iter.next();
			found.add(item.getPath() + " " + item.getOperation());
		}
		Collections.sort(found);
		assertEquals(Arrays.asList(new String[] {"a/A.java " + CompareItem.OPERATION_CHANGE, "a/B.java " + CompareItem.OPERATION_DELETE,
				"a/C.java " + CompareItem.OPERATION_ADD}), found);
		assertTrue(provider.checkResourceExistence(root + "/trunk/src/main/java/a/C.java"));
		assertFalse(provider.checkResourceExistence(root + "/trunk/src/main/java/a/B.java"));
	}
}
