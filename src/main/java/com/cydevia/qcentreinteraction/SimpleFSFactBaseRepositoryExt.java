/*
 * Stores factbases as XML files below a root folder, one file per id and tag, named from the id,
 * then "_" and the tag if there is one, then ".xml". Loading parses the file with DOMHelper and
 * rebuilds the factbase through FactBaseSerializationTool. Storing serializes the factbase and
 * writes the tagged file, plus an optional "SNAPSHOT" copy. getStoredTags recovers tags by
 * scanning file names. An id may contain "/" and then acts as a relative folder path.
 */
package com.cydevia.qcentreinteraction;

import com.cydevia.core.util.xml.DOMHelper;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.serialization.FactBaseSerializationTool;
import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Simple filesystem storage for factbases. No cleaning of snapshots and old/obsoleted versions!
 */
public class SimpleFSFactBaseRepositoryExt implements IFactBaseRepository {
    private File root;

    public SimpleFSFactBaseRepositoryExt(File root) {
        this.root = root;
    }

    public IFactBase loadFactBase(String factBaseId, String buildArtifact, String tag, boolean snapshot) throws IOException {
        try {
            File file = getFBFile(factBaseId, buildArtifact, tag, snapshot);
            Document document = DOMHelper.parseDocument(file);
            IFactBase factBase = FactBaseSerializationTool.getInstance().load(document);
            // Overrides the modification time with the file's timestamp on disk.
            factBase.setLastModificationTime(new Date(file.lastModified()));
            return factBase;
        } catch (ParserConfigurationException e) {
            // XML setup and parse errors are rethrown unchecked, so only IOException stays in the
            // signature.
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
    }

    public void storeFactBase(IFactBase factBase, boolean appendTag, boolean makeSnapshot) throws IOException {
        Document document = FactBaseSerializationTool.getInstance().serialize(factBase);

        // With appendTag false the factbase goes to the untagged file and overwrites any earlier
        // untagged version.
        String path = path(factBase.getId(), factBase.getArtifactId(), appendTag ? factBase.getTag() : null);
        try {
            File file = new File(root, path);
            // Creates the folders for ids containing "/"; the snapshot write below lands in the
            // same folder, so it needs no mkdirs of its own.
            file.getParentFile().mkdirs();
            DOMHelper.writeDocument(document, file);
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }

        if (makeSnapshot) {
            path = path(factBase.getId(), factBase.getArtifactId(), "SNAPSHOT");
            try {
                DOMHelper.writeDocument(document, new File(root, path));
            } catch (TransformerException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public boolean exists(String factBaseId, String buildArtifact, String tag, boolean snapshot) {
        return getFBFile(factBaseId, buildArtifact, tag, snapshot).exists();
    }

    public long getLastModificationTime(String factBaseId, String buildArtifact, String tag, boolean snapshot) {
        File file = getFBFile(factBaseId, buildArtifact, tag, snapshot);
        if (file.exists())
            return file.lastModified();
        // 0 stands for a missing file.
        return 0;
    }

    private File getFBFile(String factBaseId, String buildArtifact, String tag, boolean snapshot) {
        String path = path(factBaseId, buildArtifact, tag);
        // snapshot replaces any given tag, so the SNAPSHOT file is chosen whatever tag is passed.
        if (snapshot) path = path(factBaseId, buildArtifact, "SNAPSHOT");
        return new File(root, path);
    }

    private String path(String id, String buildArtifact, String tag) {
        // Blank tags map to the untagged file: id "project-level/plan-check" with tag " " gives
        // "project-level/plan-check.xml", and with tag "b12" gives
        // "project-level/plan-check_b12.xml"; the file name depends only on id and tag.
        if (tag != null && tag.trim().length() == 0)
            tag = null;
        return id + ((tag != null) ? ("_" + tag) : "") + ".xml";
    }

    public String[] getStoredTags(String factBaseId, String buildArtifact) {
        String folderName = factBaseId;
        // split the id into the containing folder and the file name prefix
        int i = folderName.lastIndexOf('/');
        File folderFile = null;
        final String filename;
        if (i != -1) {
            filename = folderName.substring(i + 1);
            folderName = folderName.substring(0, i);
            folderFile = new File(root, folderName);
        } else {
            filename = folderName;
            folderFile = root;
        }
        final Collection tags = new ArrayList();
        // The filter is used only for its side effect of collecting tags; if the folder is
        // missing, list returns null without calling it and the result is empty.
        folderFile.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.equals(filename + ".xml") || (name.startsWith(filename + "_") && name.endsWith(".xml"))) {
                    // Example: prefix "pmd-check" and name "pmd-check_b12.xml" give suffix
                    // "_b12.xml", s=1, e=4, tag "b12"; the untagged "pmd-check.xml" gives suffix
                    // ".xml", s=0, e=0, an empty tag; a snapshot file yields "SNAPSHOT".
                    String suffix = name.substring(filename.length());
                    int e = suffix.lastIndexOf('.');
                    int s = suffix.indexOf('_') + 1;
                    String tag = suffix.substring(s, e);
                    tags.add(tag);
                }
                return false; // only the collected tags are of interest
            }
        });
        return (String[]) tags.toArray(new String[tags.size()]);
    }
}
