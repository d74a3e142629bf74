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

    private fun config(xml: InputStream) = UpdateConfig(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml))
    private fun call(u: DbUpdater, name: String, vararg args: Any?) =
        DbUpdater::class.java.declaredMethods.first { it.name == name }.apply { isAccessible = true }.invoke(u, *args)
    private fun db(u: DbUpdater) = SQLiteDatabase.openOrCreateDatabase(File(u.dbDir, "calendarTime.db").path, null)
    private fun SQLiteDatabase.column(sql: String) = rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
    private fun SQLiteDatabase.columns(table: String) = rawQuery("PRAGMA table_info($table)", null).use { c -> List(c.count) { c.moveToNext(); c.getString(1) } }

    @Test
    fun initDatabasesCreatesTheV002TablesFromUpdateXml() {
        val u = DbUpdater()
        u.initDatabases(ctx)
        db(u).use {
            assertEquals(listOf("id", "title", "start_time", "end_time"), it.columns("calendar_event"))
            assertTrue(it.columns("calendar_remind").contains("remind_time"))
        }
    }

    @Test
    fun updateDatabasesKeepsRowsFromV001() {
        val u = DbUpdater()
        val v001 = config(ctx.assets.open("update.xml")).createVersions.first { it.versions == "V001" }
        db(u).use { d ->
            v001.createDbs[0].sqlCreates.forEach { d.execSQL(it) }
            d.execSQL("INSERT INTO calendar_event (title, start_time) VALUES (?, ?)", arrayOf<Any>("dentist", 5))
        }
        u.updateDatabases(ctx)
        db(u).use { d ->
            assertEquals(listOf("dentist|5|0"), d.column("SELECT title || '|' || start_time || '|' || end_time FROM calendar_event"))
            assertEquals(listOf("calendar_event", "calendar_remind"),
                d.column("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'calendar%' ORDER BY name"))
        }
    }

    @Test
    fun versionMatching() {
        val cfg = config("""<update><createVersion versions="v002, V001"/><createVersion versions="V002"/>
            <updateItem fromVersions="V001" toVersion="V002"/><updateItem fromVersions="V000,v001" toVersion="v002"/>
            <updateItem fromVersions="V000, V001" toVersion="V002"/></update>""".byteInputStream())
        val u = DbUpdater()
        // Create versions: trimmed, any case, last match wins.
        assertSame(cfg.createVersions[0], call(u, "findCreateItem", cfg, "V001"))
        assertSame(cfg.createVersions[1], call(u, "findCreateItem", cfg, "V002"))
        // Update from-versions: any case, untrimmed (" V001" does not match), last match wins.
        assertSame(cfg.updateItems[1], call(u, "findUpdateItem", cfg, "V001", "V002"))
        assertNull(call(u, "findUpdateItem", cfg, "V001", "V003"))
    }

    @Test
    fun writeVersionFileReplacesOldContent() {
        val u = DbUpdater()
        File(u.dbDir, "update.txt").writeText("V000/V001/V002/V003")
        assertTrue(u.writeVersionFile(ctx, "V002"))
        assertEquals(true, call(u, "readVersionFile"))
        assertEquals("V002", u.toVersion)
    }
}
