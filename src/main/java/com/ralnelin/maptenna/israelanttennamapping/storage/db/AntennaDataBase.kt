/*
 * Holds one Room database file, antennas.db, with the Antenna entity, and hands out its DAO
 * through a lazily built shared instance.
 */
package com.ralnelin.maptenna.israelanttennamapping.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Antenna::class], version = 4)
abstract class AntennaDataBase : RoomDatabase() {

    abstract fun antennaDao(): AntennaDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees an instance built completely by
         * another thread.
         */
        @Volatile
        private var instance: AntennaDataBase? = null

        /**
         * The database is built once; later calls return the same instance.
         */
        fun getInstance(context: Context): AntennaDataBase = instance ?: synchronized(this) {
            // Checked again inside the lock, so two threads that both passed the first check build
            // only one database. The application context keeps no activity alive.
            instance ?: Room.databaseBuilder(context.applicationContext, AntennaDataBase::class.java, "antennas.db")
                    .build().also { instance = it }
        }
    }
}
