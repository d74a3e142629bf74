package com.seldetia.app;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>{@code <createVersion versions="V001,V002">}: the databases to create for the listed versions.</p>
 */
public class CreateVersion {
	private final String versions;
	private final List<CreateDb> createDbs = new ArrayList<CreateDb>();

	public CreateVersion(Element e) {
		// getAttribute gives "" when absent, which matches no version.
		versions = e.getAttribute("versions");
		for (Element db : UpdateConfig.children(e, "createDb")) {
			createDbs.add(new CreateDb(db));
		}
	}

	/** Comma-separated version list, never null. */
	public String getVersions() {
		return versions;
	}

	public List<CreateDb> getCreateDbs() {
		return createDbs;
	}
}
