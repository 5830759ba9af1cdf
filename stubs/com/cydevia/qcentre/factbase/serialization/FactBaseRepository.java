/*
 * Stand-in for the build server's permanent fact base storage, which can't be had: a plain store
 * inside the process, keeping each fact base as its serialized XML.
 */
package com.cydevia.qcentre.factbase.serialization;

import com.cydevia.qcentre.factbase.IFactBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class FactBaseRepository implements IFactBaseRepository {
	protected static final String SNAPSHOT = "SNAPSHOT";

	protected static FactBaseRepository instance = new FactBaseRepository();

	/**
	 * Key "id" or "id_tag" to the stored document; the times are kept under the same keys.
	 */
	protected Map documents = new HashMap();
	protected Map times = new HashMap();

	public static IFactBaseRepository getFactBaseRepository() {
		return instance;
	}

	protected String key(String factBaseId, String tag, boolean snapshot) {
		if (snapshot) {
			tag = SNAPSHOT;
		}
		return (tag == null || tag.trim().length() == 0) ? factBaseId : factBaseId + "_" + tag;
	}

	public synchronized IFactBase loadFactBase(String factBaseId, String buildArtifact, String tag, boolean snapshot) throws IOException {
		String key = key(factBaseId, tag, snapshot);
		Document doc = (Document) documents.get(key);
		if (doc == null) {
			throw new IOException("Fact base " + key + " isn't stored");
		}
		IFactBase factBase = FactBaseSerializationTool.getInstance().load(doc);
		factBase.setLastModificationTime(new Date(((Long) times.get(key)).longValue()));
		return factBase;
	}

	public synchronized void storeFactBase(IFactBase factBase, boolean appendTag, boolean makeSnapshot) throws IOException {
		Document doc = FactBaseSerializationTool.getInstance().serialize(factBase);
		put(key(factBase.getId(), appendTag ? factBase.getTag() : null, false), doc);
		if (makeSnapshot) {
			put(key(factBase.getId(), null, true), doc);
		}
	}

	protected void put(String key, Document doc) {
		documents.put(key, doc);
		times.put(key, new Long(System.currentTimeMillis()));
	}

	public synchronized boolean exists(String factBaseId, String buildArtifact, String tag, boolean snapshot) {
		return documents.containsKey(key(factBaseId, tag, snapshot));
	}

	public synchronized long getLastModificationTime(String factBaseId, String buildArtifact, String tag, boolean snapshot) {
		Long time = (Long) times.get(key(factBaseId, tag, snapshot));
		return (time != null) ? time.longValue() : 0;
	}

	/**
	 * The untagged fact base gives "" and the snapshot "SNAPSHOT".
	 */
	public synchronized String[] getStoredTags(String factBaseId, String buildArtifact) {
		List tags = new ArrayList();
		for (Iterator iter = documents.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			if (key.equals(factBaseId)) {
				tags.add("");
			} else if (key.startsWith(factBaseId + "_")) {
				tags.add(key.substring(factBaseId.length() + 1));
			}
		}
		return (String[]) tags.toArray(new String[tags.size()]);
	}
}
