package com.ralnelin.maptenna.israelanttennamapping.storage.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One antenna row. The columns keep the order of the generated AntennaDao_Impl code.
 */
@Entity
data class Antenna(
        @PrimaryKey val oBJECTID: Int,
        val iD: Int,
        val company: String?,
        val siteNum: String?,
        val city: String?,
        val address: String?,
        val localAuth: String?,
        val shiput: String?,
        val x: Int?,
        val y: Int?,
        val type: String?,
        val hakamaDat: String?,
        val hafalaDat: String?,
        val lastBedik: String?,
        val permit: String?,
        val maxIntens: String?,
        val hakamaFil: String?,
        val hafalaFil: String?,
        val intensity: Double?,
        val percent: Double?,
        val latitude: Double?,
        val longitude: Double?,
        val companyId: Int,
        val isActive: Boolean)
