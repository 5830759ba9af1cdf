/*
 * Checks the plan read from the exported sample. Time points whose ids match the release pattern
 * close a release, and work items get their time point and dates from plan entries. Durations, the
 * current time point and the current release follow from the time point dates. Provider and plan
 * are shared by all tests through setUp.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import static com.cydevia.Sample.date;
import static com.cydevia.Sample.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydevia.Sample;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlanCSVImplTest {
	/**
	 * Regex for time point ids that close a release; iteration ids such as Shop-It1 don't match
	 * it.
	 */
	protected static final String RELEASES = "Shop-Release.*";

	protected static ICydeviaDataProvider provider;
	protected static PlanCSVImpl plan;

	@BeforeClass
	public static void setUp() throws Exception {
		provider = Sample.initExport().getCydeviaDataProvider();
		plan = (PlanCSVImpl) provider.getPlan();
	}

	@Test
	public void groupsTimePointsIntoReleases() throws Exception {
		// Shop-It3 comes after the last release time point, so it belongs to no release and only
		// one release is formed.
		assertEquals(Arrays.asList(new String[] {"Shop-It1", "Shop-It2", "Shop-Release1", "Shop-It3"}), ids(plan.getTimePoints(RELEASES)));
		List releases = plan.getReleases(RELEASES);
		assertEquals(1, releases.size());
		IRelease release = (IRelease) releases.get(0);
		assertEquals("Release 1", release.getName());
		assertEquals(Arrays.asList(new String[] {"Shop-It1", "Shop-It2", "Shop-Release1"}), ids(release.getTimepoints()));
		// Release work items are listed time point by time point, in plan order.
		assertEquals(Arrays.asList(new String[] {"US-2", "T-2", "US-1", "T-1"}), ids(release.getWorkitems()));
	}

	/**
	 * JUnit fails the test if it runs longer than ten seconds.
	 */
	@Test(timeout = 10000)
	public void handsPlanEntriesToWorkItems() throws Exception {
		assertEquals(Arrays.asList(new String[] {"US-2", "T-2"}), ids(plan.getWorkitems("Shop-It1", RELEASES)));
		// A time point lists only the items planned in it, not those of the earlier time points of
		// its release.
		assertEquals(Arrays.asList(new String[] {"T-1"}), ids(plan.getWorkitems("Shop-Release1", RELEASES)));
		IWorkitem story = provider.getWorkitem("US-1");
		assertEquals("Shop-It2", story.getTimePointId());
		assertEquals(date("2026-01-19 09:00"), story.getStartDate());
		assertEquals(date("2026-01-30 12:00"), story.getEndDate());
		// T-2 ends after its time point.
		assertEquals(Arrays.asList(new String[] {"T-2"}), ids(plan.getOverdueWorkitems("Shop-It1", RELEASES)));
		// T-3 is planned in a time point that the plan doesn't hold.
		assertEquals(0, plan.getOverdueWorkitems("Shop-Removed", RELEASES).size());
	}

	@Test
	public void measuresTimePoints() throws Exception {
		// The first time point starts at the project start, each later one at the previous date.
		assertEquals(date("2026-01-03 09:00"), plan.getTimepointStartDate("Shop-It1", RELEASES));
		assertEquals(date("2026-01-16 17:00"), plan.getTimepointStartDate("Shop-It2", RELEASES));
		// 2026-01-03 09:00 to 2026-01-16 17:00 is 13 whole days; the release adds up its three
		// time points, 13 + 14 + 14.
		assertEquals(13, plan.getTimepointDurationInDays("Shop-It1", RELEASES));
		assertEquals(14, plan.getTimepointDurationInDays("Shop-It2", RELEASES));
		assertEquals(13 + 14 + 14, plan.getReleaseDurationInDays("Shop-Release1", RELEASES));
		// 2026-01-20 falls inside Shop-It2, which belongs to Shop-Release1; a date after the last
		// release gives null.
		assertEquals("Shop-It2", plan.getCurrentTimepoint(date("2026-01-20 09:00"), RELEASES).getID());
		assertEquals("Shop-Release1", plan.getCurrentRelease(date("2026-01-20 09:00"), RELEASES).getID());
		assertNull(plan.getCurrentRelease(date("2026-03-01 09:00"), RELEASES));
		assertNull(plan.getTimepoint("Other-It1", RELEASES));
	}

	@Test
	public void readsNoPlanWithoutAProject() throws Exception {
		// A null project gives an empty plan even though a plan file is passed.
		PlanDataProvider none = new PlanDataProvider(null, new File(Sample.DIR, "live-plan.xml"));
		assertEquals(0, none.getTimePoints().size());
		assertEquals(0, none.getWorkitems().size());
	}
}
