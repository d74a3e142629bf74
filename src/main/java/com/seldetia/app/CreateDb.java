package com.seldetia.app;

import org.w3c.dom.Element;

import java.util.List;

/**
 * <p>{@code <createDb name="..">} with one {@code <sql>} child per creation statement.</p>
 */
public class CreateDb {
	private final String dbName;
	private final List<String> sqlCreates;

	public CreateDb(Element e) {
		dbName = UpdateConfig.attr(e, "name");
		sqlCreates = UpdateConfig.texts(e, "sql");
	}

	public String getDbName() {
		return dbName;
	}

	public List<String> getSqlCreates() {
		return sqlCreates;
	}
}
