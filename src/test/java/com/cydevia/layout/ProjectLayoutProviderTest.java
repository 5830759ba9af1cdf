/*
 * Checks how ProjectLayoutProvider builds a project tree from a Reactor. Ids join the group and
 * artifact id with an underscore. Modules named by the root become direct children in module
 * order. canExecute allows a run on the execution root either way, but on a module only for the
 * source check. A "pom" root with modules counts as multi-repository and a lone "jar" project does
 * not.
 */
package com.cydevia.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectLayoutProviderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void laysOutModulesOfTheExecutionRoot() throws Exception {
		Reactor reactor = new Reactor(folder.getRoot(), "pom", new String[] {"core", "web"});
		// A collected project that no module names stays out of the tree.
		MavenProject stray = Reactor.project(folder.newFolder("stray"), "stray", "jar");
		// The stray project is collected but never added as a module of the root model.
		reactor.root.getCollectedProjects().add(stray);

		ProjectLayoutProvider layout = reactor.layout("Export", reactor.root);
		LayoutProject root = layout.getProjectRoot();
		assertSame(layout.getExecutionRoot(), root);
		// "com.example.shop" plus "_" plus "shop".
		assertEquals("com.example.shop_shop", root.getId());
		assertEquals(2, root.getDirectChildren().size());
		// Children follow the order of the module names, so "core" comes first.
		assertEquals("core", ((LayoutProject) root.getDirectChildren().get(0)).getArtifactId());
		assertTrue(layout.isMultiRepositoryMode());
		// On the execution root the audit runs once, with or without the source check.
		assertTrue(layout.canExecute(false));
		assertTrue(layout.canExecute(true));
	}

	@Test
	public void runsOnModulesOnlyForTheSourceCheck() throws Exception {
		Reactor reactor = new Reactor(folder.getRoot(), "pom", new String[] {"core", "web"});
		// Builds the layout for the "web" module rather than the root.
		ProjectLayoutProvider layout = reactor.layout("Export", reactor.module(1));
		assertEquals("com.example.shop_web", layout.getCurrentProject().getId());
		// The module's parent in the tree is the execution root.
		assertSame(layout.getExecutionRoot(), layout.getCurrentProject().getParent());
		assertFalse(layout.canExecute(false));
		assertTrue(layout.canExecute(true));
	}

	@Test
	public void singleProjectIsNoMultiRepository() throws Exception {
		Reactor reactor = new Reactor(folder.getRoot(), "jar", new String[0]);
		ProjectLayoutProvider layout = reactor.layout("Export", reactor.root);
		assertFalse(layout.isMultiRepositoryMode());
		// Without modules, the current project is itself the project root.
		assertSame(layout.getCurrentProject(), layout.getProjectRoot());
	}
}
