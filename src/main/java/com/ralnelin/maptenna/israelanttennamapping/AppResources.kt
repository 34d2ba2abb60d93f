package com.ralnelin.maptenna.israelanttennamapping

/**
 * View ids shared by the screens that look their views up with findViewById.
 */
object AppResources {

    object ViewIds {
        val toolbar = R.id.toolbar
        val recyclerView = R.id.recyclerView
        val adViewContainer = R.id.adViewContainer
        val webView = R.id.webView
        val pageLoadProgressBar = R.id.pageLoadProgressBar
        val banner_container = R.id.banner_container
    }
}
