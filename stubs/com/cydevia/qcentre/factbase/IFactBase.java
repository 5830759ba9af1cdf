/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase;

import java.util.Date;

public interface IFactBase {
	IBaseElement getRootElement();

	String getId();

	String getArtifactId();

	String getTag();

	void setLastModificationTime(Date date);
}
