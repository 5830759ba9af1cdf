/*
 * Fills a newly started in-process tracker server with project Shop and its users, roles,
 * enumeration options, time points, work items, links, history and builds. initCydevia is the
 * entry point: it calls fill, then writes the reports file that maps the reactor's artifacts to
 * Shop. It then initialises ConfigurationResolver, ConfigurationProvider and FactoryProvider in
 * that order and returns the data provider factory. Because fill replaces the server instance,
 * each call starts from the same data.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.Sample;
import com.cydevia.alm.ws.client.TrackerServer;
import com.cydevia.alm.ws.client.types.Text;
import com.cydevia.alm.ws.client.types.builder.Build;
import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;
import com.cydevia.alm.ws.client.types.tracker.Change;
import com.cydevia.alm.ws.client.types.tracker.EnumOption;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.alm.ws.client.types.tracker.FieldDiff;
import com.cydevia.alm.ws.client.types.tracker.LinkedWorkItem;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.alm.ws.client.types.tracker.WorkItem;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.layout.Reactor;
import com.cydevia.maven.builder.WSClientHelper;
import com.cydevia.provider.ConfigurationResolver;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.provider.IDataProviderFactory;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * The tracker data of project Shop in the in-process tracker server, and the build server's
 * reports on the reactor's artifacts.
 */
public class TrackerData {
	/**
	 * Regular expression for release time point ids; of Shop's time points only Shop-Release1
	 * matches it.
	 */
	public static final String RELEASES = "Shop-Release.*";

	/**
	 * Link role used by the tasks to point at the user stories they implement.
	 */
	protected static final EnumOptionId IMPLEMENTS = new EnumOptionId("implements");

	public static TrackerServer fill() throws Exception {
		// start replaces the static server instance, so data added by earlier calls is dropped.
		TrackerServer server = TrackerServer.start();
		User ann = new User("ann", "Ann Smith");
		User bob = new User("bob", "Bob Jones");
		Project shop = new Project("Shop", "Online shop", ann, Sample.date("2026-01-02 09:00"), new Text("The shop"));
		server.addProject(shop, "default:/Shop/");
		// Project Other has no lead, start date or description, and its location lacks the
		// trailing slash that Shop's has.
		server.addProject(new Project("Other", "Other", null, null, null), "default:/Other");
		server.addUser("Shop", ann);
		server.addUser("Shop", bob);
		// Roles are stored under the same location string the project was added with, which is the
		// key getContextRoles looks up. Bob holds two roles there.
		server.addRole("default:/Shop/", "ann", "project_admin");
		server.addRole("default:/Shop/", "bob", "developer");
		server.addRole("default:/Shop/", "bob", "customer");
		// A working day of 30600000 ms, which getDurationHours divides by 3600000 to get 8.5
		// hours.
		server.setOneDayLength(30600000L);

		option(server, "type", "userstory", "User Story");
		option(server, "type", "task", "Task");
		option(server, "status", "open", "Open");
		option(server, "status", "closed", "Closed");
		option(server, "resolution", "done", "Done");
		option(server, "linkedWorkItems.LIST.role", "implements", "Implements");
		option(server, "risk", "high", "High");

		// Only Shop-It1 is marked closed; Shop-It2 has FALSE and the other two null.
		TimePoint it1 = new TimePoint("Shop-It1", "Iteration 1", Sample.date("2026-01-16 17:00"), Boolean.TRUE);
		TimePoint it2 = new TimePoint("Shop-It2", "Iteration 2", Sample.date("2026-01-30 17:00"), Boolean.FALSE);
		TimePoint release = new TimePoint("Shop-Release1", "Release 1", Sample.date("2026-02-13 17:00"), null);
		// It2 is added before It1, so the stored order differs from the date order.
		server.addTimePoint("Shop", it2);
		server.addTimePoint("Shop", it1);
		server.addTimePoint("Shop", release);
		server.addTimePoint("Shop", new TimePoint("Shop-It3", "Iteration 3", Sample.date("2026-02-27 17:00"), null));

		WorkItem us1 = workItem(server, shop, "US-1", "userstory", "open", null, "Login", bob, it2, "2026-01-05 09:00");
		us1.set("assignee", new User[] {ann, null});
		// With the 8.5-hour day, getDurationHours reads this estimate as 8.5 + 4 = 12.5 hours.
		us1.set("initialEstimate", "1d 4h");
		us1.set("plannedStart", calendar("2026-01-19 09:00"));
		us1.set("plannedEnd", calendar("2026-01-30 12:00"));
		us1.set("updated", calendar("2026-02-10 10:00"));
		us1.set("dueDate", Sample.date("2026-01-31 17:00"));
		us1.set("description", new Text("Users log in"));
		// The server's query matching falls back to custom fields when a queried field isn't held
		// by the work item.
		us1.setCustomField("unitTest", "yes");
		us1.setCustomField("risk", new EnumOptionId("high"));
		WorkItem us2 = workItem(server, shop, "US-2", "userstory", "closed", "done", "Checkout", ann, it1, "2026-01-03 09:00");
		WorkItem t1 = workItem(server, shop, "T-1", "task", "open", null, "Login form", bob, release, "2026-01-06 09:00");
		// T-1 implements US-1, so getBackLinkedWorkitems for US-1's URI yields a link back to T-1
		// with role implements.
		t1.set("linkedWorkItems", new LinkedWorkItem[] {new LinkedWorkItem(IMPLEMENTS, us1.getUri())});
		WorkItem t2 = workItem(server, shop, "T-2", "task", "closed", "fixed", "Payment", bob, it1, "2026-01-07 09:00");
		t2.set("linkedWorkItems", new LinkedWorkItem[] {new LinkedWorkItem(IMPLEMENTS, us2.getUri())});
		// Two history entries: first bob's, with no field diffs, then ann's, which changes the
		// title from Pay to Payment and the assignee from ann to bob.
		t2.addChange(new Change("bob", calendar("2026-01-07 09:00"), true, null));
		t2.addChange(new Change("ann", calendar("2026-01-21 09:00"), false, new FieldDiff[] {
				new FieldDiff("title", "Pay", "Payment"), new FieldDiff("assignee", new Object[] {"ann"}, new Object[] {"bob"})}));
		// T-3 has no time point and links to US-9, which no work item has.
		WorkItem t3 = workItem(server, shop, "T-3", "task", "open", null, "Old task", bob, null, "2026-01-09 09:00");
		t3.set("linkedWorkItems", new LinkedWorkItem[] {new LinkedWorkItem(IMPLEMENTS, "workitem:Shop/US-9")});
		// X-1 belongs to project Other. It is built with a new Project of that id, and the server
		// matches work items to projects by id.
		workItem(server, new Project("Other", "Other", null, null, null), "X-1", "userstory", "open", null, "Elsewhere", ann, null,
				"2026-01-03 09:00");

		// The builds are added out of date order. One has no descriptor, and the last has no
		// author, status or finish time.
		server.addBuild("Shop", build("nightly", bob, "OK", "2026-01-10 01:00", "2026-01-10 01:30"));
		server.addBuild("Shop", build("nightly", bob, "FAILED", "2026-01-20 01:00", "2026-01-20 01:40"));
		server.addBuild("Shop", build(null, ann, "OK", "2026-01-15 01:00", "2026-01-15 01:30"));
		server.addBuild("Shop", build("nightly", null, null, "2026-01-25 01:00", null));
		return server;
	}

