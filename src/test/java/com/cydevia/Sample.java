package com.cydevia;

import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.provider.ConfigurationResolver;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.provider.IDataProviderFactory;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.serialization.FactBaseSerializationTool;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ILabeledItem;
import com.cydevia.stub.MavenSessionStub;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The sample project in src/test/resources/sample: its Export settings and tracker export.
 */
public class Sample {
	public static final File DIR = new File("src/test/resources/sample").getAbsoluteFile();

	/**
	 * Loads the sample's settings and makes the Export factory, as the Executor does.
	 */
	public static IDataProviderFactory initExport() throws Exception {
		ConfigurationResolver.init(DIR.getPath(), DIR.getPath());
		ConfigurationProvider.init("general-settings.xml", null, "Export");
		FactoryProvider.init(ConfigurationProvider.getInstance(), null, null, null, null, DIR.getPath(), DIR.getPath());
		return FactoryProvider.getDataProviderFactory();
	}

	/**
	 * A session of the sample project, as the plugin makes it with -Dbasedir set to its folder.
	 */
	public static MavenSessionStub session() {
		System.setProperty("basedir", DIR.getPath());
		return new MavenSessionStub();
	}

	public static Date date(String date) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date);
	}

	/**
	 * The ids of work items or time points, in list order.
	 */
	public static List ids(List items) {
		List res = new ArrayList();
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			res.add(((ILabeledItem) iter.next()).getID());
		}
		return res;
	}

	/**
	 * The value of the first property of that name in the fact base's serialized XML, or null.
	 */
	public static String property(IFactBase factBase, String name) {
		NodeList nl = FactBaseSerializationTool.getInstance().serialize(factBase).getElementsByTagName("property");
		for (int i = 0; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			if (name.equals(el.getAttribute("name"))) {
				return el.getAttribute("value");
			}
		}
		return null;
	}
}
