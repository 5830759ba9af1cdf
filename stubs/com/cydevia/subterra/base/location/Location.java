/*
 * Stand-in for the repository location type of the tracker's platform, which can't be had. The
 * in-process TrackerServer serializes a location as its path, optionally preceded by the
 * repository name and ':', e.g. "default:/Repo/Proj".
 */
package com.cydevia.subterra.base.location;

public class Location implements ILocation {
	protected String locationPath;

	public Location(String locationPath) {
		this.locationPath = locationPath;
	}

	public static ILocation deserializeLocation(String serializedLocation) {
		return new Location(serializedLocation.substring(serializedLocation.indexOf(':') + 1));
	}

	public String getLocationPath() {
		return locationPath;
	}
}
