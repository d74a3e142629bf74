/*
 * Tests DbUpdater, which creates and migrates calendarTime.db from an XML update configuration
 * parsed into UpdateConfig. call() reaches private methods by reflection, taking the first
 * declared method with the given name, so overloads are not told apart. db() opens the same
 * database file under u.dbDir that DbUpdater writes. The tests cover table creation, migration
 * from V001, rollback on a failing statement, version lookup and the version file.
 */
package com.seldetia.app

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class DbUpdaterTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val u = DbUpdater()

    private fun config(xml: InputStream) = UpdateConfig(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml))
    private fun call(name: String, vararg args: Any?) =
        DbUpdater::class.java.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(u, *args)
    private fun db() = SQLiteDatabase.openOrCreateDatabase(File(u.dbDir, "calendarTime.db").path, null)
    /**
     * Reads the first column of every row as a string.
     */
    private fun SQLiteDatabase.column(sql: String) = rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    @Test
    fun initDatabasesCreatesTheV002Tables() {
        u.initDatabases(ctx)
        // Table names come back sorted by name.
        assertEquals(listOf("calendar_event", "calendar_remind"),
            db().use { it.column("SELECT name FROM sqlite_master WHERE name LIKE 'calendar%' ORDER BY name") })
    }

    @Test
    fun updateDatabasesKeepsRowsFromV001() {
        // Uses the V001 create statements from the bundled update.xml to build the old schema.
        val v001 = config(ctx.assets.open("update.xml")).createVersions.first { it.versions == "V001" }
        db().use { d ->
            v001.createDbs[0].sqlCreates.forEach { d.execSQL(it) }
            d.execSQL("INSERT INTO calendar_event (title, start_time) VALUES (?, ?)", arrayOf<Any>("dentist", 5))
        }
        u.updateDatabases(ctx)
        // After the update the row keeps its title and start_time, and end_time reads 0.
        assertEquals(listOf("dentist|5|0"),
            db().use { it.column("SELECT title || '|' || start_time || '|' || end_time FROM calendar_event") })
    }

    @Test
    fun failingStatementRollsBackItsList() {
        // The second CREATE of the same table fails.
        val cfg = config("""<update><createVersion versions="V002"><createDb name="calendarTime">
            <sql>CREATE TABLE calendar_a (x)</sql><sql>CREATE TABLE calendar_a (x)</sql></createDb></createVersion></update>""".byteInputStream())
        call("createDatabases", cfg.createVersions[0])
        // The failure also undoes the first CREATE, so no calendar_a table remains.
        assertEquals(emptyList<String>(), db().use { it.column("SELECT name FROM sqlite_master WHERE name = 'calendar_a'") })
    }

    @Test
    fun versionMatching() {
        val cfg = config("""<update><createVersion versions="v002, V001"/><createVersion versions="V002"/>
            <updateItem fromVersions="V001" toVersion="V002"/><updateItem fromVersions="V000,v001" toVersion="v002"/>
            <updateItem fromVersions="V000, V001" toVersion="V002"/></update>""".byteInputStream())
        // Create versions are trimmed after the comma, so " V001" matches item 0.
        assertSame(cfg.createVersions[0], call("findCreateItem", cfg, "V001"))
        // Item 0 lists only lowercase "v002", so the exact "V002" lookup falls to item 1.
        assertSame(cfg.createVersions[1], call("findCreateItem", cfg, "V002"))
        // From-versions are not trimmed: " V001" does not match.
        assertSame(cfg.updateItems[1], call("findUpdateItem", cfg, "V001", "V002"))
        // No item leads to V003.
        assertNull(call("findUpdateItem", cfg, "V001", "V003"))
    }

    @Test
    fun writeVersionFileReplacesOldContent() {
        // Old content with four versions, all of which must be replaced.
        File(u.dbDir, "update.txt").writeText("V000/V001/V002/V003")
        assertTrue(u.writeVersionFile(ctx, "V001/V002"))
        // Reading back splits the two slash-separated versions into fromVersion and toVersion.
        assertEquals(true, call("readVersionFile"))
        assertEquals("V001", u.fromVersion)
        assertEquals("V002", u.toVersion)
    }
}
