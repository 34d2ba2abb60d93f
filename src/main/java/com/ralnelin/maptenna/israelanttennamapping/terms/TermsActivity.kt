/*
 * Shows a screen listing six glossary terms, each a title and a description taken from string
 * resources, in a vertical RecyclerView backed by TermsAdapter, along with a banner ad. onCreate
 * inflates the layout and adds the banner from AdsProvider into its container. It then sets the
 * toolbar as the action bar with an up arrow and title, builds the term list and binds the
 * adapter. The banner view is kept in a field so onDestroy can release it.
 */
package com.ralnelin.maptenna.israelanttennamapping.terms

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnelin.maptenna.israelanttennamapping.R
import com.ralnelin.maptenna.israelanttennamapping.utils.AdsProvider
import com.google.android.gms.ads.AdView

class TermsActivity : AppCompatActivity() {

    /**
     * Both lateinit fields are assigned in onCreate, and reading either before that throws.
     */
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var mAdView : AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        // The banner container is looked up by id, so this call must come after setContentView.
        loadAds()
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            // Set the action bar back button to look like an up button
            setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
            title = getString(R.string.NAV_terms)
        }

        viewManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerView).apply {

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(false)
            // use a linear layout manager
            layoutManager = viewManager
        }

        // Each TermItem pairs a term's title with its description, and the order passed to listOf
        // below is the order shown on screen.
        val slidingDown = TermItem(getString(R.string.term_sliding_down), getString(R.string.term_sliding_down_desc))
        val point = TermItem(getString(R.string.term_point), getString(R.string.term_point_desc))
        val externalSite= TermItem(getString(R.string.term_tiny_external_site), getString(R.string.term_tiny_external_site_desc))
        val internalSite = TermItem(getString(R.string.term_tiny_internal_site), getString(R.string.term_tiny_internal_site_desc))
        val wireless = TermItem(getString(R.string.term_wireless_access_facility), getString(R.string.term_wireless_access_facility_desc))
        val mast = TermItem(getString(R.string.term_mast), getString(R.string.term_mast_desc))
        val list = listOf(slidingDown, point, externalSite, internalSite, wireless, mast)
        viewAdapter = TermsAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = viewAdapter

    }

    private fun loadAds() {
        mAdView = AdsProvider.getAdmobBanner(this)
        findViewById<RelativeLayout>(R.id.adViewContainer).addView(mAdView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call does nothing if no banner was stored.
        mAdView?.destroy()
    }
}
