/*
 * Decides whether the current build project holds any Java source. The project comes from the
 * layout provider, the source directories from the data provider factory and the base directory
 * from the environment. Each directory tree is then searched for a file ending in ".java". A
 * project with pom packaging counts as having no source, and no search is made.
 */
package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.configuration.Environment;
import com.cydevia.layout.LayoutProject;
import com.cydevia.layout.ProjectLayoutProvider;
import com.cydevia.provider.FactoryProvider;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SourceCheckHelper {

    public static boolean hasCurrentProjectSourceCode() throws Exception {
        // All three singletons must be set up first; if any is null, an IllegalArgumentException
        // is thrown before any lookup.
        if (ProjectLayoutProvider.getInstance() == null || 
                FactoryProvider.getDataProviderFactory() == null || Environment.getInstance() == null) throw new IllegalArgumentException();
        LayoutProject currentProject = ProjectLayoutProvider.getInstance().getCurrentProject();
        boolean hasSourceCode = false;
        if (!currentProject.isPomPackaging()) {
            List srcDirs = FactoryProvider.getDataProviderFactory().getSourceDirectories();        
            Iterator srcIter = srcDirs.iterator();
            while (srcIter.hasNext()) {
                String src = (String) srcIter.next();
                if (hasSourceCode(src)) {
                    hasSourceCode = true;
                    break;
                }   
            }        
        }
        return hasSourceCode;
    }
    
    protected static boolean hasSourceCode(String relativeSrc) {
        boolean hasSourceCode = false;
        // Source directories are resolved relative to the environment's base directory, and one
        // that does not exist counts as empty.
        File srcDir = new File(Environment.getInstance().getBasedir(), relativeSrc);
        if (srcDir.exists()) {
            hasSourceCode = traverseDirectory(srcDir);
        }
        return hasSourceCode;
    }
    
    protected static boolean traverseDirectory(File dir) {
        boolean hasSourceCode = false;
        // listFiles returns null for a plain file, so a non-Java file passed back into this method
        // yields false. The search stops at the first .java file found.
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i=0; i<files.length; i++) {
                File file = files[i];
                if (file.isFile() && file.getName().endsWith(".java")) {
                    hasSourceCode = true;
                } else {
                    hasSourceCode = traverseDirectory(file);
                }                        
                if (hasSourceCode) {
                    break;
                }
            }
        }
        return hasSourceCode;
    }
}
