/*
 * Builds a test project from the POM found at the stub's base directory plus a fixed relative
 * path. It copies the POM's coordinates, name, URL, packaging and build final name onto the stub.
 */
package com.cydevia.stub;

import java.io.File;
import java.io.FileReader;

import org.apache.maven.model.Build;
import org.apache.maven.model.BuildBase;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.plugin.testing.stubs.MavenProjectStub;
import org.codehaus.plexus.util.IOUtil;

/**
 * Project instance for test
 */
public class ProjectStub extends MavenProjectStub
{
	public static final String TEST_POM_LOCATION = "/test/resources/check-pom.xml";
	
	public ProjectStub()
	{
		String relPath = this.getBasedir() + TEST_POM_LOCATION;
		MavenXpp3Reader pomReader = new MavenXpp3Reader();
		Model model = null;
		FileReader reader = null;
		try
		{
			reader = new FileReader(new File(relPath));
			model = pomReader.read(reader);
			setModel(model);
		} catch (Exception e)
		{
			// Any read or parse failure aborts construction as an unchecked exception; the finally
			// block closes the reader on both paths.
			throw new RuntimeException(e);
		} finally
		{
			IOUtil.close(reader);
		}
		
		setExecutionRoot(true);
		this.setGroupId(model.getGroupId());
		this.setArtifactId(model.getArtifactId());
		this.setVersion(model.getVersion());
		this.setName(model.getName());
		this.setUrl(model.getUrl());
		this.setPackaging(model.getPackaging());
		Build build = new Build();
		// Requires the POM to declare a build section; the output directory is replaced by one
		// under the base directory.
		build.setFinalName(model.getBuild().getFinalName());
		build.setDirectory(this.getBasedir() + "/target/test/target");
		this.setBuild(build);
	}
}
