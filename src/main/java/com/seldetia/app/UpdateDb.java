package com.seldetia.app;

import org.w3c.dom.Element;

import java.util.List;

/**
 * <p>{@code <updateDb name="..">}: {@code <before>} statements run before the new tables are created,
 * {@code <after>} statements after (e.g. keep a table aside, then copy its rows back).</p>
 */
public class UpdateDb {
	private final String dbName;
	private final List<String> sqlBeforeCreate;
	private final List<String> sqlAfterCreate;

	public UpdateDb(Element e) {
		dbName = UpdateConfig.attr(e, "name");
		sqlBeforeCreate = UpdateConfig.texts(e, "before");
		sqlAfterCreate = UpdateConfig.texts(e, "after");
	}

	public String getDbName() {
		return dbName;
	}

	public List<String> getSqlBeforeCreate() {
		return sqlBeforeCreate;
	}

	public List<String> getSqlAfterCreate() {
		return sqlAfterCreate;
	}
}
