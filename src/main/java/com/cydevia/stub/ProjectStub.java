package com.cydevia.stub;

import java.io.File;
import java.io.FileReader;

import org.apache.maven.model.Build;
import org.apache.maven.model.BuildBase;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.plugin.testing.stubs.MavenProjectStub;

/**
 * Project instance for test
 */
public class ProjectStub extends MavenProjectStub
{
	/**
	 * Resolved against getBasedir(), so a basedir "/work" reads
	 * "/work/test/resources/check-pom.xml".
	 */
	public static final String TEST_POM_LOCATION = "/test/resources/check-pom.xml";
	
	public ProjectStub()
	{
		String relPath = this.getBasedir() + TEST_POM_LOCATION;
		MavenXpp3Reader pomReader = new MavenXpp3Reader();
		Model model = null;
		try
		{
			model = pomReader.read(new FileReader(new File(relPath)));
			setModel(model);
		} catch (Exception e)
		{
		}
		
		// Coordinates are copied from the parsed test POM. The build directory is redirected under
		// target/test/target.
		setExecutionRoot(true);
		this.setGroupId(model.getGroupId());
		this.setArtifactId(model.getArtifactId());
		this.setVersion(model.getVersion());
		this.setName(model.getName());
		this.setUrl(model.getUrl());
		this.setPackaging(model.getPackaging());
		Build build = new Build();
		build.setFinalName(model.getBuild().getFinalName());
		build.setDirectory(this.getBasedir() + "/target/test/target");
		this.setBuild(build);
	}
}
