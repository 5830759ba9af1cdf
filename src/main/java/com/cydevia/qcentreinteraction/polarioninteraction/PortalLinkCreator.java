/*
 * Builds URL strings for work item pages on the Cydevia server and for the content, revision
 * details and diff pages of an SVN web client. Each constructor fixes the project id and two base
 * URLs. Each get method appends a fixed path, beginning with '/', and its query parameters to one
 * of those bases. Repository paths are URL-encoded through StringUtil, while ids and numbers are
 * appended as they are.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.audit.util.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * Creates links for Cydevia portal.
 */
public class PortalLinkCreator {

    private String cydeviaBaseLink;

    private String webClientBaseLink;

    private String projectId;

    /**
     * Creates PortalLinkCreator instance.
     * 
     * @param projectId current project's id.
     * @param cydeviaBaseUrl base url for cydevia server.
     * @param webClientBaseUrl base url for svn web client.
     */
    public PortalLinkCreator(String projectId, String cydeviaBaseUrl, String webClientBaseUrl) {
        this.projectId = projectId;
        this.cydeviaBaseLink = removeTrailingSlash(cydeviaBaseUrl);
        this.webClientBaseLink = removeTrailingSlash(webClientBaseUrl);
    }

    private String removeTrailingSlash(String s) {
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Builds server-relative links: the empty Cydevia base yields "/cydevia/#/project/...", and
     * the web client is expected at "/svnwebclient".
     */
    public PortalLinkCreator(String projectId) {
        this.projectId = projectId;
        this.cydeviaBaseLink = "";
        this.webClientBaseLink = "/svnwebclient";
    }

    
    public String getWorkItemUrlPath(String workItemId) {
        StringBuffer res = new StringBuffer();
        res.append(cydeviaBaseLink + "/cydevia/#/project/");
        res.append(projectId).append("/workitem?id=").append(workItemId);
        return res.toString();
    }
    
    
    public String getWebClientUrlPath(String repoPath, int line, int currentRevision) {
        StringBuffer res = new StringBuffer();
        String encodedUrl = encodeForUrl(repoPath);
        res.append(webClientBaseLink + "/content.jsp?url=").append(encodedUrl).append("&");
        res.append("crev=").append(currentRevision);
        res.append("&line=").append(line);
        return res.toString();
    }
 

    public String getWebClientRevisionDetailsUrl(long revision) {
        return webClientBaseLink + "/revisionDetails.jsp?rev=" + revision;
    }

    /**
     * The status picks the revision bounds. 'A' adds only endrev, 'D' only startrev and 'M' both.
     * Any other character leaves just pegrev.
     */
    public String getWebClientDiffUrl(String reposRelativePath, long startRev, long endRev, long pegRev, char status) {
        StringBuffer res = new StringBuffer();
        String encodedUrl = encodeForUrl(reposRelativePath);
        res.append(webClientBaseLink + "/fileCompare.jsp?url=").append(encodedUrl);

        res.append("&pegrev=").append(pegRev);

        if (status == 'A') {
            res.append("&endrev=").append(endRev);
        } else if (status == 'D') {
            res.append("&startrev=").append(startRev);
        } else if (status == 'M') {
            res.append("&startrev=").append(startRev);
            res.append("&endrev=").append(endRev);
        }
        return res.toString();
    }

    /**
     * Wraps the checked UnsupportedEncodingException in a RuntimeException with the same message
     * and cause, so callers need no throws clause.
     */
    private String encodeForUrl(String s) {
        try {
            return StringUtil.encode(s);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
