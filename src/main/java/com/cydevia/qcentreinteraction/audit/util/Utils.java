package com.cydevia.qcentreinteraction.audit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
	
	public static final String ROW_CLASS_FIRST = "first";
	
	public static final String ROW_CLASS_SECOND = "second";

    /**
     * Two-digit year. In fullFormat, kk counts hours 1–24, so midnight prints as 24.
     */
    protected static SimpleDateFormat simpleFormat = new SimpleDateFormat("dd-MM-yy");
    
    protected static SimpleDateFormat fullFormat = new SimpleDateFormat("dd-MM-yy kk:mm:ss");
    
    public static String getStrDate(Date date) {
        String res = "";
        if (date != null) {
            res = simpleFormat.format(date);
        }
        return res;
    }
    
    /**
     * Unparseable text returns null instead of throwing.
     */
    public static Date getDate(String date) {
        Date res = null;
        try {
            res = simpleFormat.parse(date);
        } catch (ParseException e) {
            //Do nothing
        }        
        return res;
    }

    public static String getFullStrDate(Date date) {
        String res = "";
        res = fullFormat.format(date);
        return res;
    }
    
    public static Date getFullDate(String date) {
        Date res = null;
        try {
            res = fullFormat.parse(date);
        } catch (ParseException e) {
            //Do nothing
        }        
        return res;
    }    
    
    public static String getRenderedStrDate(Date date) {
        // Locale.ENGLISH keeps month abbreviations in English whatever the default locale is.
        SimpleDateFormat renderedFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        String res = "";
        if (date != null) {
            res = renderedFormat.format(date);
        }
        return res;
    }

    /**
     * Returns the text after the last dot, without the dot: "a.tar.gz" gives "gz", "file." gives
     * "", and no dot gives null.
     */
    public static String getFileExtension(String fileName) {
        String res = null;
        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                res = fileName.substring(index+1);
            }
        }
        return res;
    }

    /**
     * Cuts at the last dot: "a.tar.gz" gives "a.tar". A name without a dot comes back whole.
     */
    public static String getFileWithoutExtension(String fileName) {
        String res = null;
        if (fileName != null) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex != -1) {
                res = fileName.substring(0, dotIndex);
            } else {
                res = fileName;
            }
        }
        return res;
    }
    
    public static String normalizePath(String str) {
        String res = null;
        if (str != null) {
            res = str.replaceAll("\\\\", "/");
        }
        return res;
    }
    
    /**
     * Whole days since the epoch, counted on the UTC clock. The division truncates toward zero, so
     * 1.5 days of milliseconds gives 1. The divisor 86400000 fits in an int.
     */
    public static int getDaysInDate(Date date) {
        int res = 0;
        if (date != null) {
            long time = date.getTime();
            res = (int)(time / (24*60*60*1000));
        }
        return res;
    }
    
    /**
     * Example: 1.234 scales to 123.4, rounds to 123 and returns 1.23. The scaling happens in
     * binary floating point, so a value like 0.235 may not round as its decimal form suggests.
     */
    public static double roundToHundreds(double num) {
        double hundredNum = num * 100;
        double roundedHundredNum = Math.round(hundredNum);
        double res = roundedHundredNum / 100;
        return res;
    }
    
    /**
     * True only when partString is a prefix of fullString after backslashes become slashes. An
     * empty partString matches any string.
     */
    public static boolean isStringContains(String fullString, String partString) {
        boolean isContains = false;
        if (fullString != null && partString != null) {
            fullString = Utils.normalizePath(fullString);
            partString = Utils.normalizePath(partString);
            if (fullString.indexOf(partString) == 0) {
                isContains = true;
            }
        }
        return isContains;
    }
    
    /**
     * Returns null when path does not lie under basedir. Otherwise one leading and one trailing
     * slash are stripped: basedir "C:\p" and path "C:\p\src\" give "src".
     */
    public static String getRelativePath(String basedir, String path) {
        String res = null;
        path = Utils.normalizePath(path);
        basedir = Utils.normalizePath(basedir);
        if (path.equals(basedir) || path.startsWith(basedir.endsWith("/") ? basedir : basedir + "/")) {
            res = path.substring(basedir.length());
            if (res.startsWith("/")) {
                res = res.substring(1);
            }
            if (res.endsWith("/")) {
                res = res.substring(0, res.length()-1);
            }
        }
        return res;
    }
    
    /**
     * Both parts are normalized to forward slashes but joined with the platform separator.
     */
    public static String appendFilePaths(String path1, String path2) {
        String res = null;
        if (path1 != null && path2 != null) {
            path1 = Utils.normalizePath(path1);
            path2 = Utils.normalizePath(path2);
            res = new StringBuffer().append(path1).append(System.getProperty("file.separator")).append(path2).toString();
        }
        return res;
    }
    /**
     * Returns class for &lt;tr&gt; tag of the table row depending 
     * on the class of the &lt;tr&gt; tag of the previous table row
     * Returns {@link Utils #ROW_CLASS_FIRST} for the first row in the table.
     * Returns {@link Utils #ROW_CLASS_SECOND} for the second row in the table.
     * @param trClass - class of the &lt;tr&gt; tag of the previous table row
     * @return Returns class for &lt;tr&gt; tag of the table row depending
     * on the class of the &lt;tr&gt; tag of the previous table row
     */
	public static String getRowClass(String trClass) {
        // Any value other than "first", including null, yields "first".
        return ROW_CLASS_FIRST.equals(trClass) ? ROW_CLASS_SECOND : ROW_CLASS_FIRST;
	}
    
 
    public static void main(String[] s) {
        System.out.println(roundToHundreds(0.235));
        System.out.println(roundToHundreds(0.234));
        System.out.println(roundToHundreds(16.235));
        System.out.println(roundToHundreds(16.234));
    }
}