	protected static void option(TrackerServer server, String key, String id, String name) {
		server.addEnumOption("Shop", key, new EnumOption(id, name, false));
	}

	protected static WorkItem workItem(TrackerServer server, Project project, String id, String type, String status, String resolution,
			String title, User author, TimePoint timePoint, String created) throws Exception {
		WorkItem wi = new WorkItem(project, id);
		wi.set("type", new EnumOptionId(type));
		wi.set("status", new EnumOptionId(status));
		// A null resolution leaves the field unset, which a ######NULL query value matches.
		wi.set("resolution", (resolution != null) ? new EnumOptionId(resolution) : null);
		wi.set("title", title);
		wi.set("author", author);
		wi.set("timePoint", timePoint);
		wi.set("created", calendar(created));
		server.addWorkItem(wi);
		return wi;
	}

	protected static Build build(String descriptor, User author, String status, String start, String finish) throws Exception {
		Build build = new Build();
		build.set("buildDescriptorName", descriptor);
		build.set("author", author);
		build.set("buildStatus", status);
		build.set("creationTime", calendar(start));
		build.set("startTime", calendar(start));
		build.set("finishTime", (finish != null) ? calendar(finish) : null);
		return build;
	}

	public static Calendar calendar(String date) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(Sample.date(date));
		return calendar;
	}

	/**
	 * Writes the build server's reports: the reactor root is an artificial artifact, and every
	 * artifact belongs to tracker project Shop.
	 */
	public static void writeReports(File file, Reactor reactor) throws Exception {
		FileWriter writer = new FileWriter(file);
		// Keys are groupId_artifactId. The root com.example.shop_shop is marked artificial, and
		// each module gets a line mapping it to Shop.
		writer.write("com.example.shop_shop.project-id=Shop\ncom.example.shop_shop.artificial-artifact=true\n");
		for (int i = 0; i < reactor.modules.size(); i++) {
			writer.write("com.example.shop_" + reactor.module(i).getArtifactId() + ".project-id=Shop\n");
		}
		writer.close();
		// This is a JVM-wide system property, so later code in the same run finds this file until
		// the property is set again.
		System.setProperty("cydevia.reports", file.getPath());
	}

	/**
	 * Fills the tracker and makes the "Cydevia" factory for a one-project reactor, as
	 * Executor.init does with the bundled default settings.
	 */
	public static IDataProviderFactory initCydevia(File dir, SVNRepository svnRepo) throws Exception {
		// fill comes first so that the server returned by getInstance holds the Shop data before
		// any client is made.
		fill();
		Reactor reactor = new Reactor(dir, "jar", new String[0]);
		writeReports(new File(dir, "reports.properties"), reactor);
		ConfigurationResolver.init(dir.getPath(), dir.getPath());
		ConfigurationProvider.init("general-settings.xml", null, "Cydevia");
		// svnRepo may be null, as the plan tests pass it. The current project comes from the
		// Cydevia layout of the reactor root.
		FactoryProvider.init(ConfigurationProvider.getInstance(), WSClientHelper.createCachingWSClient(reactor.session, true), svnRepo,
				reactor.layout("Cydevia", reactor.root).getCurrentProject(), null, dir.getPath(), dir.getPath());
		return FactoryProvider.getDataProviderFactory();
	}
}
