/*
 * Checks the export-backed tracker provider: how a CSV row becomes a work item with type, status,
 * people, dates, estimate and a custom field, how direct links are read, which queries return
 * which items and in what order, and how project settings, author aliases and enumerations are
 * read. The provider is built once for the class and shared by all tests, so no test may change
 * it.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import static com.cydevia.Sample.date;
import static com.cydevia.Sample.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydevia.Sample;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CydeviaDataProviderCSVTest {
	/**
	 * Shared sample provider, created once in setUp.
	 */
	protected static ICydeviaDataProvider provider;

	@BeforeClass
	public static void setUp() throws Exception {
		provider = Sample.initExport().getCydeviaDataProvider();
	}

	@Test
	public void readsWorkItemRows() throws Exception {
		IWorkitem story = provider.getWorkitem("US-1");
		// Type and status are options that carry both an id and a display name.
		assertEquals("userstory", story.getTypeOpt().getId());
		assertEquals("User Story", story.getTypeOpt().getName());
		assertEquals("open", story.getStatusOpt().getId());
		assertEquals("Login", story.getTitle());
		assertEquals("bob", story.getAuthor().getName());
		assertEquals("ann", ((IUser) story.getAssignees().get(0)).getName());
		assertEquals("Shop", story.getProject().getID());
		assertEquals(date("2026-01-05 09:00"), story.getCreationDate());
		assertEquals(date("2026-02-10 10:00"), story.getUpdated());
		// The estimate is returned as the raw text from the export, not converted to a number.
		assertEquals("2d", story.getInitialEstimate());
		assertEquals("yes", story.getUnitTest(WorkitemImpl.TEST_CUSTOM_FIELD));
		assertFalse(story.isResolved());
		// A record that spans two lines is joined without the line break.
		assertEquals("Searchwith filters", provider.getWorkitem("US-3").getTitle());
		// An unknown id returns null.
		assertNull(provider.getWorkitem("US-9"));

		// T-1 has two direct links with the same role; the second one points to another task, T-2.
		IWorkitemRelation link = (IWorkitemRelation) provider.getWorkitem("T-1").getLinkedWorkitemsDirect().get(0);
		assertEquals("implements", link.getRoleOpt().getId());
		assertEquals("US-1", link.getWorkitemID());
		IWorkitemRelation suspect = (IWorkitemRelation) provider.getWorkitem("T-1").getLinkedWorkitemsDirect().get(1);
		assertEquals("implements", suspect.getRoleOpt().getId());
		assertEquals("T-2", suspect.getWorkitemID());
	}

	@Test
	public void queriesWorkItems() throws Exception {
		// Query results follow the row order of the export.
		assertEquals(Arrays.asList(new String[] {"US-1", "US-2", "US-3"}), ids(provider.getWorkitemsByType("userstory")));
		assertEquals(Arrays.asList(new String[] {"T-2"}), ids(provider.getTypeWorkitemsByResolution("task", true)));
		assertEquals(Arrays.asList(new String[] {"T-1", "T-3"}), ids(provider.getTypeWorkitemsByResolution("task", false)));
		// Only US-1 has the test field set to yes.
		assertEquals(Arrays.asList(new String[] {"US-1"}), ids(provider.getWorkitemsWithFieldValue(WorkitemImpl.TEST_CUSTOM_FIELD, "yes")));
		// Links are matched by source type, target type and role.
		assertEquals(Arrays.asList(new String[] {"T-1", "T-2"}), ids(provider.getWorkitemsWithLinks("task", "userstory", "implements")));
		// T-3 links to a work item that the export doesn't hold.
		assertEquals(Arrays.asList(new String[] {"T-3"}), ids(provider.getWorkitemsWithoutLinks("task", "userstory", "implements")));
		// The period excludes its start and includes its end.
		List changed = provider.getChangedWorkitems(date("2026-01-20 09:00"), date("2026-02-10 10:00"));
		// US-1 was updated exactly at the end of the period and is included.
		assertEquals(Arrays.asList(new String[] {"US-1", "T-2"}), ids(changed));
	}

	@Test
	public void readsProjectSettingsAndEnumerations() throws Exception {
		// An alias maps a login to a user name; an unknown login maps to itself.
		assertEquals("ann", provider.getAuthorAlias("asmith"));
		assertEquals("someone", provider.getAuthorAlias("someone"));
		assertEquals("bob@example.com", provider.getPersonEmail("bob"));
		// An unknown person yields an empty string, not null.
		assertEquals("", provider.getPersonEmail("nobody"));
		assertEquals("ann", provider.getProjectManager());
		assertEquals(date("2026-01-03 09:00"), provider.getProjectStartDate());
		assertEquals("svn://127.0.0.1/shop/trunk", provider.getProjectUrl());
		assertEquals("Shop", provider.getProjectId());
		assertTrue(provider.containWorkitemType("task"));
		assertFalse(provider.containWorkitemType("bug"));
		assertTrue(provider.containWorkItemRelation("implements"));
		// The export defines two work item types, user story and task.
		assertEquals(2, provider.getWorkItemTypeOptions().size());
		// Portal links use the tracker host from the export's project settings.
		assertEquals("http://127.0.0.1/tracker/cydevia/#/project/Shop/workitem?id=US-1",
				provider.getPortalLinkCreator().getWorkItemUrlPath("US-1"));
	}
}
