package com.cydevia.configuration;

import com.cydevia.core.util.xml.DOMHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class to represent mail settings in the configuration file
 * 
 */
public class MailSettings {
    /**
     * Tag name for mail settings
     */
    protected static final String TAG_MAIL_SETTINGS = "mail-settings";

    /**
     * Tag name for from
     */
    protected static final String TAG_FROM = "from";

    /**
     * Tag name for host
     */
    protected static final String TAG_HOST = "host";

    /**
     * Tag name for port
     */
    protected static final String TAG_PORT = "port";

    /**
     * Tag name for username
     */
    protected static final String TAG_USER_NAME = "user-name";

    /**
     * Tag name for password
     */
    protected static final String TAG_PASSWORD = "password";

    /**
     * Tag name for auth
     */
    protected static final String TAG_AUTH = "auth";

    /**
     * Tag name for CC list
     */
    protected static final String TAG_CC_LIST = "cc-list";

    /**
     * Tag name for email in CC list
     */
    protected static final String TAG_EMAIL = "email";

    /**
     * 'From' email
     */
    protected String from;

    /**
     * Email host
     */
    protected String host;

    /**
     * Email port
     */
    protected String port;

    /**
     * Username needed for mail sending
     */
    protected String username;

    /**
     * Password needed for mail sending
     */
    protected String password;

    /**
     * Authorization string
     */
    protected String auth;

    /**
     * CC list
     */
    protected List cc = new ArrayList();

    /**
     * Creates new MailSettings and set it mandatory parameters.
     * 
     * @param elMailSettings
     *            mail settings element in the report configuration file
     * @throws Exception
     *             thrown if mandatory parameters are absent
     */
    public MailSettings(Element elMailSettings) throws Exception {
        // Only direct children are read. Text and comment nodes are skipped by the Element check,
        // and unknown tags are ignored, so child order does not matter.
        NodeList nlChilds = elMailSettings.getChildNodes();
        for (int k = 0; k < nlChilds.getLength(); k++) {
            Node child = nlChilds.item(k);
            if (child instanceof Element) {
                Element elChild = (Element) child;
                String tagName = elChild.getTagName();
                // If a tag appears more than once, the last occurrence wins because each match
                // overwrites the field.
                if (TAG_FROM.equals(tagName)) {
                    this.from = DOMHelper.getContainedText(elChild);

                } else if (TAG_HOST.equals(tagName)) {
                    this.host = DOMHelper.getContainedText(elChild);

                } else if (TAG_PORT.equals(tagName)) {
                    this.port = DOMHelper.getContainedText(elChild);

                } else if (TAG_USER_NAME.equals(tagName)) {
                    this.username = DOMHelper.getContainedText(elChild);

                } else if (TAG_PASSWORD.equals(tagName)) {
                    this.password = DOMHelper.getContainedText(elChild);

                } else if (TAG_AUTH.equals(tagName)) {
                    this.auth = DOMHelper.getContainedText(elChild);

                } else if (TAG_CC_LIST.equals(tagName)) {
                    // Several cc-list elements all append to the same list rather than replacing
                    // it.
                    initCC(elChild);

                }
            }
        }
        // This runs after the whole loop, so any required tag may come anywhere among the
        // children. It rejects only null, so a present tag passes whatever text it holds. The
        // cc-list is optional and may leave the list empty. The port is kept as text and is not
        // checked as a number here.
        if (from == null || host == null || port == null || username == null || password == null || auth == null) {
            throw new Exception("Mail settings are not correctly specified");
        }
    }

    /**
     * Creates cc list.
     * 
     * @param elCC
     *            cc list element
     */
    protected void initCC(Element elCC) {
        // Only direct email children are collected, in document order. Duplicates are kept, and
        // other tags are skipped.
        NodeList nlChilds = elCC.getChildNodes();
        for (int i = 0; i < nlChilds.getLength(); i++) {
            Node child = nlChilds.item(i);
            if (child instanceof Element) {
                Element elChild = (Element) child;
                String tagName = elChild.getTagName();
                if (TAG_EMAIL.equals(tagName)) {
                    String email = DOMHelper.getContainedText(elChild);
                    cc.add(email);
                }
            }
        }
    }

    /**
     * @return the auth
     */
    public String getAuth() {
        return auth;
    }

    /**
     * @param auth
     *            the auth to set
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * @return the cc
     */
    public List getCc() {
        // This returns the internal list itself, so changes made by the caller alter these
        // settings.
        return cc;
    }

    /**
     * @param cc
     *            the cc to set
     */
    public void setCc(List cc) {
        // The given reference is stored as is. Setters skip the constructor's null check, so
        // fields may become null after construction.
        this.cc = cc;
    }

    /**
     * @return the from
     */
    public String getFrom() {
        return from;
    }

    /**
     * @param from
     *            the from to set
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host
     *            the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the port
     */
    public String getPort() {
        return port;
    }

    /**
     * @param port
     *            the port to set
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username
     *            the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
