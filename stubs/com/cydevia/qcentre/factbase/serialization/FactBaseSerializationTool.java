/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.serialization;

import com.cydevia.core.util.xml.DOMHelper;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.impl.FactBase;
import com.cydevia.qcentre.factbase.impl.FactElement;

import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns a fact base into XML and back: a fact-base element holding the root element, each element
 * with its property and child elements.
 */
public class FactBaseSerializationTool {
	protected static FactBaseSerializationTool instance = new FactBaseSerializationTool();

	public static FactBaseSerializationTool getInstance() {
		return instance;
	}

	public Document serialize(IFactBase factBase) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
		Element elFactBase = doc.createElement("fact-base");
		elFactBase.setAttribute("id", factBase.getId());
		setAttribute(elFactBase, "artifact-id", factBase.getArtifactId());
		doc.appendChild(elFactBase);
		elFactBase.appendChild(serializeElement(doc, (FactElement) factBase.getRootElement()));
		return doc;
	}

	protected Element serializeElement(Document doc, FactElement element) {
		Element el = doc.createElement("element");
		setAttribute(el, "id", element.getId());
		setAttribute(el, "provider", element.getProvider());
		setAttribute(el, "type", element.getType());
		setAttribute(el, "tag", element.getTag());
		setAttribute(el, "rule", element.getRule());
		for (Iterator iter = element.getProperties().entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Element elProperty = doc.createElement("property");
			elProperty.setAttribute("name", (String) entry.getKey());
			setAttribute(elProperty, "value", (String) entry.getValue());
			el.appendChild(elProperty);
		}
		for (Iterator iter = element.getChildren().iterator(); iter.hasNext();) {
			el.appendChild(serializeElement(doc, (FactElement) iter.next()));
		}
		return el;
	}

	/**
	 * An absent value leaves the attribute out, so it loads back as null.
	 */
	protected void setAttribute(Element el, String name, String value) {
		if (value != null) {
			el.setAttribute(name, value);
		}
	}

	public IFactBase load(Document document) {
		Element elFactBase = document.getDocumentElement();
		FactElement root = loadElement(DOMHelper.getContainedElement(elFactBase, "element"));
		return new FactBase(elFactBase.getAttribute("id"), getAttribute(elFactBase, "artifact-id"), root);
	}

	protected FactElement loadElement(Element el) {
		FactElement element = new FactElement(getAttribute(el, "id"), getAttribute(el, "provider"),
				getAttribute(el, "type"), getAttribute(el, "tag"));
		element.setRule(getAttribute(el, "rule"));
		NodeList nlChilds = el.getChildNodes();
		for (int i = 0; i < nlChilds.getLength(); i++) {
			Node child = nlChilds.item(i);
			if (child instanceof Element) {
				Element elChild = (Element) child;
				if ("property".equals(elChild.getTagName())) {
					element.setProperty(elChild.getAttribute("name"), getAttribute(elChild, "value"));
				} else if ("element".equals(elChild.getTagName())) {
					element.addChild(loadElement(elChild));
				}
			}
		}
		return element;
	}

	protected String getAttribute(Element el, String name) {
		return el.hasAttribute(name) ? el.getAttribute(name) : null;
	}
}
