/*
 * Stand-in for the repository location type of the tracker's platform, which can't be had.
 */
package com.cydevia.subterra.base.location;

public interface ILocation {
	String getLocationPath();
}
