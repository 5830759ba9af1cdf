package com.cydevia.svn;

import com.cydevia.qcentreinteraction.audit.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tigris.subversion.javahl.ChangePath;
import org.tigris.subversion.javahl.ClientException;
import org.tigris.subversion.javahl.Info;
import org.tigris.subversion.javahl.Info2;
import org.tigris.subversion.javahl.LogMessage;
import org.tigris.subversion.javahl.NodeKind;
import org.tigris.subversion.javahl.PropertyData;
import org.tigris.subversion.javahl.Revision;
import org.tigris.subversion.javahl.SVNClient;
import org.tigris.subversion.javahl.SVNClientInterface;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.javahl.SVNClientImpl;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * The Class SVNDataProvider.
 */
public class SVNDataProvider
{
    
    /** The Constant MIME_TYPE_BINARY. */
    protected static final String MIME_TYPE_BINARY = "application/octet-stream"; //$NON-NLS-1$
    
    /** The svn data. */
    protected SVNConfiguration svnData;
    
    /** The file annotation. */
    protected Map fileAnnotation = new HashMap();
    
    /** The root cache. */
    protected Map rootCache = new HashMap();
    
    /** The basedir. */
    protected String basedir;
    
    /**
     * Instantiates a new sVN data provider.
     * 
     * @param data the data
     * @param basedir the basedir
     * 
     * @throws Exception the exception
     */
    public SVNDataProvider(SVNConfiguration data, String basedir) throws Exception
    {
        DAVRepositoryFactory.setup();
        SVNRepositoryFactoryImpl.setup();
        
        this.svnData = data;
        this.basedir = basedir;
        
    }
    
    /**
     * The Class RepositoryInfo.
     */
    public static class RepositoryInfo
    {
        
        /** The revision. */
        protected long revision;
        
        /** The url. */
        protected String url;
        
        /**
         * Instantiates a new repository info.
         * 
         * @param revision the revision
         * @param url the url
         */
        public RepositoryInfo(long revision, String url)
        {
            // Pairs the working-copy revision of a repository's first directory with that
            // repository's root URL, as built by getCurrentRevisions.
            this.revision = revision;
            this.url = url;
        }
        
        /**
         * Gets the revision.
         * 
         * @return the revision
         */
        public long getRevision()
        {
            return revision;
        }
        
        /**
         * Gets the url.
         * 
         * @return the url
         */
        public String getUrl()
        {
            return url;
        }
        
    }
    
    /**
     * Gets the current working copy revisions for all configured repositories.
     * 
     * @return List of SVNDataProvider$RepositoryInfo structures
     * 
     * @throws Exception the exception
     * 
     * @see RepositoryInfo
     */
    public List getCurrentRevisions() throws Exception
    {
        // Returns one entry per repository that has at least one directory; repositories with a
        // null or empty list are skipped, so the result can be shorter than the settings. The
        // revision is the working-copy revision, not HEAD.
        List res = new ArrayList();
        SVNClientManager manager = null;
        try
        {
            manager = SVNClientManager.newInstance();            
            SVNWCClient wcClient = manager.getWCClient();
            Iterator reposIter = svnData.getRepositorySettings().iterator();
            while (reposIter.hasNext())
            {
                SVNRepositoryConfiguration conf = (SVNRepositoryConfiguration) reposIter.next();
                List srcDirs = conf.getDirectories();
                // only the first source directory of each repository is used
                if (srcDirs != null && !srcDirs.isEmpty())
                {
                    String srcDir = (String) srcDirs.get(0);
                    SVNInfo info = wcClient.doInfo(new File(basedir, srcDir), SVNRevision.WORKING);
                    long workingRevision = info.getRevision().getNumber();
                    // A missing root throws and aborts the whole list.
                    String reposRoot =  getRepositoryRoot(srcDir);
                    RepositoryInfo reposInfo = new RepositoryInfo(workingRevision, reposRoot);
                    res.add(reposInfo);
                }
            }
        }
        finally
        {
            if (manager != null)
            {
                manager.shutdownConnections(true);
            }
        }
        return res;
    }
    
