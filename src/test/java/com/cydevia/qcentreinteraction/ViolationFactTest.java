/*
 * Checks that violation facts write their data into a fact base and that RuleViolationFactElement
 * reads author and date back from it. The first test builds a work item violation from the
 * exported sample tracker, serializes the fact base and reads the rule attribute and stored
 * properties. The second test writes a plain rule violation and reads it back. It also wraps a
 * second violation whose date string has a different pattern and that has no author, and expects
 * both getters to return null there.
 */
package com.cydevia.qcentreinteraction;

import static com.cydevia.Sample.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydevia.Sample;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.IViolationFactElement;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentre.factbase.serialization.FactBaseSerializationTool;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;

import org.junit.Test;
import org.w3c.dom.Element;

public class ViolationFactTest {

	@Test
	public void recordsTheWorkItemOfAViolation() throws Exception {
		// Sample.initExport loads the exported sample tracker; the work item taken from this
		// provider is the source of every property checked below.
		ICydeviaDataProvider provider = Sample.initExport().getCydeviaDataProvider();
		// The work item carries its plan time point from load on, before any plan query.
		IFactBase factBase = FactBaseFactory.getInstance().createFactBase("project-level/tracker-check", "shop", "05-01-26");
		IViolationFactElement violation = FactBaseFactory.getInstance().createViolationFactElement("US-1", "tracker", "violation",
				"05-01-26", factBase.getRootElement());
		// The constructor writes into the violation element it is given and the object is not
		// kept, so the assertions go through the fact base.
		new WorkitemViolationFact(violation, provider.getWorkitem("US-1"), "bob", "StoriesEstimated");

		// Elements come back in document order, so index 0 is the fact base root and index 1 is
		// the violation added above.
		Element stored = (Element) FactBaseSerializationTool.getInstance().serialize(factBase).getElementsByTagName("element").item(1);
		assertEquals("StoriesEstimated", stored.getAttribute("rule"));
		assertEquals("bob", Sample.property(factBase, "author"));
		assertEquals("ann", Sample.property(factBase, "assignee"));
		assertEquals("US-1", Sample.property(factBase, "workitemID"));
		assertEquals("Login", Sample.property(factBase, "title"));
		assertEquals("Shop-It2", Sample.property(factBase, "timePoint"));
	}

	@Test
	public void readsAuthorAndDateBack() throws Exception {
		IFactBase factBase = FactBaseFactory.getInstance().createFactBase("project-level/tracker-check", "shop", "05-01-26");
		IViolationFactElement violation = FactBaseFactory.getInstance().createViolationFactElement("v", "tracker", "violation",
				"05-01-26", factBase.getRootElement());
		new BaseViolationFact(violation, "Rule", "ann");
		RuleViolationFactElement element = new RuleViolationFactElement(violation);
		assertEquals("ann", element.getAuthor());
		// The short date "05-01-26" is read as day-month-year, so it becomes 5 January 2026 at
		// midnight and formats back to the same text.
		assertEquals(date("2026-01-05 00:00"), element.getDate());
		assertEquals("05-01-26", element.getDateInSimpleFormat());
		// This element gets a tag-style date and no BaseViolationFact, so it has neither an author
		// nor a date in the short form.
		IViolationFactElement undated = FactBaseFactory.getInstance().createViolationFactElement("w", "tracker", "violation",
				"20260105_0900", factBase.getRootElement());
		// A missing author and a date in another pattern both give null rather than an exception.
		assertNull(new RuleViolationFactElement(undated).getAuthor());
		assertNull(new RuleViolationFactElement(undated).getDate());
	}
}
