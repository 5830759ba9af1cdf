/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.impl;

import com.cydevia.qcentre.factbase.IBaseElement;
import com.cydevia.qcentre.factbase.IFactBase;

import java.util.Date;

/**
 * A fact base: its root element carries the fact base's tag.
 */
public class FactBase implements IFactBase {
	protected String id;
	protected String artifactId;
	protected FactElement root;
	protected Date lastModificationTime;

	public FactBase(String id, String artifactId, FactElement root) {
		this.id = id;
		this.artifactId = artifactId;
		this.root = root;
	}

	public IBaseElement getRootElement() {
		return root;
	}

	public String getId() {
		return id;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public String getTag() {
		return root.getTag();
	}

	public void setLastModificationTime(Date date) {
		this.lastModificationTime = date;
	}
}
