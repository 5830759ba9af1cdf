package com.cydevia.layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

/**
 * Base class for special project wrappers.
 * Used to abstract from LayoutProject(Cydevia,Export implementations)
 * 
 */
public abstract class LayoutProject {

	protected MavenProject mavenProject;
	protected LayoutProject parent;

	/**
	 * Filled only through addChild, which also sets the child's parent. getDirectChildren hands
	 * out this same list.
	 */
	protected List/* <LayoutProject> */children = new ArrayList();

	private MavenSession mavenSession;

	public LayoutProject(MavenSession mavenSession, MavenProject mavenProject) {
		this.mavenSession = mavenSession;
		this.mavenProject = mavenProject;
	}

	// for children
	public void setParent(LayoutProject parent) {
		this.parent = parent;
	}

	public LayoutProject getParent() {
		return parent;
	}

	public File getBaseDir() {
		return mavenProject.getBasedir();
	}

	public abstract boolean isProjectGroup();

	public String getId() {
		// This is the lookup key used by findLayoutProject. Two projects with equal groupId and
		// artifactId cannot be told apart; the first one found wins.
		return LayoutProjectIdGenerator.getProjectId(mavenProject);
	}

	public String getArtifactId() {
		return mavenProject.getArtifactId();
	}

	/**
	 * Add LayoutProject as child. Sets this project as 'parent' for child.
	 * Should be used only once on LayoutProjects creation.
	 * 
	 * @param project
	 */
	public void addChild(LayoutProject project) {
		// The parent link must be set, because getArtificialProjectRoot walks upward through
		// getParent.
		project.setParent(this);
		this.children.add(project);
	}

	/**
	 * Returns list of java.io.File for module directories listed in the
	 * 'modules' section of pom.xml
	 */
	public List getModulesFiles() {
		List res = new ArrayList();

		File baseFile = mavenProject.getBasedir();

		Iterator i = mavenProject.getModules().iterator();
		while (i.hasNext()) {
			String module = (String) i.next();
			// Module entries resolve against the base dir, e.g. "core" under /work/app gives
			// /work/app/core. They are not canonicalised here; isModulesContainProject does that
			// when comparing.
			File moduleFile = new File(baseFile, module);
			res.add(moduleFile);
		}
		return res;
	}

	/**
	 * Show existing tree for this root. For debug purposes.
	 * 
	 * @param indent
	 */
	public void show(int indent) {
		String strIndent = "";
		// One tab per tree level.
		for (int i = 0; i < indent; i++) {
			strIndent += "\t";
		}

		System.out.println(strIndent + getId());
		Iterator chI = children.iterator();
		while (chI.hasNext()) {
			LayoutProject child = (LayoutProject) chI.next();
			child.show(indent + 1);
		}

	}

	/**
	 * Returns list of LayoutProjects created using getCollectedProjects.
	 * Projects does NOT include parent by themself
	 * 
	 * @return List of layout projects
	 */
	public List getCollectedProjectsList() {
		List res = new ArrayList();
		List collectedProjects = mavenProject.getCollectedProjects();
		// A null or empty collected list gives an empty result, not null.
		if (collectedProjects != null && !collectedProjects.isEmpty()) {
			Iterator iter = collectedProjects.iterator();
			while (iter.hasNext()) {
				MavenProject mProject = (MavenProject) iter.next();

				// Every call builds new wrappers with no parent or children. Only processProject
				// links them into the tree. LayoutProjectFactory.init must have run first.
				LayoutProject project = LayoutProjectFactory.getInstance().createLayoutProject(mavenSession, mProject);
				res.add(project);

			}
		}
		return res;
	}

	/**
	 * Return children of the node
	 * 
	 * @return List of LayoutProject's
	 */
	public List getDirectChildren() {
		return children;
	}

	public abstract boolean isArtificialArtifact();

	/**
	 * Find in tree LayoutProject with specified id. Used to find LayoutProject
	 * wrapper of currently executed project.
	 * 
	 * @param projectId
	 *            (see getProjectId)
	 * @return relative root for wrapper
	 */
	public LayoutProject findLayoutProject(String projectId) {
		LayoutProject res = null;

		// Pre-order depth-first search that returns the first match. Returns null when the id is
		// not in this subtree.
		if (this.getId().equals(projectId)) {
			res = this;
		} else {
			Iterator iter = children.iterator();
			while (iter.hasNext()) {
				LayoutProject child = (LayoutProject) iter.next();
				res = child.findLayoutProject(projectId);
				if (res != null) {
					break;
				}
			}
		}

		return res;
	}

	public boolean isExecutionRoot() {
		return mavenProject.isExecutionRoot();
	}

	public boolean isPomPackaging() {
		String packaging = mavenProject.getPackaging();

		// Comparison ignores case, and a null packaging gives false.
		return "pom".equalsIgnoreCase(packaging);
	}

	/**
	 * Check if any compile source root exists in FS.
	 * 
	 * @return true if existing compile source roots found
	 */
	public boolean hasRealSourceDirectories() {
		// Only directories that exist on disk count, so roots that are declared but absent give
		// false.
		List sourceDirs = getCompileSourceRoots();
		return !sourceDirs.isEmpty();
	}

	/**
	 * Get compile source roots and also from execution project if exists.
	 * Only existing directories are returned.
	 * 
	 * @return List of Strings (pathes)
	 */
	public List getCompileSourceRoots() {
		List res = new ArrayList();

		// When the project's own list is null, the execution project's roots are skipped as well.
		if (mavenProject.getCompileSourceRoots() != null) {
			// The HashSet drops paths present in both projects, so the order of the result is not
			// defined.
			Collection sources = new HashSet(mavenProject.getCompileSourceRoots());
			if (mavenProject.getExecutionProject() != null) {
				sources.addAll(mavenProject.getExecutionProject().getCompileSourceRoots());
			}

			res.addAll(getSourceRoots(sources));
		}

		return res;
	}

	public List getTestCompileSourceRoots() {
		List res = new ArrayList();

		if (mavenProject.getTestCompileSourceRoots() != null) {
			Collection sources = new HashSet(mavenProject.getTestCompileSourceRoots());
			if (mavenProject.getExecutionProject() != null) {
				sources.addAll(mavenProject.getExecutionProject().getTestCompileSourceRoots());
			}
			res.addAll(getSourceRoots(sources));
		}

		return res;
	}

	protected List getSourceRoots(Collection sources) {
		List res = new ArrayList();

		List srcDirs = new ArrayList(sources);
		if (srcDirs != null) {
			Iterator iter = srcDirs.iterator();
			while (iter.hasNext()) {
				String srcDir = (String) iter.next();
				File srcFile = new File(srcDir);

				// This checks existence only. Relative paths resolve against the JVM working
				// directory.
				if (srcFile.exists()) {
					res.add(srcDir);
				}
			}
		}

		return res;
	}

}
