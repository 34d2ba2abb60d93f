/*
 * Lists the states the map screen moves through: first import with percentage progress, loaded,
 * refresh, error, a located position and idle.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.location.Location

/**
 * What the map screen shows, as MapViewModel reports it.
 */
sealed class MapState {
    object FirstLoad : MapState()
    class Progress(val progress: Double) : MapState()
    class Loaded : MapState() {
        /**
         * Starts false and consume() only ever sets it to true, so each Loaded instance can be
         * acted on once.
         */
        var consumed = false
            private set

        fun consume() {
            consumed = true
        }
    }
    object Refresh : MapState()
    class Error(val error: Throwable) : MapState()
    class Antenna(val location: Location) : MapState()
    object Idle : MapState()
}
