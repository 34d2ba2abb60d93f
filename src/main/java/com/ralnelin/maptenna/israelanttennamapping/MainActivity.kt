/*
 * Shows antennas from the local database on a Google Map around one location and keeps that set in
 * step with location, filter and search changes. When the map is ready, a clustering manager is
 * installed; location comes from a fresh high-accuracy fix, the view model's Antenna state, or a
 * searched place. Each location change goes the same way: addUserMarker clears the map and draws
 * the marker and radius circles, then clearAndReloadAntennas queries a bounding box, keeps
 * selected companies inside the radius and feeds cluster items back on the main thread. mMap and
 * mClusterManager stay null until onMapReady, and the safe calls on them do nothing before that.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsEvent
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsProvider
import com.ralnelin.maptenna.israelanttennamapping.map.AntennaClusterItem
import com.ralnelin.maptenna.israelanttennamapping.map.AntennaClusterRenderer
import com.ralnelin.maptenna.israelanttennamapping.map.MapViewModel
import com.ralnelin.maptenna.israelanttennamapping.map.BoundingBox
import com.ralnelin.maptenna.israelanttennamapping.format.format
import com.ralnelin.maptenna.israelanttennamapping.settings.SettingsActivity
import com.ralnelin.maptenna.israelanttennamapping.utils.AdsProvider
import com.ralnelin.maptenna.israelanttennamapping.startup.DisplayUtils
import com.ralnelin.maptenna.israelanttennamapping.storage.db.Antenna
import com.ralnelin.maptenna.israelanttennamapping.storage.db.AntennaDataBase
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import com.ralnelin.maptenna.israelanttennamapping.terms.TermsActivity
import com.ralnelin.maptenna.israelanttennamapping.virtuals.VirtualOperatorsActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import es.dmoral.toasty.Toasty
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import org.codechimp.apprater.AppRater
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.progressDialog
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Acts as the map-ready callback and the drawer's item listener, so onMapReady and
 * onNavigationItemSelected are called by the map fragment and the navigation view.
 */
class MainActivity : AppCompatActivity(), OnMapReadyCallback, NavigationView.OnNavigationItemSelectedListener, AnkoLogger {

