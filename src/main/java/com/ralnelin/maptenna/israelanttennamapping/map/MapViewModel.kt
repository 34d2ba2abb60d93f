/*
 * Fills the antenna database from a bundled JSON asset on first run and reports each step to the
 * map screen as MapState values. load does its work on an IO thread. On an empty table it sends
 * FirstLoad, one Progress per inserted chunk and then Loaded. If the fine location permission is
 * granted it then sends an Antenna state with the last known fix, and it ends with Refresh. A
 * throw at any step becomes an Error state instead. The screen calls onAntennasLoaded to go back
 * to Idle.
 */
package com.ralnelin.maptenna.israelanttennamapping.map

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnelin.maptenna.israelanttennamapping.MapState
import com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna
import com.ralnelin.maptenna.israelanttennamapping.storage.db.AntennaDataBase
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

class MapViewModel(application: Application) : AndroidViewModel(application) {

    private val state = MutableLiveData<MapState>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getState(): LiveData<MapState> = state

    fun getSelection(): LiveData<Int> = Prefs.radiusSelection

    /**
     * This is checked on every load call, so a permission granted later takes effect on the next
     * load.
     */
    fun isLocationEnabled(): Boolean = ContextCompat.checkSelfPermission(getApplication(),
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Imports the bundled antennas on an empty database, then hands on the last known location.
     */
    fun load() {
        Completable.fromAction {
            val dao = AntennaDataBase.getInstance(getApplication()).antennaDao()
            // One existing row is enough to skip the whole import.
            if (dao.countAntennas() == 0) {
                post(MapState.FirstLoad)
                val antennas: List<Antenna> = getApplication<Application>().assets.open(ANTENNAS_FILE).reader().use {
                    Gson().fromJson(it, object : TypeToken<List<Antenna>>() {}.type)
                }
                antennas.chunked(CHUNK).forEachIndexed { index, chunk ->
                    dao.insert(chunk)
                    // Example with 25 antennas and CHUNK 10: the chunks give 40.0, 80.0, then
                    // minOf(30, 25) = 25 gives 100.0.
                    post(MapState.Progress(100.0 * minOf((index + 1) * CHUNK, antennas.size) / antennas.size))
                }
                post(MapState.Loaded())
            }
            if (isLocationEnabled()) {
                // blockingIterable waits on the IO thread for the provider. firstOrNull gives null
                // when nothing is emitted, and then no Antenna state is posted.
                ReactiveLocationProvider(getApplication()).lastKnownLocation.blockingIterable()
                        .firstOrNull()?.let { post(MapState.Antenna(it)) }
            }
            // Refresh follows the import and location steps, so the screen reloads from a filled
            // table.
            post(MapState.Refresh)
        }.subscribeOn(Schedulers.io()).subscribe({}, { post(MapState.Error(it)) })
    }

    fun onAntennasLoaded() {
        post(MapState.Idle)
    }

    /**
     * Each state goes to the main thread on its own, so none is lost the way postValue merges them.
     */
    private fun post(mapState: MapState) {
        mainHandler.post { state.value = mapState }
    }

    companion object {
        private const val ANTENNAS_FILE = "antennas.json"
        private const val CHUNK = 10
    }
}
