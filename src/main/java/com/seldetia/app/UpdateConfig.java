package com.seldetia.app;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>update.xml 的内容: root {@code <update>} with {@code <createVersion>} and {@code <updateItem>} children.</p>
 */
public class UpdateConfig {
	private final List<UpdateItem> updateItems = new ArrayList<UpdateItem>();
	private final List<CreateVersion> createVersions = new ArrayList<CreateVersion>();

	public UpdateConfig(Document doc) {
		Element root = doc.getDocumentElement();
		for (Element e : children(root, "createVersion")) {
			createVersions.add(new CreateVersion(e));
		}
		for (Element e : children(root, "updateItem")) {
			updateItems.add(new UpdateItem(e));
		}
	}

	public List<UpdateItem> getUpdateItems() {
		return updateItems;
	}

	public List<CreateVersion> getCreateVersions() {
		return createVersions;
	}

	/** Direct child elements of parent named tag, in document order. */
	static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(n.getNodeName())) {
				result.add((Element) n);
			}
		}
		return result;
	}

	/** Text of each direct child element named tag (one SQL statement each). */
	static List<String> texts(Element parent, String tag) {
		List<String> result = new ArrayList<String>();
		for (Element e : children(parent, tag)) {
			result.add(e.getTextContent());
		}
		return result;
	}

	/** The attribute's value, or null when the attribute is absent. */
	static String attr(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}
}