    /**
     * Get the current working copy revision of a file.
     * 
     * @param relativePath File path relative to the base directory.
     * 
     * @return the svn revision.
     * 
     * @throws Exception the exception
     */
    public long getCurrentRevision(String relativePath) throws Exception
    {
        // Reports the working-copy revision of basedir/relativePath only, which may be older than
        // HEAD or differ from sibling paths in a mixed-revision working copy.
        SVNClientManager manager = null;
        try
        {
            manager = SVNClientManager.newInstance();            
            SVNWCClient wcClient = manager.getWCClient();
            SVNInfo info = wcClient.doInfo(new File(basedir, relativePath), SVNRevision.WORKING);
            long workingRevision = info.getRevision().getNumber();
            return workingRevision;
        }
        finally
        {
            if (manager != null)
            {
                manager.shutdownConnections(true);
            }
        }
    }
    
    /**
     * Gets the repository root.
     * 
     * @param relativePath the relative path
     * 
     * @return the repository root
     * 
     * @throws Exception the exception
     */
    public String getRepositoryRoot(String relativePath) throws Exception
    {
        // Roots are cached per repository id, so all paths mapped to one configuration share a
        // single lookup. A null root is stored as well; because the cache check below treats null
        // as a miss, the next call queries again. Throws when no configuration matches
        // relativePath or when no root can be obtained.
        String root = null;
        SVNRepositoryConfiguration svnConf = getRepositoryConfiguration(relativePath);
        if (svnConf != null)
        {
            if (rootCache.get(svnConf.getRepositoryId()) != null)
            {
                root = (String) rootCache.get(svnConf.getRepositoryId());
            }
            else
            {
                SVNClientInterface client = null;
                try
                {
                    client = new SVNClient();                    
                    client.username(svnConf.getUserName());
                    client.password(svnConf.getPassword());
                    String fullPath = Utils.appendFilePaths(basedir, relativePath);
                    Info info = client.info(fullPath);
                    long rev = info.getRevision();
                    root = info.getRepository();
                    // When the plain info call yields no repository root, info2 at the same
                    // revision is asked instead, and only its first entry is read.
                    if (root == null)
                    {
                        Info2[] infos = client.info2(fullPath, Revision.getInstance(rev), Revision.getInstance(rev), false);
                        for (int i = 0; i < infos.length; i++)
                        {
                            Info2 reposInfo = infos[i];
                            root = reposInfo.getReposRootUrl();
                            break;
                        }
                    }
                    rootCache.put(svnConf.getRepositoryId(), root);
                }
                finally
                {
                    if (client != null)
                    {
                        client.dispose();
                    }
                }
            }
        }
        if (root == null)
        {
            throw new Exception("Repository root for resource " + relativePath + " is null");
        }
        return root;
    }
    
    /**
     * Gets the resource url.
     * 
     * @param relativeResourcePath the relative resource path
     * 
     * @return the resource url
     * 
     * @throws Exception the exception
     */
    public String getResourceUrl(String relativeResourcePath) throws Exception
    {
        // No credentials are set; the URL comes from the working-copy entry for
        // basedir/relativeResourcePath.
        SVNClientInterface client = null;
        try
        {
            client = new SVNClient();
            String fullPath = Utils.appendFilePaths(basedir, relativeResourcePath);
            Info info = client.info(fullPath);
            String res = info.getUrl();            
            return res;
        }
        finally
        {
           client.dispose();
        }
        
    }

