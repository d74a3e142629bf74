package com.seldetia.app;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>{@code <updateItem fromVersions="V000,V001" toVersion="V002">}: how each database moves to toVersion.</p>
 */
public class UpdateItem {
	private final String fromVersions;
	private final String toVersion;
	private final List<UpdateDb> updateDbs = new ArrayList<UpdateDb>();

	public UpdateItem(Element e) {
		fromVersions = UpdateConfig.attr(e, "fromVersions");
		toVersion = UpdateConfig.attr(e, "toVersion");
		for (Element db : UpdateConfig.children(e, "updateDb")) {
			updateDbs.add(new UpdateDb(db));
		}
	}

	/** Comma-separated versions this item updates from. */
	public String getFromVersions() {
		return fromVersions;
	}

	public String getToVersion() {
		return toVersion;
	}

	public List<UpdateDb> getUpdateDbs() {
		return updateDbs;
	}
}
