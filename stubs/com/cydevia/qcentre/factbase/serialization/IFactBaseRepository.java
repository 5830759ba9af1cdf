/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.serialization;

import com.cydevia.qcentre.factbase.IFactBase;

import java.io.IOException;

/**
 * Storage of fact bases by id, optionally under a tag or as the snapshot.
 */
public interface IFactBaseRepository {
	IFactBase loadFactBase(String factBaseId, String buildArtifact, String tag, boolean snapshot) throws IOException;

	void storeFactBase(IFactBase factBase, boolean appendTag, boolean makeSnapshot) throws IOException;

	boolean exists(String factBaseId, String buildArtifact, String tag, boolean snapshot);

	long getLastModificationTime(String factBaseId, String buildArtifact, String tag, boolean snapshot);

	String[] getStoredTags(String factBaseId, String buildArtifact);
}
