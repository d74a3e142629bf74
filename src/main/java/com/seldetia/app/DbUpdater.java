/*
 * Builds and migrates SQLite databases from statement lists described in the bundled update.xml
 * asset. Each public entry point parses that XML into a config and picks a create set by version.
 * For upgrades it also picks an update item by from and to versions. The chosen statements then
 * run per database through openDatabase and executeStatements, one transaction per database. An
 * upgrade runs the before-create statements of every listed database, then the create statements,
 * then the after-create statements.
 */
package com.seldetia.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * <p>处理sqlite3 数据库更新工作</p>
 * 
 */
public class DbUpdater {
	/**
	 * Set only by readVersionFile, from the text of update.txt before the separator; toVersion
	 * gets the text after it.
	 */
	public String fromVersion;
	public String toVersion;
	public static final String SEPARATOR = "/";
	public File dbDir;
	public File backupDir;

	public DbUpdater() {
		// getDir returns the app-private directory obtained for the name db, so the database files
		// and update.txt all live under it.
		dbDir = AppContextHolder.INSTANCE.getContext().getDir("db", Context.MODE_PRIVATE);
		backupDir = new File(dbDir, "backDb");
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		}
		if (!backupDir.exists()) {
			backupDir.mkdirs();
		}
	}

	/**
	 * <p>解析assets文件夹下的update.xml, 获取数据库版本信息</p>
	 * 
	 */
	private UpdateConfig parseUpdateXml(Context context) {
		InputStream in = null;
		Document doc = null;
		try {
			in = context.getAssets().open("update.xml");
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			doc = builder.parse(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		if (doc == null) {
			return null;
		} else {
			UpdateConfig ucfg = new UpdateConfig(doc);
			return ucfg;
		}
	}

	/**
	 * <p>初始化数据库 </p>
	 * @param context
	 */
	public void initDatabases(Context context) {
		UpdateConfig ucfg = parseUpdateXml(context);
		// Only the create set whose version list contains V002 is used, and no update statements
		// run here.
		String createVersion = "V002";
		// With a null config this is null and createDatabases throws, which is caught and printed
		// here.
		CreateVersion cv = findCreateItem(ucfg, createVersion);
		try {
			// 创建
			createDatabases(cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>数据库版本更新主方法 </p>
	 * @param context
	 */
	public void updateDatabases(Context context) {
		UpdateConfig ucfg = parseUpdateXml(context);
		UpdateItem item = findUpdateItem(ucfg, "V001", "V002");
		// With no matching V001 to V002 item nothing runs at all, not even the create statements.
		if (item == null) {
			return;
		}
		List<UpdateDb> dbs = item.getUpdateDbs();
		
		String createVersion = "V002";
		CreateVersion cv = findCreateItem(ucfg, createVersion);
		try {
			// 更新
			applyUpdates(dbs, -1);
			// 创建
			createDatabases(cv);
			// 恢复
			applyUpdates(dbs, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <p>phase < 0 执行创建前的语句, phase > 0 执行创建后的语句</p>
	 */
	private void applyUpdates(List<UpdateDb> updateDbs, int phase)
			throws Exception {
		if (updateDbs == null) {
			throw new Exception("updateDbs is null;");
		}
		for (UpdateDb udb : updateDbs) {
			// A null entry or name throws and stops the remaining databases, while a failure
			// opening or executing one database is printed and the loop moves on to the next.
			if (udb == null || udb.getDbName() == null) {
				throw new Exception("db or dbName is null;");
			}
			SQLiteDatabase db = null;
			List<String> stmts = null;
			try {
				// A phase of 0 leaves stmts null, which executeStatements treats as nothing to
				// run.
				if (phase < 0) {
					stmts = udb.getSqlBeforeCreate();
				} else if (phase > 0) {
					stmts = udb.getSqlAfterCreate();
				}
				db = openDatabase(udb.getDbName());
				executeStatements(db, stmts);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	/**
	 * <p>根据需要更新的版本查找需要执行的更新内容</p>
	 */
	private UpdateItem findUpdateItem(UpdateConfig config, String fromVer,
			String toVer) {
		if (fromVer == null || toVer == null) {
			return null;
		}
		if (config == null) {
			return null;
		}

		UpdateItem item = null;
		List<UpdateItem> items = config.getUpdateItems();
		if (items == null || items.size() == 0) {
			return null;
		}

		for (UpdateItem it : items) {
			if (it.getFromVersions() == null || it.getToVersion() == null) {
				continue;
			}
			// Parts are compared untrimmed: a from list "V000,V001" with to version V002 matches
			// fromVer "v001", but "V000, V001" does not, since its second part keeps a leading
			// space.
			String[] from = it.getFromVersions().split(",");
			if (from == null || from.length <= 0) {
				continue;
			}

			for (int i = 0; i < from.length; i++) {
				if (fromVer.equalsIgnoreCase(from[i])
						&& it.getToVersion().equalsIgnoreCase(toVer)) {
					// break leaves only the inner loop, so scanning goes on and the last matching
					// item in the list wins.
					item = it;
					break;
				}
			}
		}
		return item;
	}
	
	/**
	 * 更新完成之后，把改动版本号写回到指定文件。
	 * @param context
	 * @return
	 */
	public boolean writeVersionFile(Context context, String version) {
		FileWriter fileWriter = null;
		boolean success = false;
		try {
			fileWriter = new FileWriter(new File(dbDir, "update.txt"), false);
			fileWriter.write(version);
			fileWriter.flush();
			// True only once write and flush succeeded; an IOException from them is swallowed and
			// leaves false, while a later close failure is only printed.
			success = true;
		} catch (IOException e) {
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return success;
	}

	/**
	 * <p>读取update.txt中记录的版本号</p>
	 * @return
	 */
	private boolean readVersionFile() {
		File file = new File(dbDir, "update.txt");
		boolean success = false;
		if (file.exists()) {
			byte[] buffer = new byte[100]; 
			int readLength = 0;
			StringBuilder sb = new StringBuilder();
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				// Reads in 100-byte chunks and decodes each chunk on its own with the platform
				// default charset.
				while ((readLength = inputStream.read(buffer)) != -1) { 
					sb.append(new String(buffer, 0, readLength));
				} 
				
				String[] vers = sb.toString().split(SEPARATOR);
				// Exactly one separator is needed: "V001/V002" sets fromVersion V001 and toVersion
				// V002, while "V002" or "V001/" (split drops the trailing empty part) give one
				// element, return false and leave both fields unchanged.
				if (vers.length == 2) {
					String ver1 = vers[0];
					String ver2 = vers[1];
					fromVersion = ver1;
					toVersion = ver2;
					success = true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} 
		
		return success;
	}

	private void createDatabases(CreateVersion cv) throws Exception {
		if (cv == null || cv.getCreateDbs() == null) {
			throw new Exception("createVersion or createDbs is null");
		}
		for (CreateDb cdb : cv.getCreateDbs()) {
			if (cdb == null || cdb.getDbName() == null) {
				throw new Exception("db or dbName is null when createVersion");
			}
			List<String> stmts = cdb.getSqlCreates();
			SQLiteDatabase db = null;
			try {
				db = openDatabase(cdb.getDbName());
				executeStatements(db, stmts);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}

	private void executeStatements(SQLiteDatabase db, List<String> stmts) {

		// Returns before touching db, so an empty or null list never opens a transaction.
		if (stmts == null || stmts.size() == 0) {
			return;
		}
		db.beginTransaction();
		try {
			for (String stmt : stmts) {
				// Line breaks in the XML text become spaces, so a statement spread over several
				// lines runs as one; statements left blank are skipped.
				String sql = stmt.replaceAll("\r\n", " ").replaceAll("\n", " ");
				if (!"".equals(sql.trim())) {
					db.execSQL(sql);
				}
			}
			// Only reached when every statement ran; a failing one throws its SQLException to the
			// caller and the whole list is rolled back.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private SQLiteDatabase openDatabase(String dbName) {
		String path = null;
		// Only the name calendarTime, in any case, maps to a file; any other name yields null, and
		// the caller's executeStatements then throws on a non-empty list, which that caller
		// catches and skips.
		if ("calendarTime".equalsIgnoreCase(dbName)) {
			path = dbDir.getAbsolutePath() + "/calendarTime.db";
		}
		SQLiteDatabase db = null;
		if (path != null) {
			File db_ = new File(path);
			db_.mkdirs();
			if (db_.isDirectory()) {
				db_.delete();
			}
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		return db;
	}


	private CreateVersion findCreateItem(UpdateConfig config,
			String createVersion) {
		if (config == null || createVersion == null) {
			return null;
		}

		CreateVersion result = null;
		List<CreateVersion> vers = config.getCreateVersions();
		if (vers != null) {
			for (CreateVersion ver : vers) {
				String[] to = ver.getVersions().split(",");
				for (int i = 0; i < to.length; i++) {
					// Unlike findUpdateItem, parts here are trimmed, so "V001, V002" matches V002;
					// as there, the break ends only the inner loop and the last matching set wins.
					if (to[i].trim().equalsIgnoreCase(createVersion)) {
						result = ver;
						break;
					}
				}
			}
		}
		return result;
	}

}
