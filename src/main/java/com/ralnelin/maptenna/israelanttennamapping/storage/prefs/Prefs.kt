package com.ralnelin.maptenna.israelanttennamapping.storage.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/**
 * The app's stored settings. init must run before any property is read.
 */
object Prefs {

    private const val DEFAULT_RADIUS = "default_radius"
    private const val LOCATION_PERMISSION_DIALOG_SHOWN = "location_permission_dialog_shown"

    private lateinit var preferences: SharedPreferences

    /**
     * Follows defaultRadius, so an open map hears of a change made in the settings.
     */
    val radiusSelection = MutableLiveData<Int>()

    fun init(context: Context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        radiusSelection.value = defaultRadius
    }

    /**
     * In kilometres, one of the settings screen's radius values.
     */
    var defaultRadius: Int
        get() = preferences.getInt(DEFAULT_RADIUS, 1)
        set(value) {
            preferences.edit().putInt(DEFAULT_RADIUS, value).apply()
            radiusSelection.value = value
        }

    var locationPermissionDialogShown: Boolean
        get() = preferences.getBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, false)
        set(value) = preferences.edit().putBoolean(LOCATION_PERMISSION_DIALOG_SHOWN, value).apply()
}
