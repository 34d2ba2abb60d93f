/*
 * Room access to the Antenna table. It offers single and bulk inserts that overwrite rows with the
 * same OBJECTID key, a full wipe, a row count that MapViewModel uses to decide whether to import,
 * and inclusive bounding-box queries that stream as Observables.
 */
package com.ralnelin.maptenna.israelanttennamapping.storage.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Observable

@Dao
interface AntennaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(antenna: Antenna)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(antennas: List<Antenna>)

    @Query("DELETE from Antenna")
    fun deleteAll()

    @Query("SELECT * from Antenna")
    fun getAll(): LiveData<List<Antenna>>

    @Query("SELECT count(*) from Antenna")
    fun countAntennas(): Int

    /**
     * The parameter order differs from the query's: latitudeEnd first, then longitudeStart,
     * latitudeStart, longitudeEnd. A row with a null latitude or longitude never matches.
     */
    @Query("SELECT * FROM Antenna WHERE :latitudeStart <= latitude AND latitude <= :latitudeEnd  AND :longitudeStart <= longitude AND longitude <= :longitudeEnd")
    fun getAllAnntenaInRange(latitudeEnd: Double, longitudeStart: Double, latitudeStart: Double, longitudeEnd: Double): Observable<List<Antenna>>

    /**
     * Room stores a Boolean as an integer, so the bare column keeps rows holding 1 and NOT
     * isActive keeps rows holding 0.
     */
    @Query("SELECT * FROM Antenna WHERE :latitudeStart <= latitude AND latitude <= :latitudeEnd  AND :longitudeStart <= longitude AND longitude <= :longitudeEnd AND isActive")
    fun getAllActiveAnntenaInRange(latitudeEnd: Double, longitudeStart: Double, latitudeStart: Double, longitudeEnd: Double): Observable<List<Antenna>>

    @Query("SELECT * FROM Antenna WHERE :latitudeStart <= latitude AND latitude <= :latitudeEnd  AND :longitudeStart <= longitude AND longitude <= :longitudeEnd AND NOT isActive")
    fun getAllNonActiveAnntenaInRange(latitudeEnd: Double, longitudeStart: Double, latitudeStart: Double, longitudeEnd: Double): Observable<List<Antenna>>
}
