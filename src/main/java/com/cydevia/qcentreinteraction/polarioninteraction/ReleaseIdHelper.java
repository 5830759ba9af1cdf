package com.cydevia.qcentreinteraction.polarioninteraction;

import java.util.regex.Pattern;

/**
 * Helper class for layer of plans.
 */
public class ReleaseIdHelper {

    /**
     * Returns true if timepointId does match to the releasePattern.
     * 
     * @param timepointId time point id to check
     * @param releasePattern the release pattern (a regular-expression object) to check against
     * @return true if timepoint corresponds to Release
     */
    public static boolean isMatchToReleaseId(String timepointId, String releasePattern) {
        // Pattern.matches requires the entire id to match, not a substring. "Release 3.0" matches
        // "Release.*" but "My Release 3.0" does not. An invalid pattern throws
        // PatternSyntaxException, and the pattern is recompiled on every call.
        boolean isMatch = false;
        if (timepointId != null && Pattern.matches(releasePattern, timepointId)) {
            isMatch = true;
        }
        return isMatch;
    }

    /**
     * main method, demo for how to use this class.
     * 
     * @param args array of arguments.
     */
    public static void main(String[] args) {
        System.out.println(isMatchToReleaseId("Release _-=+=3. 0", "\\ARelease.*"));
    }

}
