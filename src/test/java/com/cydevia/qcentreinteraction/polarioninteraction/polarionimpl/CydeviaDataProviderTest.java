/*
 * Tests the live tracker provider against data that TrackerData writes into a local SVN server
 * started for this class. setUp sets the connection properties before it builds the provider, and
 * tearDown stops the server. The tests cover work item queries and one full work item with people,
 * plan dates, estimate, custom fields and resolution. They also cover links in both directions,
 * change history, builds, and project users, roles, options and URLs. The values are compared with
 * CydeviaDataProviderCSVTest where the two sources differ.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import static com.cydevia.Sample.date;
import static com.cydevia.Sample.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydevia.maven.builder.SVNClientHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IHistoryElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;
import com.cydevia.svn.SvnServer;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CydeviaDataProviderTest {
	/**
	 * Started once in setUp and shared by all tests; its URL also forms the expected project URL.
	 */
	protected static SvnServer svn;
	protected static ICydeviaDataProvider provider;

	@BeforeClass
	public static void setUp() throws Exception {
		svn = new SvnServer(Files.createTempDirectory("tracker").toFile());
		// The connection properties are set before the provider is built from the repository
		// below.
		System.setProperty("cydevia.svn.url", svn.getUrl());
		System.setProperty("cydevia.svn.user", SvnServer.USER);
		System.setProperty("cydevia.svn.password", SvnServer.PASSWORD);
		provider = TrackerData.initCydevia(Files.createTempDirectory("shop").toFile(), SVNClientHelper.getSVNRepository(null))
				.getCydeviaDataProvider();
	}

	@AfterClass
	public static void tearDown() {
		svn.stop();
	}

	@Test
	public void queriesWorkItemsOfTheProject() {
		// Unlike the export, the live data holds only two user stories.
		assertEquals(Arrays.asList(new String[] {"US-1", "US-2"}), ids(provider.getWorkitemsByType("userstory")));
		assertEquals(Arrays.asList(new String[] {"T-2"}), ids(provider.getTypeWorkitemsByResolution("task", true)));
		assertEquals(Arrays.asList(new String[] {"T-1", "T-3"}), ids(provider.getTypeWorkitemsByResolution("task", false)));
		// The custom field is looked up by its field id.
		assertEquals(Arrays.asList(new String[] {"US-1"}), ids(provider.getWorkitemsWithFieldValue("unitTest", "yes")));
		assertEquals(Arrays.asList(new String[] {"T-1", "T-2"}), ids(provider.getWorkitemsWithLinks("task", "userstory", "implements")));
		// The link of T-3 leads to no work item.
		assertEquals(Arrays.asList(new String[] {"T-3"}), ids(provider.getWorkitemsWithoutLinks("task", "userstory", "implements")));
		assertNull(provider.getWorkitem("X-1"));
	}

	@Test
	public void readsAWorkItem() throws Exception {
		IWorkitem story = provider.getWorkitem("US-1");
		assertEquals("User Story", story.getTypeOpt().getName());
		assertEquals("Open", story.getStatusOpt().getName());
		assertEquals("Login", story.getTitle());
		assertEquals("Users log in", story.getDescription());
		// Users come back with full display names here, where the export gives logins.
		assertEquals("Bob Jones", story.getAuthor().getName());
		assertEquals(1, story.getAssignees().size());
		assertEquals("Ann Smith", ((IUser) story.getAssignees().get(0)).getName());
		assertEquals("Shop-It2", story.getTimePointId());
		assertEquals("Online shop", story.getProject().getName());
		assertEquals(date("2026-01-05 09:00"), story.getCreationDate());
		assertEquals(date("2026-01-19 09:00"), story.getStartDate());
		assertEquals(date("2026-01-30 12:00"), story.getEndDate());
		assertEquals(date("2026-01-31 17:00"), story.getDueDate());
		// The initial estimate comes back as a number, and 12.5 is compared exactly.
		assertEquals(12.5f, story.getInitialEstimateAsTime(), 0);
		assertEquals("yes", story.getUnitTest("unitTest"));
		assertEquals("High", story.getRisk("risk").getName());
		assertFalse(story.isResolved());
		// An unresolved item has no resolution.
		assertNull(story.getResolution());
		// No resolution option "fixed" is defined, so its id serves as its name.
		assertEquals("fixed", provider.getWorkitem("T-2").getResolution());
	}

	@Test
	public void followsLinksAndHistory() throws Exception {
		// The link role resolves to its display name, and the link gives the target work item
		// itself.
		IWorkitemRelation link = (IWorkitemRelation) provider.getWorkitem("T-1").getLinkedWorkitemsDirect().get(0);
		assertEquals("Implements", link.getRoleOpt().getName());
		assertEquals("US-1", link.getWorkitem().getID());
		// The back link on US-1 mirrors the direct link from T-1.
		List back = provider.getWorkitem("US-1").getLinkedWorkitemsBack();
		assertEquals("T-1", ((IWorkitemRelation) back.get(0)).getWorkitemID());

		List history = provider.getWorkitem("T-2").getHistory();
		// History starts with the creation entry, followed by one change.
		assertEquals(2, history.size());
		assertTrue(((IHistoryElement) history.get(0)).isCreation());
		IHistoryElement change = (IHistoryElement) history.get(1);
		assertEquals("ann", change.getAuthor());
		assertEquals(date("2026-01-21 09:00"), change.getDate());
		// A single-valued field fills getAddedValue and leaves getAddedValues null; the
		// multi-valued assignee field does the reverse.
		IChangedElement title = (IChangedElement) change.getChangedElements().get(0);
		assertEquals("title", title.getName());
		assertEquals("Pay", title.getRemovedValue());
		assertEquals("Payment", title.getAddedValue());
		assertNull(title.getAddedValues());
		IChangedElement assignee = (IChangedElement) change.getChangedElements().get(1);
		assertEquals(Arrays.asList(new String[] {"ann"}), Arrays.asList(assignee.getAddedValues()));
		assertNull(assignee.getAddedValue());
	}

	@Test
	public void readsBuilds() throws Exception {
		// The build without descriptor doesn't count, and finished builds come newest first.
		List builds = provider.getBuilds();
		assertEquals(2, builds.size());
		// The newest finished build is the failed one that finished on 2026-01-20 at 01:40.
		assertEquals("FAILED", ((IBuild) builds.get(0)).getStatus());
		assertEquals(date("2026-01-20 01:40"), ((IBuild) builds.get(0)).getFinishTime());
		// Both builds fall in the period; the first one has no author.
		List period = provider.getBuilds(date("2026-01-12 00:00"), date("2026-01-31 00:00"));
		assertEquals(2, period.size());
		assertNull(((IBuild) period.get(0)).getAuthor());
		assertEquals(date("2026-01-20 01:00"), ((IBuild) period.get(1)).getStartTime());
	}

	@Test
	public void readsProjectUsersAndOptions() throws Exception {
		assertEquals("Shop", provider.getProjectId());
		assertEquals("Ann Smith", provider.getProjectManager());
		assertEquals("The shop", provider.getProjectDescription());
		assertEquals(date("2026-01-02 09:00"), provider.getProjectStartDate());
		assertEquals("Bob Jones", provider.getAuthorAlias("bob"));
		// An unknown login maps to itself.
		assertEquals("carl", provider.getAuthorAlias("carl"));
		assertEquals(2, provider.getProjectUsers().size());
		// One user can hold several project roles.
		assertEquals(Arrays.asList(new String[] {"developer", "customer"}), provider.getProjectUserRoles("bob"));
		assertTrue(provider.containProjectRole("customer"));
		assertFalse(provider.containProjectRole("tester"));
		assertTrue(provider.containWorkitemType("task"));
		assertFalse(provider.containWorkitemType("defect"));
		assertTrue(provider.containWorkItemRelation("implements"));
		assertTrue(provider.containRiskField("risk"));
		assertTrue(provider.containUnitTestField("unitTest"));
		assertFalse(provider.containUnitTestField("coverage"));
		assertEquals(2, provider.getWorkItemTypeOptions().size());
		assertEquals(1, provider.getResolutionOptions().size());
		assertEquals(8, provider.getHoursInWorkingDay());
		// The project URL is the server URL followed by the project id.
		assertEquals(svn.getUrl() + "/Shop", provider.getProjectUrl());
		// The work item link is a relative path without a host.
		assertEquals("/cydevia/#/project/Shop/workitem?id=US-1", provider.getPortalLinkCreator().getWorkItemUrlPath("US-1"));
	}
}
