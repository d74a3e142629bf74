/*
 * Tests how SpUtils stores values: the UUID is made once and then kept, an out-of-range icon index
 * falls back to the first icon, and per-key values reset on clear.
 */
package com.calsavik.savemoney.util

import com.seldetia.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpUtilsTest {

    @Test
    fun uuidIsMadeOnceAndKept() {
        SpUtils.uuid = ""
        val uuid = SpUtils.getUUID()
        assertTrue(uuid.isNotBlank())
        // Emptying the cached field makes getUUID read the stored value again, and it must match
        // the first one.
        SpUtils.uuid = ""
        assertEquals(uuid, SpUtils.getUUID())
    }

    @Test
    fun storedIconIndexOutsideTheIconsFallsBackToTheFirst() {
        // Index 7 has no icon, so the getter returns the first icon and rewrites the stored index
        // to "0".
        SpUtils.setAlimamaParame("user_icon", "7")
        assertEquals(R.mipmap.icon_mine_head, SpUtils.getUserIcon())
        assertEquals("0", SpUtils.getAlimamaParame("user_icon"))
    }

    @Test
    fun perKeyValuesAndClear() {
        // A key never set counts as still needing the permission request.
        assertTrue(SpUtils.isRequestRequestPermission("camera"))
        SpUtils.setRequestPermission("camera", false)
        assertFalse(SpUtils.isRequestRequestPermission("camera"))
        SpUtils.setCurrentTime("home", 42L)
        assertEquals(42L, SpUtils.getLastTime("home"))
        // clear("") resets both the stored time and the permission flag to their defaults.
        SpUtils.clear("")
        assertEquals(0L, SpUtils.getLastTime("home"))
        assertTrue(SpUtils.isRequestRequestPermission("camera"))
    }
}
