/*
 * Builds a reactor for layout tests. The root project "shop" is marked as execution root, and each
 * module name is added to its model and gets a "jar" project in a sub-folder. The session's
 * ReactorManager lists the root first, then the modules. layout must be called after construction:
 * it sets the provider id on LayoutProjectFactory before ProjectLayoutProvider is initialised for
 * the given project.
 */
package com.cydevia.layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.execution.ReactorManager;
import org.apache.maven.model.Model;
import org.apache.maven.project.MavenProject;

/**
 * A Maven 2 reactor of real MavenProject objects in a folder: the execution root and its modules,
 * each module in a sub-folder of that name.
 */
public class Reactor {
	public MavenProject root;
	public List modules = new ArrayList();
	public MavenSession session;

	public Reactor(File dir, String rootPackaging, String[] moduleNames) throws Exception {
		root = project(dir, "shop", rootPackaging);
		root.setExecutionRoot(true);
		List projects = new ArrayList();
		projects.add(root);
		for (int i = 0; i < moduleNames.length; i++) {
			root.getModel().addModule(moduleNames[i]);
			MavenProject module = project(new File(dir, moduleNames[i]), moduleNames[i], "jar");
			modules.add(module);
			projects.add(module);
		}
		// A copy, so a test that adds to the root's collected projects leaves modules unchanged.
		root.setCollectedProjects(new ArrayList(modules));
		// Only the reactor manager, the folder path and the start time are given; every other
		// argument is null.
		session = new MavenSession(null, null, null, null, new ReactorManager(projects), null, dir.getPath(), null, new Date());
	}

	/**
	 * Index 0 is the first module name given to the constructor.
	 */
	public MavenProject module(int index) {
		return (MavenProject) modules.get(index);
	}

	protected static MavenProject project(File dir, String artifactId, String packaging) {
		Model model = new Model();
		model.setGroupId("com.example.shop");
		model.setArtifactId(artifactId);
		model.setVersion("1.0");
		model.setPackaging(packaging);
		MavenProject project = new MavenProject(model);
		// Creates the project folder so the pom path lies in a real directory; pom.xml itself is
		// never written.
		dir.mkdirs();
		project.setFile(new File(dir, "pom.xml"));
		return project;
	}

	/**
	 * Lays the reactor out as Executor.canExecute does, for the project being built.
	 */
	public ProjectLayoutProvider layout(String providerId, MavenProject current) throws Exception {
		LayoutProjectFactory.init(providerId);
		ProjectLayoutProvider.init(current, session);
		return ProjectLayoutProvider.getInstance();
	}
}
