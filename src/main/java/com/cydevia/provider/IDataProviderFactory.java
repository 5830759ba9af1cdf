/*
 * Contract shared by factories that hand out an SVN provider, a Cydevia provider, a logger, a fact
 * base repository and lists of source and test directories.
 */
package com.cydevia.provider;

import com.cydevia.logger.ILogger;
import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.svn.SVNDataProvider;

import java.io.IOException;
import java.util.List;

public interface IDataProviderFactory {
	
	abstract public void initPermanentStorage(String permanentStoragePath);
	abstract public SVNDataProvider getSVNDataProvider() throws Exception;
	abstract public ICydeviaDataProvider getCydeviaDataProvider() throws Exception;
	abstract public ILogger getLogger();
	/**
	 * AbstractDataProviderFactory throws IOException here until initPermanentStorage has run.
	 */
	abstract public IFactBaseRepository getPermanentStoragetRepository() throws IOException;
	abstract public List getSourceDirectories() throws Exception;
	abstract public List getTestDirectories() throws Exception;
}
