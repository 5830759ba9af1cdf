/*
 * Resolves factbase identifiers to repository paths and loads the matching factbases, either from
 * the local factbase repository or from the permanent storage repository. An id is project-level
 * when it is in the one-time list filled by the static block, and source-level otherwise. That
 * class picks the "project-level" or "source-level" folder. In multi-repository mode it also
 * decides whether the path is repeated under each module's artifact id. The shared instance is set
 * only by init, so getInstance returns null until init has run.
 */
package com.cydevia.qcentreinteraction;

import com.cydevia.layout.LayoutProject;
import com.cydevia.layout.ProjectLayoutProvider;
import com.cydevia.provider.FactBaseRepositoryProvider;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FactBaseRepositoryHelper {
	/**
	 * Folder prefix under which loadCurrentLevelRemoteFactbase looks up aggregated factbases in
	 * permanent storage, e.g. "processaudit/source-level/pmd-check".
	 */
	protected static final String PROCESS_AIDIT_PREFIX = "processaudit";
	
	public static final String TRACKER_FACTBASE_NAME = "tracker-check";
	public static final String PLAN_FACTBASE_NAME = "plan-check";
	public static final String SCORE_FACTBASE_NAME = "score-check";
	public static final String SOURCE_CHECK_AGGREGATE_FACTBASE_NAME = "source-check-aggregate";
	
	public static final String CHECK_STYLE_FACTBASE_NAME = "checkstyle-check";
	public static final String CPD_FILE_NAME_FACTBASE_NAME = "cpd-check";
	public static final String PMD_FILE_NAME_FACTBASE_NAME = "pmd-check";
	public static final String TEST_CHECK_FACTBASE_NAME = "test-check";
	public static final String TEST_COVERAGE_FACTBASE_NAME = "test-coverage";
	public static final String TEST_SUREFIRE_FACTBASE_NAME = "surefire-result";
	public static final String TEST_RESULT_FACTBASE_NAME = "test-result";
	public static final String SOURCE_CHECK_INTEGRATION_FACTBASE_NAME = "source-check-integration";

	
	protected static FactBaseRepositoryHelper instance;
	
	protected FactBaseRepositoryHelper() {
	}
	
	public static void init() {
		instance = new FactBaseRepositoryHelper();
	}
	
	public static FactBaseRepositoryHelper getInstance() {
		return instance;
	}
	
	/**
	 * Ids of project-level factbases; isSourceFactbase checks membership with equals, so any id
	 * not added here, including an unknown one, is treated as source-level.
	 */
	protected static List oneTimeFactbases = new ArrayList();
	static {
		oneTimeFactbases.add(TRACKER_FACTBASE_NAME);
		oneTimeFactbases.add(PLAN_FACTBASE_NAME);
		oneTimeFactbases.add(SCORE_FACTBASE_NAME);
		oneTimeFactbases.add(SOURCE_CHECK_AGGREGATE_FACTBASE_NAME);
	}
	
	/**
	 * 
	 * @param factBaseId
	 * @param buildArtifact - project + build id
	 * @param tag
	 * @param snapshot
	 * @return list of factbases, 
	 * For source-level and module-level factbases list will be fulfilled with factbases from all modules at specified build.
	 * @throws IOException
	 */
	public List loadFactbases(String factBaseId, String buildArtifact, String tag, boolean snapshot) throws IOException {
		// Delegates with the local repository selected.
		return loadFactbases(factBaseId, buildArtifact, tag, snapshot, true);
	}

	/**
	 * 
	 * @param factBaseId
	 * @param buildArtifact - project + build id
	 * @param tag
	 * @param snapshot
	 * @param isLocalRepository
	 * @return list of factbases, 
	 * For source-level and module-level factbases list will be fulfilled with factbases from all modules at specified build.
	 * @throws IOException
	 */
	public List loadFactbases(String factBaseId,
			String buildArtifact, String tag, boolean snapshot, boolean isLocalRepository) throws IOException {
		List res = new ArrayList();
		// The class decides both the folder prefix and whether the per-module loop below runs.
		boolean isSourceFactbase = isSourceFactbase(factBaseId);
		IFactBaseRepository repository = getFactbaseRepository(isLocalRepository);
		
		ProjectLayoutProvider layoutProvider = ProjectLayoutProvider.getInstance();
		
		// Per-module loading applies only to source-level ids in multi-repository mode;
		// project-level ids always take the single-path branch.
		if (layoutProvider.isMultiRepositoryMode() && isSourceFactbase) {
			LayoutProject projectRoot = layoutProvider.getProjectRoot();
			Iterator iter = projectRoot.getCollectedProjectsList().iterator();
			
			while (iter.hasNext()) {
				LayoutProject project = (LayoutProject) iter.next();
				String subProjectId = project.getArtifactId();
				
				// Example: module artifact id "core" and id "pmd-check" give
				// "core/source-level/pmd-check".
				String fbPath = subProjectId + "/" + getFactbasePath(factBaseId);

				// Modules with no stored factbase for this build are skipped, so the list can be
				// shorter than the module list or empty; the tag is passed as null and snapshot as
				// false.
				if (repository.exists(fbPath, buildArtifact, null, false)) {
					IFactBase fb = repository.loadFactBase(fbPath, buildArtifact, null, false);
					
					FactbaseData fbData = new FactbaseData(fb);
					// Marks the entry as one of several per-module results and keeps its project
					// so callers can tell which module it came from.
					fbData.setMultiple(true);
					fbData.setLayoutProject(project);
					
					res.add(fbData);
				}
			}
		} else {
			// Example: "plan-check" gives "project-level/plan-check".
			String fbPath = getFactbasePath(factBaseId);
			
			if (repository.exists(fbPath, buildArtifact, null, false)) {
				IFactBase fb = repository.loadFactBase(fbPath, buildArtifact, null, false);
				
				FactbaseData fbData = new FactbaseData(fb);
				
				res.add(fbData);
			}
		}
		
		// Empty when nothing exists at the computed path or paths.
		return res;
	}
	
	/**
	 * Loads aggregated factbase.
	 * For source-level and module-level factbases it loads from {@value #PROCESS_AIDIT_PREFIX} folder.
	 *
	 * @param factBaseId
	 * @param buildArtifact - project + build id
	 * @param tag
	 * @param snapshot 
	 * @return
	 * @throws IOException
	 */
	public IFactBase loadCurrentLevelRemoteFactbase(String factBaseId,
			String buildArtifact, String tag, boolean snapshot) throws IOException {
		IFactBase res = null;
		// Always reads permanent storage, whatever local/remote choice loadFactbases would make.
		IFactBaseRepository rrRepository = FactoryProvider.getDataProviderFactory().getPermanentStoragetRepository();

		ProjectLayoutProvider layoutProvider = ProjectLayoutProvider.getInstance();
		boolean isSourceFactbase = isSourceFactbase(factBaseId);
		
		if (layoutProvider.isMultiRepositoryMode() && isSourceFactbase) {
			// Only the current project is read here, not every collected module as in
			// loadFactbases.
			LayoutProject currentProject = layoutProvider.getCurrentProject();
			String subProjectId = currentProject.getArtifactId();
			
			// Example: current project "core" and id "test-check" give
			// "processaudit/core/source-level/test-check".
			String fbPath = PROCESS_AIDIT_PREFIX + "/" + subProjectId + "/" + getFactbasePath(factBaseId);
			
			if (rrRepository.exists(fbPath, buildArtifact, null, false)) {
				res = rrRepository.loadFactBase(fbPath, buildArtifact, null, false);
			}
		} else {
			String fbPath = PROCESS_AIDIT_PREFIX + "/" + getFactbasePath(factBaseId);			
			
			if (rrRepository.exists(fbPath, buildArtifact, null, false)) {
				res = rrRepository.loadFactBase(fbPath, buildArtifact, null, false);
			}
		}

		// null when no factbase exists at the computed path.
		return res;
	}
	
	protected IFactBaseRepository getFactbaseRepository(boolean isLocalRepository)
			throws IOException {
		IFactBaseRepository repository = null;
		if (isLocalRepository) {
			repository = FactBaseRepositoryProvider.getFactBaseRepository();
		} else {
			repository = FactoryProvider.getDataProviderFactory().getPermanentStoragetRepository();
		}
		
		return repository;
	}
	
	public static boolean isSourceFactbase(String factbaseId) {
		// every factbase not listed in oneTimeFactbases is a source factbase
		return !oneTimeFactbases.contains(factbaseId);
	}
	
	public static String getFactbasePath(String factbaseId) {
		// Example: "pmd-check" gives "source-level/pmd-check", and "score-check" gives
		// "project-level/score-check".
		String prefix = (isSourceFactbase(factbaseId)) ? "source-level" : "project-level";
		String res = prefix + "/" + factbaseId;
		return res; 
	}
}
