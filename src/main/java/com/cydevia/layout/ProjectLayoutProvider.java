package com.cydevia.layout;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class ProjectLayoutProvider {

	protected MavenProject mavenProject;

	protected MavenSession mavenSession;

	protected LayoutProject root;
	protected LayoutProject currentProject;

	/**
	 * Null until init runs.
	 */
	protected static ProjectLayoutProvider instance;

	protected ProjectLayoutProvider(MavenProject mavenProject, MavenSession mavenSession) {
		this.mavenProject = mavenProject;
		this.mavenSession = mavenSession;
	}

	public static void init(MavenProject mavenProject, MavenSession mavenSession) throws IOException {
		// The tree is built through LayoutProjectFactory, so LayoutProjectFactory.init must run
		// before this.
		instance = new ProjectLayoutProvider(mavenProject, mavenSession);
		instance.init();
	}

	public static ProjectLayoutProvider getInstance() {
		return instance;
	}

	/**
	 * Init layout tree of projects according to modules of pom files and find
	 * the current project in it.
	 * 
	 * @throws IOException
	 */
	protected void init() throws IOException {
		// The tree must exist before the current project can be looked up in it.
		createTreeLayout();
		initCurrentProject();
	}

	/**
	 * Check, if destination project can be executed ( means do we need for
	 * execute defined goals for this modules)
	 * 
	 * @param isSourceCheck
	 *            Is 'changed files check' is configured on this invocation
	 * @return true - if defined goals needs to be executed on current project
	 */
	public boolean canExecute(boolean isSourceCheck) {
		boolean canExecute = false;

		// Project groups never execute, whatever the root type.
		if (!this.currentProject.isProjectGroup()) {
			// if absolute root is artificial artifact
			if (this.root.isArtificialArtifact()) {
				canExecute = canExecuteOnArtificialArtifactRoot(isSourceCheck);
			} else {
				canExecute = canExecuteOnRealArtifactRoot(isSourceCheck);
			}
		} else {
			canExecute = false;
			System.out.println("calculate does nothing on project group");
		}
		return canExecute;
	}

	/**
	 * Return true if command must be performed on current project with real
	 * artifact as absolute root.
	 */
	protected boolean canExecuteOnRealArtifactRoot(boolean isSourceCheck) {
		boolean canExecute = false;

		// Without a source check, only the execution root runs, which means once per build.
		if (this.currentProject.isExecutionRoot()) {
			if (isSourceCheck == false) {
				canExecute = true;
				System.out.println("calculate one-time-check on execution root (real artifact root)");
			}
		}

		// A source check runs on every non-group project.
		if (isSourceCheck) {
			canExecute = true;
			System.out.println("calculate source check (real artifact root)");
		}

		if (!canExecute) {
			System.out.println("calculate does nothing (real artifact root). Is source check " + isSourceCheck);
		}

		return canExecute;
	}

	/**
	 * Return true if command must be performed on current project with
	 * artificial artifact as absolute root.
	 */
	protected boolean canExecuteOnArtificialArtifactRoot(boolean isSourceCheck) {
		boolean canExecute = false;
		boolean isCurrentProjectArtificial = this.currentProject.isArtificialArtifact();

		// The one-time check runs on each artificial non-group project. Groups were already
		// excluded in canExecute.
		if (isCurrentProjectArtificial && isSourceCheck == false) {
			canExecute = true;
			System.out.println("calculate one-time-check on artificial artifact (artificial root)");
			// special case - one module mode, or a real artifact to check sources of
		} else if (isSourceCheck && this.currentProject.getId().equals(this.root.getId())
				&& this.currentProject.getCollectedProjectsList().isEmpty() || isSourceCheck
				&& !isCurrentProjectArtificial) {
			// && binds tighter than ||, so this runs when the current project is the root and has
			// no collected projects, or when it is a real artifact.
			canExecute = true;
			System.out.println("calculate source check (artificial root)");
		}

		if (!canExecute) {
			System.out.println("calculate does nothing (artificial root)");
		}

		return canExecute;
	}

	/**
	 * Whether in current use case we have multi repo mode ('good' or
	 * 'emulating')
	 */
	public boolean isMultiRepositoryMode() {
		boolean isMultiRepositoryMode = false;

		LayoutProject projectRoot = this.getProjectRoot();
		// Only direct children of the project root are checked. One pom-packaged child is enough.
		if (projectRoot.isArtificialArtifact()) {
			Iterator iter = projectRoot.getDirectChildren().iterator();
			while (iter.hasNext()) {
				LayoutProject subProject = (LayoutProject) iter.next();
				if (subProject.isPomPackaging()) {
					isMultiRepositoryMode = true;
					break;
				}
			}
		} else {
			if (projectRoot.isPomPackaging()) {
				isMultiRepositoryMode = true;
			}
		}
		return isMultiRepositoryMode;
	}

	/**
	 * Get 'artificial' project root. The main sense of project root as artifact
	 * is to know where we can store documentation, and to find destination
	 * project in Cydevia
	 * 
	 * @return artificial artifact root in matters of execution (project in
	 *         connected to artificial artifact) or corresponding Cydevia
	 *         project root (if absolute root is real artifact)
	 */
	public LayoutProject getProjectRoot() {
		LayoutProject res = null;

		// When the absolute root is a real artifact, it is its own project root.
		if (this.root.isArtificialArtifact()) {
			res = getArtificialProjectRoot();
		} else {
			res = this.root;
		}

		return res;
	}

	public LayoutProject getExecutionRoot() {
		return this.root;
	}

	public LayoutProject getCurrentProject() {
		return this.currentProject;
	}

	protected LayoutProject getArtificialProjectRoot() {
		LayoutProject res = null;
		// The execution root serves as its own project root even when it is not artificial.
		if (this.currentProject.isExecutionRoot()) {
			res = this.currentProject;
		} else {
			LayoutProject project = this.currentProject;
			// find first artificial artifact
			for (;; project = project.getParent()) {
				if (project.isArtificialArtifact() && !project.isProjectGroup()) {
					res = project;
					break;
				}
			}

		}

		return res;
	}

	/**
	 * Find and set reference to the current project in tree
	 */
	protected void initCurrentProject() {
		String projectId = LayoutProjectIdGenerator.getProjectId(this.mavenProject);
		// Stays null when the built project was not attached through module matching.
		this.currentProject = this.root.findLayoutProject(projectId);
	}

	/**
	 * Create tree structure in accordance with pom.xml. This uses mavenSession
	 * sortedProjects list and check if destination project is listed in
	 * corresponding pom.xml
	 * 
	 * @throws IOException
	 */
	protected void createTreeLayout() throws IOException {
		Iterator i = mavenSession.getSortedProjects().iterator();

		MavenProject project;

		while (i.hasNext()) {
			project = (MavenProject) i.next();

			// The first execution root in sorted order becomes the tree root.
			if (project.isExecutionRoot()) {
				this.root = LayoutProjectFactory.getInstance().createLayoutProject(this.mavenSession, project);
				break;
			}
		}
		processProject(this.root);
	}

	/**
	 * Process layout of children of specified root.
	 * 
	 * @param root
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	protected void processProject(LayoutProject root) throws IOException {
		// Candidates come from the collected projects, but only those whose base dir is one of
		// this root's declared modules are attached. Recursion then builds each child's subtree
		// from its own collected list.
		List collectedProjects = root.getCollectedProjectsList();
		if (collectedProjects != null && !collectedProjects.isEmpty()) {
			Iterator i = collectedProjects.iterator();
			// Computed once per root and reused for every candidate.
			List moduleFiles = root.getModulesFiles();

			while (i.hasNext()) {
				LayoutProject project = (LayoutProject) i.next();
				if (isModulesContainProject(moduleFiles, project)) {
					root.addChild(project);
					processProject(project);
				}

			}
		}
	}

	protected boolean isModulesContainProject(List moduleFiles, LayoutProject project) throws IOException {
		boolean isContain = false;

		Iterator iter = moduleFiles.iterator();
		while (iter.hasNext()) {
			File moduleFile = (File) iter.next();
			File projectFile = project.getBaseDir();

			// Canonical forms make paths like "./core", "../app/core" or symlinks compare equal to
			// the base dir. The IOException from getCanonicalFile propagates out of init.
			if (moduleFile.getCanonicalFile().equals(projectFile.getCanonicalFile())) {
				isContain = true;
				break;
			}
		}

		return isContain;
	}
}
