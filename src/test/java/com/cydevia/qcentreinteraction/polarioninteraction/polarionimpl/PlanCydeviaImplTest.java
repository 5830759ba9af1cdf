/*
 * Checks the plan that the Cydevia data provider derives from the Shop tracker data. It covers how
 * time points are ordered and grouped into releases matched by the RELEASES pattern, which work
 * items fall in each, working-day durations, and which time point and release cover a given date.
 * The plan is built once for the class in setUp and shared by the tests.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import static com.cydevia.Sample.date;
import static com.cydevia.Sample.ids;
import static com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl.TrackerData.RELEASES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydevia.alm.ws.client.TrackerServer;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlanCydeviaImplTest {
	protected static IPlan plan;

	@BeforeClass
	public static void setUp() throws Exception {
		plan = TrackerData.initCydevia(Files.createTempDirectory("shop").toFile(), null).getCydeviaDataProvider().getPlan();
	}

	@Test
	public void groupsTimePointsIntoReleases() throws Exception {
		// The server stores the time points in the order It2, It1, Release1, It3, so the date
		// order seen here comes from the plan itself.
		assertEquals(Arrays.asList(new String[] {"Shop-It1", "Shop-It2", "Shop-Release1", "Shop-It3"}), ids(plan.getTimePoints(RELEASES)));
		// Only Shop-Release1 matches RELEASES, so there is a single release. It gathers It1, It2
		// and itself, while It3, dated after it, belongs to no release.
		List releases = plan.getReleases(RELEASES);
		assertEquals(1, releases.size());
		IRelease release = (IRelease) releases.get(0);
		assertEquals(Arrays.asList(new String[] {"Shop-It1", "Shop-It2", "Shop-Release1"}), ids(release.getTimepoints()));
		assertEquals(Arrays.asList(new String[] {"US-2", "T-2", "US-1", "T-1"}), ids(release.getWorkitems()));
		assertEquals(Arrays.asList(new String[] {"US-2", "T-2"}), ids(plan.getWorkitems("Shop-It1", RELEASES)));
		// Shop-It1 was added with closed set to TRUE; Shop-It3 has null, which counts as not
		// closed.
		assertTrue(plan.getTimepoint("Shop-It1", RELEASES).isClosed());
		assertFalse(plan.getTimepoint("Shop-It3", RELEASES).isClosed());
	}

	@Test
	public void keepsTimePointsOfTheSameDate() throws Exception {
		// A fresh tracker and plan, because initCydevia restarts the server. The added time point
		// shares Shop-It3's date, yet both are listed, with the later-added one last.
		IPlan samePlan = TrackerData.initCydevia(Files.createTempDirectory("shop").toFile(), null).getCydeviaDataProvider().getPlan();
		TrackerServer.getInstance().addTimePoint("Shop", new TimePoint("Shop-It3b", "Iteration 3b", date("2026-02-27 17:00"), null));
		assertEquals(Arrays.asList(new String[] {"Shop-It1", "Shop-It2", "Shop-Release1", "Shop-It3", "Shop-It3b"}), ids(samePlan.getTimePoints(RELEASES)));
	}

	@Test
	public void countsWorkingDays() throws Exception {
		// The project starts on Friday 2 January; weekends don't count.
		assertEquals(date("2026-01-02 09:00"), plan.getTimepointStartDate("Shop-It1", RELEASES));
		// Shop-It2 starts where Shop-It1 ends.
		assertEquals(date("2026-01-16 17:00"), plan.getTimepointStartDate("Shop-It2", RELEASES));
		assertEquals(10, plan.getTimepointDurationInDays("Shop-It1", RELEASES));
		assertEquals(10, plan.getTimepointDurationInDays("Shop-It2", RELEASES));
		// The release spans its three time points, each ten working days long.
		assertEquals(30, plan.getReleaseDurationInDays("Shop-Release1", RELEASES));
		assertEquals(0, plan.getTimepointDurationInDays("Shop-Unknown", RELEASES));
		assertTrue(plan.isHolidayDay(date("2026-01-03 12:00")));
	}

	@Test
	public void findsCurrentTimePointAndRelease() throws Exception {
		// 20 January falls after Shop-It1 ends on 16 January and before Shop-It2 ends on 30
		// January.
		assertEquals("Shop-It2", plan.getCurrentTimepoint(date("2026-01-20 09:00"), RELEASES).getID());
		assertEquals("Shop-Release1", plan.getCurrentRelease(date("2026-01-20 09:00"), RELEASES).getID());
		// 1 March is past Shop-It3, the last time point, and no release covers it.
		assertNull(plan.getCurrentRelease(date("2026-03-01 09:00"), RELEASES));
	}
}
