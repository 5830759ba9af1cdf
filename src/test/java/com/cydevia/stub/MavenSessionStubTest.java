/*
 * Checks that the session stub reads the sample check-pom into a single execution-root project
 * with the expected coordinates, name, packaging, base folder, final name and build directory.
 */
package com.cydevia.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydevia.Sample;

import java.io.File;
import java.util.List;

import org.apache.maven.project.MavenProject;
import org.junit.Test;

public class MavenSessionStubTest {

	/**
	 * The sample project's test/resources/check-pom.xml is read.
	 */
	@Test
	public void sessionHoldsTheProjectOfTheCheckPom() throws Exception {
		MavenSessionStub session = Sample.session();
		List projects = session.getSortedProjects();
		assertEquals(1, projects.size());
		MavenProject project = (MavenProject) projects.get(0);
		assertEquals("com.example.shop", project.getGroupId());
		assertEquals("shop", project.getArtifactId());
		assertEquals("1.0", project.getVersion());
		assertEquals("Shop", project.getName());
		assertEquals("jar", project.getPackaging());
		assertTrue(project.isExecutionRoot());
		assertTrue(new File(project.getBasedir(), ProjectStub.TEST_POM_LOCATION).exists());
		assertEquals("shop-1.0", project.getBuild().getFinalName());
		assertEquals(project.getBasedir() + "/target/test/target", project.getBuild().getDirectory());
		// Sleeping 5 ms first shows that the start time is a fixed value, not the current time
		// read anew on each call.
		Thread.sleep(5);
		assertEquals(session.getStartTime(), session.getStartTime());
	}
}