    /**
     * Request code that onRequestPermissionsResult matches before it reads the grant results.
     */
    private val MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 10
    /**
     * Used only by non-animated camera moves; animated moves keep whatever zoom the user has.
     */
    private val ZOOM = 12.5f
    /**
     * Request code for the system location-settings dialog; onActivityResult starts
     * getLocationOnce again when it returns RESULT_OK.
     */
    private val REQUEST_CHECK_SETTINGS = 1020
    /**
     * Bounds the whole location chain from subscription; on expiry the error consumer shows the
     * no-location alert.
     */
    private val LOCATION_TIMEOUT_IN_SECONDS = 20L
    /**
     * Request code for the Places autocomplete screen, matched in onActivityResult.
     */
    private var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
    /**
     * Null until onMapReady.
     */
    private var mMap: GoogleMap? = null
    /**
     * Created on the FirstLoad state; every later state except Progress and Idle dismisses it.
     */
    private var dialog: ProgressDialog? = null
    private lateinit var mViewModel: MapViewModel
    /**
     * Centre for every antenna query and the origin for snippet distances; last known location, a
     * fresh fix, the Antenna state and a searched place each overwrite it.
     */
    private var mUserLocation: LatLng? = null
    /**
     * Created in setUpCluster; items loaded before the map is ready reach a null manager and are
     * not kept.
     */
    private var mClusterManager: ClusterManager<AntennaClusterItem>? = null
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var locationProvider: ReactiveLocationProvider
    /**
     * Disposed in onPause so no fix is delivered to a paused activity.
     */
    private var locationUpdatesObservable: Disposable? = null
    /**
     * Disposed before each new load so an older query cannot add its items after a newer one.
     */
    private var antennasLoadObservable: Disposable? = null
    /**
     * Compared in the marker click listener so taps on this marker never reach the cluster
     * manager.
     */
    private var mUserMarker: Marker? = null
    /**
     * Starts with every entry of company_filter_values, so all companies show until the filter
     * dialog replaces it; loadAntennas tests each antenna's companyId against it.
     */
    private var selectedCompanies: Array<Int> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        // Registers for Firebase Cloud Messaging messages sent to the "all" topic.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        selectedCompanies = resources.getIntArray(R.array.company_filter_values).toTypedArray()
        supportActionBar?.title = getString(R.string.maptenna_toolbat_title)
        locationProvider = ReactiveLocationProvider(this)
        // The view model must exist before the observers below and before mViewModel.load() at the
        // end of onCreate.
        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(MapViewModel::class.java)
        val toggle = ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)
        setupBannerAd()
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Hidden until the user moves the camera after an idle; see setUpCluster.
        navigateToUserLocation.visibility = View.GONE
        AppRater.app_launched(this, 1, 5)
        // Every MapState is handled here on the main thread; null values are skipped by the let.
        mViewModel.getState().observe(this, Observer { it?.let {
            when (it){
                is MapState.FirstLoad -> {
                    dialog = progressDialog(getString(R.string.firts_load), getString(R.string.first_load_title))
                    dialog?.show()
                }
                is MapState.Progress -> {
                    // Progress arrives as a fraction-capable number and is rounded, e.g. 42.6
                    // becomes 43.
                    dialog?.progress = it.progress.roundToInt()
                }
                is MapState.Loaded -> {
                    dialog?.dismiss()
                    it.consume()
                }
                is MapState.Refresh -> {
                    dialog?.dismiss()
                    // A refresh re-runs the permission check, which leads to a fresh fix and an
                    // antenna reload.
                    checkLocationPermissionState()
                }
                is MapState.Error -> {
                    dialog?.dismiss()
                    alert(getString(R.string.try_again_or_contact), getString(R.string.error_loading_antenna)){
                        positiveButton(getString(R.string.close)){
                            dialog?.dismiss()
                        }
                    }.show()
                }
                is MapState.Antenna -> {
                    // Same steps as a fresh fix in getLocationOnce: marker, stored location,
                    // reload.
                    addUserLocationMarker(it.location)
                    mUserLocation = LatLng(it.location.latitude, it.location.longitude)
                    clearAndReloadAntennas(mUserLocation, false)
                }
                is MapState.Idle -> {
                    // The interstitial is shown only if it has finished loading; closing it loads
                    // the next one.
                    mInterstitialAd?.let {
                        if (it.isLoaded){
                            it.show()
                        }
                    }
                }
            }
        } })

        // Redraws only when both the map and a location exist; otherwise a selection change has
        // nothing to redraw.
        mViewModel.getSelection().observe(this, Observer {
            if (mMap != null && mUserLocation != null) {
                addUserMarker(mUserLocation)
                clearAndReloadAntennas(mUserLocation, false)
            }
        })

        // Recentres with animation at the current zoom, then hides itself until the next user
        // move.
        navigateToUserLocation.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                moveCameraToLocation(mUserLocation, true)
                navigateToUserLocation.hide()
            }
        })

        // Called last, after the observers and listeners above are in place.
        mViewModel.load()
    }

    /**
     * Uses the non-hierarchical distance algorithm without animation and the custom renderer, so
     * clusters are rebuilt from the full item list at each camera idle.
     */
    private fun setUpCluster() {
        mClusterManager = ClusterManager<AntennaClusterItem>(this, mMap)
        mClusterManager?.algorithm = NonHierarchicalDistanceBasedAlgorithm<AntennaClusterItem>()
        mClusterManager?.setAnimation(false)
        mClusterManager?.renderer = AntennaClusterRenderer(this, mMap, mClusterManager)
        // The move-started listener is installed only from the first idle onward, and
        // addUserMarker removes it before its own camera move, so the recentre button shows only
        // for moves that start after that programmatic move has settled.
        mMap?.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                mClusterManager?.onCameraIdle()
                mMap?.setOnCameraMoveStartedListener(object : GoogleMap.OnCameraMoveStartedListener{
                    override fun onCameraMoveStarted(reason: Int) {
                        navigateToUserLocation.show()
                    }
                })
            }
        })
        // Returning true for the user marker consumes the tap, so no info window opens and the
        // camera stays put; with no cluster manager, false keeps the map's default handling.
        mMap?.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener{
            override fun onMarkerClick(marker: Marker?): Boolean {
                if (marker == mUserMarker) return true
                return mClusterManager?.onMarkerClick(marker) ?: false
            }
        })
        // Centres on the tapped cluster without changing zoom; returning true stops the default
        // zoom-in.
        mClusterManager?.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<AntennaClusterItem>{
            override fun onClusterClick(cluster: Cluster<AntennaClusterItem>?): Boolean {
                moveCameraToLocation(cluster?.position, true)
                return true
            }
        })
    }

    /**
     * A true result from the view model goes straight to a location fix; false asks for fine
     * location permission first.
     */
    private fun checkLocationPermissionState() {
        mViewModel.isLocationEnabled().apply {
            if (this) {
                getLocation()
            } else {
                requestPermission()
            }
        }
    }

    /**
     * The banner is added to banner_container at once; the interstitial is only loaded here and
     * shown later on the Idle state.
     */
    private fun setupBannerAd() {
        val adView = AdsProvider.getAdmobBanner(this)
        banner_container.addView(adView)
        loadInterstitial()
    }

    /**
     * Each close builds a new interstitial, so another ad can load for the next Idle state.
     */
    private fun loadInterstitial() {
        mInterstitialAd = AdsProvider.getAdmobInterstitial(this)
        mInterstitialAd?.let {
            it.adListener = object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    loadInterstitial()
                }
            }
        }
    }

    /**
     * Built-in zoom, compass and my-location buttons are turned off; the map is styled from a raw
     * JSON resource.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap?.uiSettings?.isZoomControlsEnabled = false
        mMap?.uiSettings?.isCompassEnabled = false
        mMap?.uiSettings?.isMyLocationButtonEnabled = false
        mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_map_style))
        if (mViewModel.isLocationEnabled()){
            // The last known location only centres the camera; it draws no marker and loads no
            // antennas, which wait for a fresh fix.
            locationProvider.lastKnownLocation.subscribe(object : Consumer<Location>{
                override fun accept(location: Location) {
                    mUserLocation = LatLng(location.latitude, location.longitude)
                    moveCameraToLocation(mUserLocation, false)
                }
            }, Consumer<Throwable> { it.printStackTrace() })
        }
        // Clustering and the info window are set up only now, because both need mMap.
        setUpCluster()
        setupInfoWindow()
    }

    private fun setupInfoWindow() {
        // Returning null from getInfoWindow keeps the default frame, and getInfoContents fills it
        // with a bold centred title over the grey, possibly multi-line snippet from
        // getAntennaSnippet.
        mMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter{
            override fun getInfoWindow(marker: Marker?): View? {
                return null
            }

            override fun getInfoContents(marker: Marker?): View? {
                val info = LinearLayout(this@MainActivity)
                info.orientation = LinearLayout.VERTICAL

                val title = TextView(this@MainActivity)
                title.setTextColor(Color.BLACK)
                title.gravity = Gravity.CENTER
                title.setTypeface(null, Typeface.BOLD)
                title.text = marker?.title

                val snippet = TextView(this@MainActivity)
                snippet.setTextColor(Color.GRAY)
                snippet.text = marker?.snippet

                info.addView(title)
                info.addView(snippet)

                return info
            }
        })
    }

    /**
     * The result comes back through onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION.
     */
    private fun requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        } else {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        }
    }

    /**
     * A grant fetches a fix; a denial shows an explanation only while the system still allows a
     * rationale and Prefs.locationPermissionDialogShown is false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // The results array can be empty when the request is interrupted, so it is checked
            // before index 0 is read.
            if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && !Prefs.locationPermissionDialogShown) {

                // Not cancelable, so the user must choose; the negative button does nothing, and
                // the positive one sets the flag before asking again, so the explanation cannot
                // come back.
                MaterialDialog.Builder(this)
                        .title(R.string.no_permissions)
                        .content(R.string.no_permissions_message)
                        .onPositive(object : MaterialDialog.SingleButtonCallback{
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                Prefs.locationPermissionDialogShown = true
                                ActivityCompat.requestPermissions(this@MainActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
                            }
                        })
                        .onNegative { _, _ -> }
                        .cancelable(false)
                        .positiveText(R.string.cool)
                        .negativeText(R.string.no_need)
                        .show()
            }
        }
    }

    /**
     * Only the location chain is disposed here; an antenna load still running finishes and adds
     * its items.
     */
    override fun onPause() {
        super.onPause()
        locationUpdatesObservable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    private fun getLocation(){
        getLocationOnce()
    }

    /**
     * Checks location settings, starts location updates, and takes the first fix that reports
     * accuracy; success draws the marker and reloads antennas, any error or the timeout shows an
     * alert.
     */
    private fun getLocationOnce() {
        Toasty.info(this, getString(R.string.searching_your_location), Toast.LENGTH_LONG, true).show()
        // Up to 20 updates every 500 ms, about 10 seconds of updates, inside the 20-second
        // timeout.
        val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(20)
                .setInterval(500)
        // setAlwaysShow(true) asks for the settings dialog to be shown whenever settings must
        // change.
        locationUpdatesObservable = locationProvider.checkLocationSettings(
                LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                        .setAlwaysShow(true)
                        .build())
                .doOnNext(object : Consumer<LocationSettingsResult> {
                    override fun accept(it: LocationSettingsResult) {
                        val status = it.status
                        // Only RESOLUTION_REQUIRED opens the system dialog; its answer arrives in
                        // onActivityResult under REQUEST_CHECK_SETTINGS.
                        if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                status.startResolutionForResult(this@MainActivity, REQUEST_CHECK_SETTINGS)
                            } catch (th: Exception) {
                            }
                        }
                    }
                })
                .flatMap(object : Function<LocationSettingsResult, ObservableSource<Location>> {
                    override fun apply(it: LocationSettingsResult): ObservableSource<Location> {
                        return locationProvider.getUpdatedLocation(locationRequest)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(Predicate<Location> { it.hasAccuracy() })
                .firstElement()
                .subscribeOn(Schedulers.computation())
                .timeout(LOCATION_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Location> {
                    // Same steps as the Antenna state: marker first, then the stored location that
                    // the reload and the snippets read.
                    override fun accept(l: Location) {
                        addUserLocationMarker(l)
                        mUserLocation = LatLng(l.latitude, l.longitude)
                        clearAndReloadAntennas(mUserLocation, false)
                    }
                },
                        object : Consumer<Throwable>{
                            // Runs for a timeout and for any failure in the settings check or
                            // updates, with one alert for all of them.
                            override fun accept(t: Throwable?) {
                                alert(getString(R.string.no_location_dialog_message), getString(R.string.no_location_dialog_title)) {
                                    positiveButton(getString(R.string.cool)) {}
                                }.show()
                            }
                        })
    }

    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is closed.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Filter and search are handled here; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.action_filter -> {openFilter(); true}
            R.id.action_search -> { openSearch(); true}
            else -> { super.onOptionsItemSelected(item) }
        }
    }

    /**
     * The dialog preselects the current selection; on approval the callback replaces
     * selectedCompanies and reloads around mUserLocation, which only clears items if no location
     * is known yet.
     */
    private fun openFilter() {
        MaterialDialog.Builder(this)
                .title(R.string.filter_title)
                .items(R.array.company_filter_entries)
                .itemsIds(R.array.company_filter_values)
                .itemsCallbackMultiChoice(selectedCompanies) { dialog, which, text ->
                    selectedCompanies = which
                    clearAndReloadAntennas(mUserLocation, false)
                    true
                }.negativeText(R.string.cancel)
                .positiveText(R.string.approve)
                .show()
    }

    /**
     * Only LAT_LNG is requested, the one field onActivityResult reads; an exception while building
     * the intent is printed and the search screen does not open.
     */
    private fun openSearch() {
        try {
            val fields = arrayListOf(Place.Field.LAT_LNG)
            val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY, fields)
                    .build(this)
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled search or a declined settings change, are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PLACE_AUTOCOMPLETE_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Search_location)
                        data?.let {
                            val place = Autocomplete.getPlaceFromIntent(it)
                            addMarker(place)
                            mUserLocation = place.latLng
                            // True here makes loadAntennas call mViewModel.onAntennasLoaded after
                            // the items are drawn.
                            clearAndReloadAntennas(mUserLocation, true)
                        }
                    }
                }
            }
            REQUEST_CHECK_SETTINGS -> {
                when (resultCode){
                    RESULT_OK -> {
                        getLocationOnce()
                    }
                }
            }
        }
    }

    /**
     * A null place does nothing.
     */
    private fun addMarker(place: Place?) {
        place?.let {
            addUserMarker(it.latLng)
        }
    }

    /**
     * A null location does nothing.
     */
    private fun addUserLocationMarker(location: Location?){
        location?.let {
            addUserMarker(LatLng(it.latitude, it.longitude))
        }
    }

    /**
     * The listener is removed before the camera move so that move does not show the recentre
     * button. clear() also removes old circles and cluster markers, so callers follow this with
     * clearAndReloadAntennas.
     */
    private fun addUserMarker(lng: LatLng?) {
        mMap?.setOnCameraMoveStartedListener(null)
        lng?.let {
            mMap?.clear()
            // Anchor 0.5, 0.5 centres the icon on the point instead of pinning its bottom edge
            // there.
            val markerOptions = MarkerOptions().position(lng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_user_marker)).anchor(0.5f,0.5f)
            mUserMarker = mMap?.addMarker(markerOptions)
            moveCameraToLocation(lng, false)
            addCircles(lng)
        }
    }

    /**
     * Animated moves take 300 ms and keep the zoom; non-animated moves jump and set ZOOM, e.g.
     * 12.5.
     */
    private fun moveCameraToLocation(lng: LatLng?, animate: Boolean) {
        lng?.let {
            if (animate){
                mMap?.animateCamera(CameraUpdateFactory.newLatLng(lng), 300, null)
            } else {
                mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, ZOOM))
            }
        }
    }

    /**
     * doAfterReload becomes loadAntennas' notifyViewModel; only the search result passes true.
     */
    private fun clearAndReloadAntennas(lng: LatLng?, doAfterReload: Boolean = false) {
        // Old items are cleared before the new query, and a query still running is disposed, so
        // items from a previous location or filter are not kept.
        mClusterManager?.clearItems()
        antennasLoadObservable?.dispose()
        loadAntennas(lng, doAfterReload)
    }

    /**
     * The database query is a rough rectangle from BoundingBox, and the map step keeps only rows
     * inside the true circle. For example, with defaultRadius 2 an antenna 2500 m away can pass
     * the box query but is dropped because 2500 > 2000. A null location does nothing.
     */
    private fun loadAntennas(lng: LatLng?, notifyViewModel: Boolean){
        lng?.let {
            val bound = BoundingBox(lng, Prefs.defaultRadius)
            val db = AntennaDataBase.getInstance(applicationContext).antennaDao()
            antennasLoadObservable = db.getAllActiveAnntenaInRange(
                    bound.northWest.latitude, bound.northWest.longitude,
                    bound.southEast.latitude, bound.southEast.longitude
            ).observeOn(Schedulers.io())
                    // keeps the antennas of the selected companies that lie inside the radius
                    .map(Function<List<Antenna>, List<Antenna>> { antennas ->
                        antennas.filter { antenna ->
                            selectedCompanies.contains(antenna.companyId)
                                    && isAntennaInRadius(antenna, lng, Prefs.defaultRadius * 1000)
                        }
                    })
                    .observeOn(Schedulers.computation())
                    .map(object : Function<List<Antenna>, List<AntennaClusterItem>>{
                        override fun apply(antennas: List<Antenna>): List<AntennaClusterItem> {
                            // Rows without coordinates are skipped; each snippet's distance uses
                            // mUserLocation as it is when this step runs.
                            var items = arrayListOf<AntennaClusterItem>()
                            for (antenna in antennas) {
                                if (antenna.latitude != null && antenna.longitude != null) {
                                    val item = AntennaClusterItem(antenna)
                                    item.setMSnippet(getAntennaSnippet(antenna))
                                    items.add(item)
                                }
                            }
                            return items
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : Consumer<List<AntennaClusterItem>>{
                            // Runs on the main thread because the cluster manager and map must be
                            // changed there; cluster() redraws the added items.
                            override fun accept(items: List<AntennaClusterItem>) {
                                mClusterManager?.addItems(items)
                                mClusterManager?.cluster()
                                if (notifyViewModel){
                                    mViewModel.onAntennasLoaded()
                                }
                            }
                        }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    /**
     * Rows whose coordinates are missing give false, so such antennas are never shown. The
     * boundary counts as inside.
     */
    private fun isAntennaInRadius(antenna: Antenna, lng: LatLng, radius: Int): Boolean {
        val results = FloatArray(1)
        val latitude = antenna.latitude
        val longitude = antenna.longitude
        // radius is in meters
        return if (latitude != null && longitude != null) {
            // distanceBetween writes the distance in meters into results[0], the same unit as
            // radius.
            Location.distanceBetween(latitude, longitude, lng.latitude, lng.longitude, results)
            results[0] <= radius
        } else {
            false
        }
    }


    /**
     * Adds one labelled line for each non-null field, in a fixed order; for example, an antenna
     * with only address and type gives two lines. trim() drops the last line break.
     */
    private fun getAntennaSnippet(it: Antenna): String {
        val builder = StringBuilder()
        it.address?.let {
            builder.append(it)
            builder.appendln()
        }
        it.type?.let {
            builder.append(getString(R.string.siteType) + ": ${it}")
            builder.appendln()
        }
        it.intensity?.apply {
            // A value of exactly 0.0 shows the no-information text instead of a number; other
            // values go through format(2).
            val format = if (this == 0.0) { getString(R.string.no_information) } else { this.format(2) }
            builder.append(getString(R.string.radiationLevel) + ": ${format}")
            builder.appendln()
        }
        it.permit?.let {
            builder.append(getString(R.string.radiationPermit) + ": ${it}")
            builder.appendln()
        }
        it.percent?.apply {
            val format = if (this == 0.0) { getString(R.string.no_information) } else { this.format(2) }
            builder.append(getString(R.string.maxResultPercents) + ": ${format}")
            builder.appendln()
        }
        it.maxIntens?.let {
            builder.append(getString(R.string.maxLevelPointDescription) + ": ${it}")
            builder.appendln()
        }
        it.hakamaDat?.let {
            builder.append(getString(R.string.activationPermitDate) + ": ${it}")
            builder.appendln()
        }
        it.lastBedik?.let {
            builder.append(getString(R.string.last_check) + ": ${it}")
            builder.appendln()
        }
        val latitude = it.latitude
        val longitude = it.longitude
        val userLocation = mUserLocation
        // The distance line is left out when the antenna or the user location has no coordinates.
        if (latitude != null && longitude != null && userLocation != null) {
            val distance = getDistanceInMeters(latitude, longitude, userLocation.latitude, userLocation.longitude)
            builder.append(getString(R.string.distanceFromAntenna) + ": ${distance}")
            builder.appendln()
        }

        return builder.toString().trim()
    }

    /**
     * distanceTo gives meters as a Float, which is widened to Double and formatted with format(2);
     * the provider string "gps" only labels the two Location objects.
     */
    private fun getDistanceInMeters(latitude: Double, longitude: Double, uLatitude: Double, uLongitude: Double): String{
        val antenna = Location("gps")
        antenna.latitude = latitude
        antenna.longitude = longitude
        val otherLocation = Location("gps")
        otherLocation.latitude = uLatitude
        otherLocation.longitude = uLongitude
        return otherLocation.distanceTo(antenna).toDouble().format(2)
    }

    /**
     * Prefs.defaultRadius is multiplied by 1000 for the outline and by 950 for the filled circle,
     * e.g. 2 gives a 2000 m outline and a 1900 m fill; the outline matches the radius loadAntennas
     * filters on.
     */
    private fun addCircles(lng: LatLng) {
        val circleOptions = CircleOptions()
                .center(lng)
                .radius((Prefs.defaultRadius * 1000).toDouble())
                .strokeColor(ContextCompat.getColor(this, R.color.map_circle_border_color))
                .fillColor(ContextCompat.getColor(this, android.R.color.transparent))
                .strokeWidth(DisplayUtils.toPixels(this, 6f))

        val biggerCircleOptions = CircleOptions()
                .center(lng)
                .radius((Prefs.defaultRadius * 950).toDouble())
                .strokeColor(ContextCompat.getColor(this, android.R.color.transparent))
                .fillColor(ContextCompat.getColor(this, R.color.map_circle_fill_color))
                .strokeWidth(0f)

        mMap?.addCircle(circleOptions)
        mMap?.addCircle(biggerCircleOptions)
    }



    /**
     * Each item logs its analytics event before acting; the drawer closes for every item, and
     * returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_share -> {
                AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Share_app)
                shareTheApp()
            }
            R.id.nav_terms -> {
                AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Open_terms)
                startActivity(Intent(this, TermsActivity::class.java))
            }
            R.id.nav_rate_us -> {
                AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Rate_app)
                AppRater.rateNow(this)
            }
            R.id.nav_settings -> {
                AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Open_settings)
                startActivity(Intent(this, SettingsActivity:: class.java))
            }
            R.id.nav_virtual_ops -> {
                AnalyticsProvider.getInstance().addEvent(AnalyticsEvent.Open_virtual_ops)
                startActivity(Intent(this, VirtualOperatorsActivity::class.java))
            }
        }

        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Sends plain text through the system chooser; the body is two string resources joined by a
     * newline.
     */
    private fun shareTheApp() {
        val shareBody = getString(R.string.share_string) + "\n" + getString(R.string.sent_using)
        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share_using)))
    }
}
