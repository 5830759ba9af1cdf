/*
 * Adapts a web-service Build to IBuild. It turns the author into a UserImpl and the Calendar times
 * into Dates on each call, with nothing cached.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.types.builder.Build;
import com.cydevia.alm.ws.client.types.projects.User;
import com.cydevia.qcentreinteraction.polarioninteraction.UserImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;

import java.util.Calendar;
import java.util.Date;

public class BuildCydeviaImpl implements IBuild {
	private Build buildWS;
	
	public BuildCydeviaImpl(Build buildWS) {
		super();
		this.buildWS = buildWS;
	}
	
	/**
	 * A new UserImpl is built on every call, and a build without an author yields null.
	 */
	public IUser getAuthor() {
		User authorWS = buildWS.getAuthor();
		if (authorWS != null) {
			return new UserImpl(authorWS.getId(), authorWS.getName());
		}
		return null;
	}

	public Date getFinishTime() {
		return asDate(buildWS.getFinishTime());
	}


	public Date getStartTime() {
		return asDate(buildWS.getStartTime());
}

	/**
	 * A missing Calendar gives a null Date instead of throwing, so builds that have not started or
	 * finished still answer.
	 */
	private Date asDate(Calendar calendar) {
		return (calendar!=null)?calendar.getTime():null;
	}

	public String getStatus() {
		return buildWS.getBuildStatus();
	}

}