    /**
     * Gets the resource url.
     * 
     * @param relativeResourcePath the relative resource path
     * @param revision the revision
     * @param pegRevision the peg revision
     * 
     * @return the resource url
     * 
     * @throws Exception the exception
     */
    protected String getResourceUrl(String relativeResourcePath, long revision, long pegRevision) throws Exception
    {
        // Resolves the URL the path had at revision, looked up from pegRevision. The call is
        // non-recursive and only the first entry is read; returns null when info2 returns nothing.
        SVNClientInterface client = null;
        try
        {
            client = getClient(relativeResourcePath);
            String res = null;
            String fullPath = Utils.appendFilePaths(basedir, relativeResourcePath);
            Info2[] infos = client.info2(fullPath, Revision.getInstance(revision), Revision.getInstance(pegRevision), false);
            for (int i = 0; i < infos.length; i++)
            {
                Info2 info = infos[i];
                res = info.getUrl();
                break;
            }
            return res;
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
        
    }
    
    /**
     * Gets the file annotation.
     * 
     * @param relativeFileName the relative file name
     * @param revision the revision
     * 
     * @return the file annotation
     * 
     * @throws Exception the exception
     */
    public List getFileAnnotation(String relativeFileName, long revision) throws Exception
    {
        // The cache key is the file name with the revision. getClient still runs first and throws
        // for a path outside every configured directory, even on a cache hit.
        String key = relativeFileName + "@" + revision;
        List res = null;
        SVNClientInterface client = null;
        try
        {
            client = getClient(relativeFileName);
            if (fileAnnotation.get(key) == null)
            {
                BlameCallBackImpl callback = new BlameCallBackImpl();
                String fullPath = Utils.appendFilePaths(basedir, relativeFileName);
                // Blame runs from revision 0 up to revision, with revision also as peg, so every
                // line is attributed over the whole history up to that point.
                client.blame(fullPath, Revision.getInstance(revision), Revision.getInstance(0), Revision.getInstance(revision), callback);
                res = callback.getFileAnnotation();
                fileAnnotation.put(key, res);
            }
            else
            {
                res = (List) fileAnnotation.get(key);
            }
            return res;
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
    }
    
    /**
     * Gets the file info.
     * 
     * @param relativeFileName the relative file name
     * 
     * @return the file info
     * 
     * @throws Exception the exception
     */
    public SVNFileInfo getFileInfo(String relativeFileName) throws Exception
    {
        SVNClientInterface client = null;
        try
        {
            client = new SVNClient();            
            String fullPath = Utils.appendFilePaths(basedir, relativeFileName);
            Info info = client.info(fullPath);
            SVNFileInfo fileInfo = new SVNFileInfo(info, relativeFileName);
            return fileInfo;
        }
        finally
        {
           client.dispose();
        }
    }

    /**
     * Gets the difference.
     * 
     * @param repositoryId the repository id
     * @param reposRoot the repos root
     * @param startRevision the start revision
     * @param endRevision the end revision
     * 
     * @return the difference
     * 
     * @throws Exception the exception
     */
    public List getDifference(String repositoryId, String reposRoot, long startRevision, long endRevision) throws Exception
    {
        // Builds one SVNDiffRevisionInfo per changed revision across all directories of the
        // repository. Entries chain within a directory: each starts at the previous revision
        // processed there, and the first starts at startRevision. For example, start 10 with log
        // revisions 10, 12 and 15 gives entries 10→12 and 12→15. Entries that end up with no file
        // data are removed before returning.
        SVNRepositoryConfiguration conf = svnData.getRepositoryConfiguration(repositoryId);
        List res = new ArrayList();
        SVNClientInterface client = null;
        try
        {
            client = new SVNClient();            
            client.username(conf.getUserName());
            client.password(conf.getPassword());
            Iterator sourceIter = conf.getDirectories().iterator();
            while (sourceIter.hasNext())
            {
                String srcDir = (String) sourceIter.next();
                // The chain restarts at startRevision for every source directory.
                long startComparedRevision = startRevision;
                // get revision difference by source directory
                Iterator revIter = getChangedRevisions(client, startRevision, endRevision, srcDir).iterator();
                while (revIter.hasNext())
                {
                    long revision = ((Long) revIter.next()).longValue();
                    // The log range includes startRevision when it changed the directory; it is
                    // the baseline, not a change to report.
                    if (revision != startRevision)
                    {
                        // Get full revision information:
                        LogMessage[] messages = client.logMessages(getResourceUrl(srcDir), Revision.getInstance(revision), Revision.getInstance(revision), false, true);
                        for (int i = 0; i < messages.length; i++)
                        {
                            LogMessage logMessage = messages[i];
                            // The log is limited to one revision, so this equals revision and is
                            // passed on as the end of the compared range.
                            long copyRev = logMessage.getRevisionNumber();
                            String author = logMessage.getAuthor();
                            String comment = logMessage.getMessage();
                            // startComparedRevision advances only when a new entry is added. If
                            // another directory already recorded this revision, this directory's
                            // next entry still starts from its earlier revision, so its diff spans
                            // both changes.
                            if (!hasRevisionInfo(res, revision))
                            {
                                SVNDiffRevisionInfo revInfo = new SVNDiffRevisionInfo(startComparedRevision, revision, author, comment);
                                res.add(revInfo);
                                ChangePath[] changedPaths = logMessage.getChangedPaths();
                                processChangedPaths(client, conf, reposRoot, revInfo, changedPaths, startComparedRevision, copyRev);
                                startComparedRevision = revision;
                            }
                        }
                    }
                }
            }
            // Revisions that touched no qualifying java file are dropped here, after all
            // directories are processed.
            postProcessDiffInfo(res);
            return res;
        }
        finally
        {
           client.dispose();
        }
    }
    
    /**
     * Gets the relative to repository root path.
     * 
     * @param relativePath the relative resource path
     * 
     * @return the relative to repository root path
     * 
     * @throws Exception the exception
     */
    public String getRelativeToRepositoryRootPath(String relativePath) throws Exception
    {
        // Strips the root and the following slash: root R with resource URL R/trunk/A.java gives
        // trunk/A.java. Throws when either value is missing or the URL does not start with the
        // root.
        String res = null;
        String reposRoot = getRepositoryRoot(relativePath);
        String fullUrl = getResourceUrl(relativePath);
        if (reposRoot != null && fullUrl != null)
        {
            if (fullUrl.startsWith(reposRoot))
            {
                res = fullUrl.substring((reposRoot.length() + 1));
            }
            else
            {
                throw new Exception("SVN info can't be retrieved for resource " + relativePath);
            }
        }
        else
        {
            throw new Exception("SVN info can't be retrieved for resource " + relativePath);
        }
        return res;
    }

    /**
     * Checks for revision info.
     * 
     * @param revList the rev list
     * @param revision the revision
     * 
     * @return true, if successful
     */
    protected boolean hasRevisionInfo(List revList, long revision)
    {
        // Matches on end revision only; getDifference calls this for every log entry, so cost
        // grows with the square of the list size.
        boolean hasRevision = false;
        Iterator iter = revList.iterator();
        while (iter.hasNext())
        {
            SVNDiffRevisionInfo rev = (SVNDiffRevisionInfo) iter.next();
            if (rev.getEndRevision() == revision)
            {
                hasRevision = true;
                break;
            }
        }
        return hasRevision;
    }

    /**
     * Post process diff info.
     * 
     * @param data the data
     */
    protected void postProcessDiffInfo(List data)
    {
        // Removal goes through the iterator so the list can shrink during the scan without a
        // ConcurrentModificationException.
        Iterator iter = data.iterator();
        while (iter.hasNext())
        {
            SVNDiffRevisionInfo revInfo  = (SVNDiffRevisionInfo) iter.next();
            if (revInfo.getFileData().size() == 0)
            {
                iter.remove();
            }
        }
    }

    /**
     * Process changed paths.
     * 
     * @param client the client
     * @param conf the conf
     * @param reposRoot the repos root
     * @param revInfo the rev info
     * @param changedPaths the changed paths
     * @param startComparedRevision the start compared revision
     * @param revision the revision
     * 
     * @throws Exception the exception
     */
    protected void processChangedPaths(SVNClientInterface client, SVNRepositoryConfiguration conf, String reposRoot, SVNDiffRevisionInfo revInfo, ChangePath[] changedPaths, long startComparedRevision, long revision) throws Exception
    {
        // A changed path becomes file data only if it ends in .java, has no copy source, is a file
        // at the relevant revision, and lies under a source directory. 'M' gets a diff and 'A'
        // gets full content. Other actions and binary files keep only the status and binary flag.
        for (int j = 0; j < changedPaths.length; j++)
        {
            ChangePath changedPath = changedPaths[j];
            String resourcePath = changedPath.getPath();
            char action = changedPath.getAction();
            String copySrcPath = changedPath.getCopySrcPath();
            String fileExt = Utils.getFileExtension(resourcePath);
            // Copied paths, including additions with history, are skipped entirely.
            if (copySrcPath == null && "java".equals(fileExt)) //$NON-NLS-1$
            {
                if (isFile(client, reposRoot, resourcePath, action, startComparedRevision, revision))
                {
                    // Only java files below a source directory are processed.
                    String relativeToSource = getRelativeToSourcePath(reposRoot, conf.getSourceDirectories(), resourcePath, revision);
                    if (relativeToSource != null)
                    {
                        SVNDiffFileData fileData = new SVNDiffFileData(resourcePath, relativeToSource, revInfo);
                        revInfo.addFileData(fileData);
                        boolean isBinary = isBinary(client, reposRoot, resourcePath, action, startComparedRevision, revision);
                        fileData.setStatus(action);
                        fileData.setBinary(isBinary);
                        if (!isBinary && action == 'M')
                        {
                            String fileDiff = getFileDifference(conf, reposRoot, resourcePath, startComparedRevision, revision);
                            fileData.setDiff(fileDiff);
                        }
                        else if (!isBinary && action == 'A')
                        {
                            // process content for added files.
                            String fileContent = getFileContent(client, reposRoot, resourcePath, revision);
                            fileData.setFileContent(fileContent);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Gets the relative to source path.
     * 
     * @param reposRoot the repos root
     * @param srcDirs the src dirs
     * @param filePath the file path
     * @param revision the revision
     * 
     * @return the relative to source path
     * 
     * @throws Exception the exception
     */
    protected String getRelativeToSourcePath(String reposRoot, List srcDirs, String filePath, long revision) throws Exception
    {
        // The first source directory whose URL at revision holds the file URL wins. The
        // cut skips the separating slash, so a source URL R/trunk/src and a file
        // R/trunk/src/a/B.java give a/B.java. The cut assumes the source URL is a prefix of the
        // file URL. Returns null when no directory matches, and the caller then ignores the file.
        // Each source directory costs one info2 call per file.
        String res = null;
        String url = getURL(reposRoot, filePath);
        Iterator iter = srcDirs.iterator();
        while (iter.hasNext())
        {
            String src = (String) iter.next();
            String srcUrl = getResourceUrl(src, revision, revision);
            if (Utils.isStringContains(url, srcUrl + "/"))
            {
                res = url.substring((srcUrl.length() + 1));
                break;
            }
        }
        return res;
    }

    /**
     * Gets the file content.
     * 
     * @param client the client
     * @param reposRoot the repos root
     * @param pathRelativeToRoot the path relative to root
     * @param revision the revision
     * 
     * @return the file content
     * 
     * @throws Exception the exception
     */
    protected String getFileContent(SVNClientInterface client, String reposRoot, String pathRelativeToRoot, long revision) throws Exception
    {
        // The bytes are decoded with the platform default charset. The revision is also the peg,
        // so the URL must exist at that revision.
        String pathUrl = getURL(reposRoot, pathRelativeToRoot);
        byte[] bytes = client.fileContent(pathUrl, Revision.getInstance(revision), Revision.getInstance(revision));
        String res = new String(bytes);
        return res;
    }

    /**
     * Gets the changed revisions.
     * 
     * @param client the client
     * @param startRevision the start revision
     * @param endRevision the end revision
     * @param srcDir the src dir
     * 
     * @return the changed revisions
     * 
     * @throws Exception the exception
     */
    protected List getChangedRevisions(SVNClientInterface client, long startRevision, long endRevision, String srcDir) throws Exception
    {
        // Both ends of the log range are inclusive, and changed paths are not fetched. The log
        // runs on the working-copy path, so only revisions touching that directory are listed.
        List res = new ArrayList();
        String fullPath = Utils.appendFilePaths(basedir, srcDir);
        LogMessage[] messages = client.logMessages(fullPath, Revision.getInstance(startRevision), Revision.getInstance(endRevision), false, false);
        for (int i = 0; i < messages.length; i++)
        {
            LogMessage logMessage = messages[i];
            long revision = logMessage.getRevisionNumber();
            res.add(new Long(revision));
        }
        return res;
    }
    
    /**
     * Gets the file difference.
     * 
     * @param conf the conf
     * @param reposRoot the repos root
     * @param pathRelativeToRoot the path relative to root
     * @param startRevision the start revision
     * @param endRevision the end revision
     * 
     * @return the file difference
     * 
     * @throws Exception the exception
     */
    protected String getFileDifference(SVNRepositoryConfiguration conf, String reposRoot, String pathRelativeToRoot, long startRevision, long endRevision) throws Exception
    {
        // Diffs one URL from startRevision to endRevision, pegged at startRevision, so the path
        // must exist at startRevision; the caller uses it only for 'M'. Output is non-recursive,
        // ignores ancestry, and is decoded with the platform default charset.
        SVNClientManager manager = null;
        try
        {
            String res = null;
            String pathUrl = getURL(reposRoot, pathRelativeToRoot);
            SVNURL url = SVNURL.parseURIEncoded(pathUrl);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Each call opens its own manager with the repository credentials; the finally block
            // shuts its connections even when the diff fails.
            manager = SVNClientManager.newInstance(null, conf.getUserName(), conf.getPassword());
            SVNDiffClient diff = manager.getDiffClient();
            diff.doDiff(url, SVNRevision.create(startRevision), SVNRevision.create(startRevision), SVNRevision.create(endRevision), false, false, os);
            res = os.toString();
            return res;
        }
        finally
        {
            if (manager != null)
            {
                manager.shutdownConnections(true);
            }
        }
    }

    /**
     * Checks if is file.
     * 
     * @param client the client
     * @param reposRoot the repos root
     * @param pathRelativeToRoot the path relative to root
     * @param action the action
     * @param startComparedRevision the start compared revision
     * @param revision the revision
     * 
     * @return true, if is file
     * 
     * @throws Exception the exception
     */
    protected boolean isFile(SVNClientInterface client, String reposRoot, String pathRelativeToRoot, char action, long startComparedRevision, long revision) throws Exception
    {
        // A deleted path no longer exists at revision, so its node kind is read at
        // startComparedRevision, where it still existed. Returns false when info2 returns no
        // entries.
        boolean isFile = false;
        long rev = revision;
        if (action == 'D')
        {
            // For deleted files - take a previous (deleted) file revision
            rev = startComparedRevision;
        }
        String pathUrl = getURL(reposRoot, pathRelativeToRoot);
        Info2[] infos = client.info2(pathUrl, Revision.getInstance(rev), Revision.getInstance(rev), false);
        for (int i = 0; i < infos.length; i++)
        {
            Info2 info = infos[i];
            int kind = info.getKind();
            if (NodeKind.file == kind)
            {
                isFile = true;
                break;
            }
        }
        return isFile;
    }

    /**
     * Checks if is binary.
     * 
     * @param client the client
     * @param reposRoot the repos root
     * @param pathRelativeToRoot the path relative to root
     * @param action the action
     * @param startComparedRevision the start compared revision
     * @param revision the revision
     * 
     * @return true, if is binary
     * 
     * @throws Exception the exception
     */
    protected boolean isBinary(SVNClientInterface client, String reposRoot, String pathRelativeToRoot, char action, long startComparedRevision, long revision) throws Exception
    {
        // Deleted paths are read at startComparedRevision, as in isFile. Only an svn:mime-type
        // equal to application/octet-stream counts as binary. When the property is absent or holds
        // another value, the file is treated as text and gets a diff or content.
        boolean isBinary = false;
        long rev = revision;
        if (action == 'D')
        {
            // For deleted files - take a previous (deleted) file revision
            rev = startComparedRevision;
        }
        String pathUrl = getURL(reposRoot, pathRelativeToRoot);
        PropertyData[] datas = client.properties(pathUrl, Revision.getInstance(rev));
        String value = null;
        for (int i = 0; i < datas.length; i++)
        {
            PropertyData data = datas[i];
            if ("svn:mime-type".equals(data.getName())) //$NON-NLS-1$
            {
                value = data.getValue();
                break;
            }
        }
        if (MIME_TYPE_BINARY.equals(value))
        {
            isBinary = true;
        }
        return isBinary;
    }

    /**
     * Gets the uRL.
     * 
     * @param reposRoot the repos root
     * @param pathRelativeToRoot the path relative to root
     * 
     * @return the uRL
     * 
     * @throws Exception the exception
     */
    protected String getURL(String reposRoot, String pathRelativeToRoot) throws Exception
    {
        String res = null;
        reposRoot = Utils.normalizePath(reposRoot);
        if (!reposRoot.endsWith("/")) //$NON-NLS-1$
        {
            reposRoot = reposRoot + "/"; //$NON-NLS-1$
        }
        pathRelativeToRoot = Utils.normalizePath(pathRelativeToRoot);
        if (pathRelativeToRoot.startsWith("/")) //$NON-NLS-1$
        {
            pathRelativeToRoot = pathRelativeToRoot.substring(1);
        }
        res = reposRoot + pathRelativeToRoot;
        return res;
    }

    /**
     * Gets the client.
     * 
     * @param relativeFileName the relative file name
     * 
     * @return the client
     * 
     * @throws Exception the exception
     */
    protected SVNClientInterface getClient(String relativeFileName) throws Exception
    {
        // The caller owns the returned client and must dispose it. Throws when no configured
        // directory matches the path.
        SVNClientInterface client = new SVNClient();
        SVNRepositoryConfiguration reposConf = getRepositoryConfiguration(relativeFileName);
        if (reposConf != null)
        {
            client.username(reposConf.getUserName());
            client.password(reposConf.getPassword());
            return client;
        }
        throw new Exception("repository configuration is absent for file " + relativeFileName);
    }

    /**
     * Gets the repository configuration.
     * 
     * @param relativePath the relative path
     * 
     * @return the repository configuration
     */
    protected SVNRepositoryConfiguration getRepositoryConfiguration(String relativePath)
    {
        // Matching uses Utils.isStringContains(relativePath, src). The inner break leaves only the
        // directory loop, so scanning continues and the last matching repository wins when several
        // match. Returns null when nothing matches.
        SVNRepositoryConfiguration reposConf = null;
        Iterator iter = svnData.getRepositorySettings().iterator();
        while (iter.hasNext())
        {
            SVNRepositoryConfiguration conf = (SVNRepositoryConfiguration) iter.next();
            Iterator srcIter = conf.getDirectories().iterator();
            while (srcIter.hasNext())
            {
                String src = (String) srcIter.next();
                if (Utils.isStringContains(relativePath, src))
                {
                    reposConf = conf;
                    break;
                }
            }
        }
        return reposConf;
    }
    
    /**
     * Gets the dates of commits in period.
     * 
     * @param startDate the start date
     * @param endDate the end date
     * 
     * @return the dates of commits in period
     * 
     * @throws Exception the exception
     */
    public List getDatesOfCommitsInPeriod(Date startDate, Date endDate) throws Exception
    {
        // Collects dates from every directory of every repository, using one client per directory.
        // A commit touching two directories appears twice, and the list is neither sorted nor
        // de-duplicated. Commits without a date are skipped.
        List res = new ArrayList();
        Iterator reposIter = svnData.getRepositorySettings().iterator();
        while (reposIter.hasNext())
        {
            SVNRepositoryConfiguration conf = (SVNRepositoryConfiguration) reposIter.next();
            List srcDirs = conf.getDirectories();
            Iterator srcIter = srcDirs.iterator();
            while (srcIter.hasNext())
            {
                String srcDir = (String) srcIter.next();
                SVNClientInterface client = null;
                try
                {
                    client = getClient(srcDir);
                    String fullSrcPath = Utils.appendFilePaths(basedir, srcDir);
                    LogMessage[] logs = client.logMessages(fullSrcPath, Revision.getInstance(startDate), Revision.getInstance(endDate));
                    for (int i = 0; i < logs.length; i++)
                    {
                        LogMessage log = logs[i];
                        Date logDate = log.getDate();
                        if (logDate != null)
                        {
                            res.add(logDate);
                        }
                    }
                }
                finally
                {
                    if (client != null)
                    {
                        client.dispose();
                    }
                }
            }
        }
        return res;
    }

    /**
     * Gets the resource last authors.
     * 
     * @param relativeResourceName the relative resource name
     * @param revisionCount the revision count
     * 
     * @return the resource last authors
     * 
     * @throws Exception the exception
     */
    public List getResourceLastAuthors(String relativeResourceName, int revisionCount) throws Exception
    {
        // Walks the log from HEAD back to revision 0, newest first, with at most revisionCount
        // entries. Authors can repeat, and commits without an author are skipped.
        SVNClientInterface client = null;
        List authors = new ArrayList();
        try
        {
            client = getClient(relativeResourceName);
            String fullPath = Utils.appendFilePaths(basedir, relativeResourceName);
            LogMessage[] messages = client.logMessages(fullPath, Revision.HEAD, Revision.getInstance(0), false, false, revisionCount);
            for (int i = 0; i < messages.length; i++)
            {
                LogMessage message = messages[i];
                String author = message.getAuthor();
                if (author != null)
                {
                    authors.add(author);
                }
            }
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
        return authors;
    }
    
    /**
     * Checks out a repository url at the given revision.
     *
     * @param repositoryUrl the repository url
     * @param destinationDirectory the destination directory
     * @param userName the user name
     * @param password the password
     * @param revision the revision
     * 
     * @throws Exception the exception
     */
    public static void checkout(String repositoryUrl, String destinationDirectory, String userName, String password, long revision) throws Exception
    {
        // Uses the given credentials rather than any configuration and checks out recursively at
        // the given revision.
        SVNClientInterface client = null;
        try
        {
            client = new SVNClient();            
            client.username(userName);
            client.password(password);
            client.checkout(repositoryUrl, destinationDirectory, Revision.getInstance(revision), true);
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
    }
    
    /**
     * Compares a directory between two revisions.
     *
     * @param relativePath the relative path
     * @param startRevision the start revision
     * @param endRevision the end revision
     * 
     * @return the list
     * 
     * @throws Exception the exception
     */
    public List compareDirectoryRevisions(String relativePath, long startRevision, long endRevision) throws Exception
    {
        // Compares the path's URL at startRevision (resolved with endRevision as peg) with the
        // current working-copy URL at endRevision, recursively and with ancestry, so a moved
        // directory is compared against its former location.
        String currentUrl = getResourceUrl(relativePath);
        String prevUrl = getResourceUrl(relativePath, startRevision, endRevision);
        SVNClientImpl client = null;
        SVNClientManager cliMgr = null;
        try
        {
            SVNRepositoryConfiguration reposConf = getRepositoryConfiguration(relativePath);
            client = SVNClientImpl.newInstance();
            client.username(reposConf.getUserName());
            client.password(reposConf.getPassword());
        
            cliMgr = SVNClientManager.newInstance(null,reposConf.getUserName(), reposConf.getPassword());
        
            SVNDiffClient diffClient = cliMgr.getDiffClient();
            SVNDiffStatusHandlerImpl statusHandler = new SVNDiffStatusHandlerImpl();
            boolean useAncesty = true;
            diffClient.doDiffStatus(SVNURL.parseURIEncoded(prevUrl), SVNRevision.create(startRevision), SVNURL.parseURIEncoded(currentUrl), SVNRevision.create(endRevision), true, useAncesty, statusHandler);        
            return statusHandler.getCompareItems();
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
            if (cliMgr != null)
            {
                cliMgr.shutdownConnections(true);
            }
        }
    }
    
    /**
     * Checks whether a resource exists at the given url.
     *
     * @param url the url
     * 
     * @return true, if successful
     * 
     * @throws Exception the exception
     */
    public boolean checkResourceExistence(String url) throws Exception
    {
        // Uses a configuration taken directly from svnData rather than one matched by path. Any
        // ClientException from info2 at HEAD is reported as absence, including authentication or
        // connection failures; other exceptions propagate.
        boolean isExist = false;
        SVNRepositoryConfiguration svnConf = svnData.getCydeviaConfiguration();
        SVNClientInterface client = null;
        try
        {
            client = new SVNClient();                    
            client.username(svnConf.getUserName());
            client.password(svnConf.getPassword());
            client.info2(url, Revision.HEAD, Revision.HEAD, false);
            isExist = true;
        }
        catch (ClientException ce)
        {
            isExist = false;
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
        return isExist;
    }
    
    /**
     * Test.
     * 
     * @throws Exception the exception
     */
    protected void test() throws Exception
    {
        SVNClientInterface client = new SVNClient();
        LogMessage[] logs = client.logMessages("http://svn.example/repos/project/trunk", Revision.getInstance(Utils.getFullDate("10-10-06 12:00:00")), Revision.getInstance(Utils.getFullDate("10-10-06 19:00:00")));
        for (int i = 0; i < logs.length; i++)
        {
            LogMessage log = logs[i];
            System.out.println(log.getMessage() + "        " + log.getDate());
        }
        client.dispose();
    }
    
    /**
     * Gets the last resource date.
     * 
     * @param relativePath the relative path
     * 
     * @return the last resource date
     * 
     * @throws Exception the exception
     */
    public Date getLastResourceDate(String relativePath) throws Exception
    {
        // Last changed date of the path as seen at HEAD; null when info2 returns no entries.
        SVNClientInterface client = null;
        Date res = null;
        try
        {
            client = getClient(relativePath);            
            String fullPath = Utils.appendFilePaths(basedir, relativePath);
            Info2[] infos = client.info2(fullPath, Revision.HEAD, Revision.HEAD, false);
            if (infos != null && infos.length > 0)
            {
               Info2 info = infos[0];
               res = info.getLastChangedDate();
            }
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
            }
        }
        return res;
    }

    /**
     * The main method.
     * 
     * @param args the arguments
     * 
     * @throws Exception the exception
     */
    public static void main(String[] args) throws Exception
    {
        
    }

}
