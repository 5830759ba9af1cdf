/*
 * Static holder for one root directory from which a new file-system fact base repository is
 * created on each request.
 */
package com.cydevia.provider;

import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;
import com.cydevia.qcentreinteraction.SimpleFSFactBaseRepositoryExt;

import java.io.File;

public class FactBaseRepositoryProvider {
	private static File root;
	
	/**
	 * Must be called before the getters; repositories already created keep the root in force at
	 * their creation. Example: with root /r, getFactBaseRepository(true) uses /r/source-level;
	 * with no root set, File treats the parent as absent and gives the relative directory
	 * "source-level".
	 */
	public static void init(File repositoryRoot) {
		root = repositoryRoot;
	}
	
	public static IFactBaseRepository getFactBaseRepository(boolean isSourceRepository) {
		String fbPath = isSourceRepository ? "source-level" : "project-level";
		
		IFactBaseRepository factBaseRepository = new SimpleFSFactBaseRepositoryExt (new File(root, fbPath));
		
		return factBaseRepository;
	}
	
	public static IFactBaseRepository getFactBaseRepository() {
		IFactBaseRepository factBaseRepository = new SimpleFSFactBaseRepositoryExt (root);
		
		return factBaseRepository;
	}

}
