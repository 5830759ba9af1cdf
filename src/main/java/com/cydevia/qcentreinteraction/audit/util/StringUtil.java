/*
 * String helpers that backslash-escape chosen characters for regex patterns and replacement
 * strings, turn ${...} markup tokens into HTML, resolve paths against a base directory and
 * URL-encode with spaces as %20.
 */
package com.cydevia.qcentreinteraction.audit.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

    /**
     * Null input gives the empty string. Each character found in symbols gets a backslash in
     * front, so "a$b" with symbols {'$'} becomes "a\$b".
     */
    protected static String encode(String replacement, char[] symbols) {
        StringBuffer res = new StringBuffer();
        if (replacement != null) {
            for (int i=0; i<replacement.length(); i++) {                
                char ch = replacement.charAt(i);
                if (isSpecialCharacter(symbols, ch)) {
                    res.append("\\").append(ch);
                } else {
                    res.append(ch);
                }
            }
        }
        return res.toString();
    }
    
    protected static boolean isSpecialCharacter(char[] symbols, char ch) {
        boolean isSpecial = false;
        for (int i=0; i<symbols.length; i++) {
            if (ch == symbols[i]) {
                isSpecial = true;
                break;
            }
        }
        return isSpecial;
    }
    
    /**
     * Escapes $ and backslash, the two characters with special meaning in a regex replacement
     * string, so the text is inserted literally: "$1" becomes "\$1".
     */
    public static String encodeReplacement(String replacement) {
        char[] symbols = new char[]{'$', '\\'};
        return encode(replacement, symbols);
    }

    public static String simplePatternEncode(String pattern) {
        char[] symbols = new char[]{'$', '{', '}', '(', ')'};
        return encode(pattern, symbols);
    }
    
    /**
     * Null content gives the empty string, and ${t} becomes four non-breaking spaces.
     */
    public static String processReplacements(String content) {
        String res = null;
        if (content != null) {
            res = content;
            res = res.replaceAll("\\$\\{italic-s\\}", "<i>");
            res = res.replaceAll("\\$\\{italic-e\\}", "</i>");
            res = res.replaceAll("\\$\\{bold-s\\}", "<b>");
            res = res.replaceAll("\\$\\{bold-e\\}", "</b>");
            res = res.replaceAll("\\$\\{br\\}", "<br>");
            res = res.replaceAll("\\$\\{t\\}", "&nbsp;&nbsp;&nbsp;&nbsp;");
        } else {
            res = "";
        }
        
        return res;
    }
    
    public static String getFullPath(String basedir, String absoluteOrRelativePath) {
        String res = null;
        if (basedir != null && absoluteOrRelativePath != null) {
            File file = new File(absoluteOrRelativePath);
            // A path counts as relative when making it absolute changes it, and only then is it
            // resolved against basedir. Either argument being null gives null.
            boolean isRelative = !file.getAbsolutePath().equals(file.getPath());                
            if (isRelative) {
                File tmpFile = new File(basedir, absoluteOrRelativePath);
                res = tmpFile.getAbsolutePath();
            } else {
                res = file.getAbsolutePath();
            }
            res = Utils.normalizePath(res);
        }
        return res;
    }
    
    public static String encode(String url) throws UnsupportedEncodingException {
        StringBuffer res = new StringBuffer();
        // URLEncoder turns spaces into "+", so the string is split on spaces, each piece is
        // encoded and the pieces are joined with "%20". The -1 limit keeps empty pieces, so "a b "
        // becomes "a%20b%20". The url must be non-null.
        if (url.indexOf(" ") != -1) {
            String[] strs = url.split(" ", -1);
            for (int i=0; i<strs.length; i++) {
                String str = strs[i];
                res.append(URLEncoder.encode(str, "UTF-8"));
                if (i < strs.length - 1) {
                    res.append("%20");
                }                
            }
        } else {
            res.append(URLEncoder.encode(url, "UTF-8"));
        }
        
        return res.toString();
    }
    
}
