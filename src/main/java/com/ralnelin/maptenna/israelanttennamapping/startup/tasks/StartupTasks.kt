package com.ralnelin.maptenna.israelanttennamapping.startup.tasks

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object StartupTasks {

    /**
     * Runs after the Remote Config defaults are set, so the fetched values replace them once
     * activated.
     */
    fun run() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }
}
