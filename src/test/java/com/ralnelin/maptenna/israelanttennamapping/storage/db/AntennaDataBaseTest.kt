/*
 * Tests the antenna Room database and DAO under Robolectric: replacing inserts, counts, deletes,
 * the LiveData list, bounding-box queries split by the active flag, the main-thread guard on
 * clearing, and reopening after the master table is dropped. Each database call runs through bg on
 * a worker thread that the test blocks on, and @Before empties the shared instance first.
 */
package com.ralnelin.maptenna.israelanttennamapping.storage.db

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.room.Room
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AntennaDataBaseTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * A getter that calls getInstance on each use; reads after writes assume it hands back one
     * database.
     */
    private val db get() = AntennaDataBase.getInstance(ctx)
    private val dao get() = db.antennaDao()

    /**
     * Shuts the executor down even when f throws; a failure reaches the caller wrapped in
     * ExecutionException.
     */
    private fun <T> bg(f: () -> T): T = Executors.newSingleThreadExecutor().run { try { submit(Callable(f)).get() } finally { shutdown() } }
    private fun ant(id: Int, lat: Double?, lng: Double?, active: Boolean = true) =
        Antenna(id, id + 100, "Co$id", "S", "C", "A", "L", "Sh", 1, 2, "T", "h1", "h2", "lb", "p", "m", "f1", "f2", 0.5, 0.25, lat, lng, 7, active)
    /**
     * Arguments run north, west, south, east, as the box test shows; this box spans the globe, and
     * sorting fixes the order compared.
     */
    private fun all() = bg { dao.getAllAnntenaInRange(90.0, -180.0, -90.0, 180.0).blockingFirst() }.sortedBy { it.oBJECTID }

    @Before fun clear() = bg { dao.deleteAll() }

    @Test fun insertReplaceCountDeleteAll() {
        val a = ant(1, 31.5, 34.5)
        bg { dao.insert(a) }
        assertEquals(listOf(a), all())
        val b = ant(2, null, null, false).copy(company = null, x = null, intensity = null)
        // This has the same id as a, so its row is replaced: the count stays 2 and company reads
        // New, while b checks the nullable columns.
        bg { dao.insert(listOf(a.copy(company = "New"), b)) }
        assertEquals(2, bg { dao.countAntennas() })
        assertEquals("New", all()[0].company)
        bg { dao.deleteAll() }
        assertEquals(0, bg { dao.countAntennas() })
    }

    @Test fun getAllLiveDataSeesInsert() {
        var seen: List<Antenna>? = null
        val live = dao.getAll()
        val obs = Observer<List<Antenna>> { seen = it }
        fun waitFor(n: Int) {
            val end = System.currentTimeMillis() + 5000
            // Idles the paused main looper so LiveData can deliver, polling every 10 ms for up to
            // 5 s.
            while (seen?.size != n && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }
        live.observeForever(obs)
        waitFor(0)
        assertEquals(emptyList<Antenna>(), seen)
        bg { dao.insert(ant(3, 1.0, 2.0)) }
        waitFor(1)
        live.removeObserver(obs)
        assertEquals(listOf(3), seen?.map { it.oBJECTID })
    }

    @Test fun boxQueriesInclusiveAndSplitByActive() {
        // With the box at lat 31 to 32 and lng 34 to 35, 1 and 2 sit on its edges and match; 3 is
        // 0.01 north, 4 is 0.01 east, and 5 and 6 lack a coordinate, so none of those match.
        bg { dao.insert(listOf(ant(1, 31.0, 34.0), ant(2, 32.0, 35.0, false), ant(3, 32.01, 34.5), ant(4, 31.5, 35.01, false), ant(5, null, null, false), ant(6, 31.5, null))) }
        fun ids(o: io.reactivex.Observable<List<Antenna>>) = bg { o.blockingFirst() }.map { it.oBJECTID }.sorted()
        assertEquals(listOf(1, 2), ids(dao.getAllAnntenaInRange(32.0, 34.0, 31.0, 35.0)))
        assertEquals(listOf(1), ids(dao.getAllActiveAnntenaInRange(32.0, 34.0, 31.0, 35.0)))
        assertEquals(listOf(2), ids(dao.getAllNonActiveAnntenaInRange(32.0, 34.0, 31.0, 35.0)))
    }

    @Test fun clearAllTablesOffMainThreadOnly() {
        bg { dao.insert(ant(1, 1.0, 1.0)) }
        // On the test thread Room rejects clearAllTables; on bg it succeeds.
        assertThrows(IllegalStateException::class.java) { db.clearAllTables() }
        bg { db.clearAllTables() }
        assertEquals(0, bg { dao.countAntennas() })
    }

    @Test fun reopenedDatabasePassesSchemaCheck() {
        fun open() = Room.databaseBuilder(ctx, AntennaDataBase::class.java, "reopen.db").build()
        val first = open()
        // With room_master_table dropped, the reopened file has no identity hash, yet the count of
        // 1 shows Room keeps the existing row.
        bg { first.antennaDao().insert(ant(9, 1.0, 1.0)); first.openHelper.writableDatabase.execSQL("DROP TABLE room_master_table") }
        first.close()
        val second = open()
        assertEquals(1, bg { second.antennaDao().countAntennas() })
        second.close()
    }
}
