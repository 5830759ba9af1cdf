/*
 * Checks the file-system fact base repository and FactBaseRepositoryHelper. factBase builds a fact
 * base with one value fact whose "value" property shows which stored copy was loaded, and value
 * reads it back from the serialized XML. The first test covers file naming by tag and snapshot,
 * loading, existence, modification times, stored tags and tag sorting. The other two lay out a
 * single-project or multi-module Reactor, set up storage with initStorage, and check which local
 * or permanent fact base the helper finds.
 */
package com.cydevia.qcentreinteraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydevia.Sample;
import com.cydevia.layout.Reactor;
import com.cydevia.provider.FactBaseRepositoryProvider;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;
import com.cydevia.qcentreinteraction.audit.util.TagUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FactBaseStorageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected static IFactBase factBase(String id, String tag, String value) {
		IFactBase factBase = FactBaseFactory.getInstance().createFactBase(id, "shop", tag);
		// The fact hangs under the root element and carries the given tag.
		FactBaseFactory.getInstance().createValueFactElement("rule", "test", "execution", tag, factBase.getRootElement()).setProperty("value", value);
		return factBase;
	}

	protected static String value(IFactBase factBase) {
		return Sample.property(factBase, "value");
	}

	@Test
	public void storesAndLoadsByTagAndSnapshot() throws Exception {
		IFactBaseRepository repository = new SimpleFSFactBaseRepositoryExt(folder.getRoot());
		String id = "project-level/tracker-check";
		// Stored under its tag and also as the snapshot copy.
		repository.storeFactBase(factBase(id, "20260105_0900", "first"), true, true);
		// Tagged only, so the snapshot still holds "first".
		repository.storeFactBase(factBase(id, "20260110_0900", "second"), true, false);
		// Untagged, so it is stored under the plain id.
		repository.storeFactBase(factBase(id, "20260112_0900", "untagged"), false, false);
		assertTrue(new File(folder.getRoot(), "project-level/tracker-check_20260105_0900.xml").exists());

		IFactBase loaded = repository.loadFactBase(id, "shop", "20260110_0900", false);
		assertEquals(id, loaded.getId());
		assertEquals("shop", loaded.getArtifactId());
		assertEquals("20260110_0900", loaded.getTag());
		assertEquals("second", value(loaded));
		// With the snapshot flag set, the tag argument does not decide the result: the snapshot
		// copy, "first", is returned.
		assertEquals("first", value(repository.loadFactBase(id, "shop", "20260110_0900", true)));
		// A null tag loads the untagged copy.
		assertEquals("untagged", value(repository.loadFactBase(id, "shop", null, false)));
		// A blank tag finds the untagged copy, which getStoredTags lists as "".
		assertTrue(repository.exists(id, "shop", " ", false));
		assertFalse(repository.exists(id, "shop", "20260111_0900", false));
		assertTrue(repository.getLastModificationTime(id, "shop", null, true) > 0);
		// A tag that was never stored gives 0 rather than throwing.
		assertEquals(0, repository.getLastModificationTime(id, "shop", "20260111_0900", false));

		// Neither another fact base whose id begins with this one nor a folder adds a tag.
		repository.storeFactBase(factBase(id + "-old", "20260101_0900", "other"), true, false);
		new File(folder.getRoot(), "project-level/tracker-checks").mkdir();
		String[] tags = repository.getStoredTags(id, "shop");
		// Compared as sets because the order of the stored tags is not checked. The dated tags,
		// "SNAPSHOT" for the snapshot copy and "" for the untagged copy make up the result.
		assertEquals(new HashSet(Arrays.asList(new String[] {"20260105_0900", "20260110_0900", "SNAPSHOT", ""})), new HashSet(Arrays.asList(tags)));
		List sorted = TagUtil.sortTags(new String[] {"20260105_0900", "SNAPSHOT", "20260110_0900"});
		// Sorting drops "SNAPSHOT" and puts the newest date first, so "20260110_0900" comes before
		// "20260105_0900".
		assertEquals(Arrays.asList(new String[] {"20260110_0900", "20260105_0900"}), sorted);
	}

	@Test
	public void loadsFactBasesOfASingleRepository() throws Exception {
		Reactor reactor = new Reactor(folder.newFolder("shop"), "jar", new String[0]);
		reactor.layout("Export", reactor.root);
		initStorage();
		// The local copy goes under source-level and the permanent copy under
		// processaudit/project-level.
		FactBaseRepositoryProvider.getFactBaseRepository().storeFactBase(factBase("source-level/pmd-check", "t", "local"), false, false);
		FactoryProvider.getDataProviderFactory().getPermanentStoragetRepository()
				.storeFactBase(factBase("processaudit/project-level/tracker-check", "t", "remote"), false, false);

		// Looked up by short name only: "pmd-check" finds the local source-level copy, and a lone
		// jar project is not multiple.
		List loaded = FactBaseRepositoryHelper.getInstance().loadFactbases("pmd-check", "shop", null, false);
		assertEquals(1, loaded.size());
		FactbaseData data = (FactbaseData) loaded.get(0);
		assertFalse(data.isMultiple());
		assertEquals("local", value(data.getFactbase()));
		assertEquals("remote", value(FactBaseRepositoryHelper.getInstance().loadCurrentLevelRemoteFactbase("tracker-check", "shop", null, false)));
		// pmd-check has no copy in permanent storage, so the remote lookup gives null.
		assertNull(FactBaseRepositoryHelper.getInstance().loadCurrentLevelRemoteFactbase("pmd-check", "shop", null, false));
	}

	@Test
	public void loadsFactBasesOfEachModuleInMultiRepositoryMode() throws Exception {
		Reactor reactor = new Reactor(folder.newFolder("shop"), "pom", new String[] {"core", "web"});
		// The current project is the "web" module.
		reactor.layout("Export", reactor.module(1));
		initStorage();
		// A module's fact bases start with the module's artifact id as their first folder.
		FactBaseRepositoryProvider.getFactBaseRepository().storeFactBase(factBase("web/source-level/pmd-check", "t", "web"), false, false);
		FactBaseRepositoryProvider.getFactBaseRepository().storeFactBase(factBase("project-level/plan-check", "t", "plan"), false, false);
		FactoryProvider.getDataProviderFactory().getPermanentStoragetRepository()
				.storeFactBase(factBase("processaudit/web/source-level/pmd-check", "t", "remote web"), false, false);

		// Only the current module's copy is returned, marked as multiple and linked to its layout
		// project.
		List loaded = FactBaseRepositoryHelper.getInstance().loadFactbases("pmd-check", "shop", null, false);
		assertEquals(1, loaded.size());
		FactbaseData data = (FactbaseData) loaded.get(0);
		assertTrue(data.isMultiple());
		assertEquals("web", data.getLayoutProject().getArtifactId());
		assertEquals("web", value(data.getFactbase()));
		// Project-level fact bases are not split by module.
		assertEquals("plan", value(((FactbaseData) FactBaseRepositoryHelper.getInstance().loadFactbases("plan-check", "shop", null, false).get(0)).getFactbase()));
		// The remote copy is found under processaudit followed by the module's folder.
		assertEquals("remote web", value(FactBaseRepositoryHelper.getInstance().loadCurrentLevelRemoteFactbase("pmd-check", "shop", null, false)));
	}

	/**
	 * Local storage and permanent storage as Executor.init sets them up in "Export" mode.
	 */
	protected void initStorage() throws Exception {
		Sample.initExport();
		// Permanent and local storage each get their own new sub-folder, so their files never mix.
		FactoryProvider.initPermanentStorage(folder.newFolder("permanent").getPath());
		FactBaseRepositoryProvider.init(folder.newFolder("local"));
		FactBaseRepositoryHelper.init();
	}
}
