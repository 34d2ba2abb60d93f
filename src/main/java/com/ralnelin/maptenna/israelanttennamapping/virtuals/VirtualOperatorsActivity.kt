/*
 * Shows a list of virtual operators under a toolbar, with a banner ad above or beside it. onCreate
 * inflates the layout, adds the ad, sets up the toolbar, and builds a fixed list of ten
 * VirtualOperator entries for OperatorAdapter. A tap on an entry goes through an
 * MVNOClickListener, which logs an analytics event and opens MVNOWebviewActivity for that
 * operator. The banner is kept in a field so that onDestroy can destroy it.
 */
package com.ralnelin.maptenna.israelanttennamapping.virtuals

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnelin.maptenna.israelanttennamapping.R
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsAttribute
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsEvent
import com.ralnelin.maptenna.israelanttennamapping.analytics.AnalyticsProvider
import com.ralnelin.maptenna.israelanttennamapping.utils.AdsProvider
import com.google.android.gms.ads.AdView
import kotlinx.android.synthetic.main.activity_virtual_operators.*

class VirtualOperatorsActivity : AppCompatActivity() {

    // Stays null until loadAds runs, and onDestroy reads it to release the banner.
    private var mAdView: AdView? = null
    private lateinit var viewManager: RecyclerView.LayoutManager
    // Both lateinit fields are set in onCreate, and reading either one before that throws
    // UninitializedPropertyAccessException.
    private lateinit var viewAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before loadAds and before the synthetic toolbar, recyclerView and
        // adViewContainer references, because those views only exist once this layout is inflated.
        setContentView(R.layout.activity_virtual_operators)
        loadAds()

        setSupportActionBar(toolbar)
        // The let block runs only when setSupportActionBar has produced an action bar, so a null
        // one is skipped.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = getString(R.string.NAV_virtual_providers)
        }

        viewManager = LinearLayoutManager(this)
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's items change,
        // which suits a list that never grows here.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = viewManager

        // Every entry is built from three string resources and one drawable, and listOf gives a
        // read-only list that reaches the adapter in this order.
        val operators = listOf(
            VirtualOperator(
                getString(R.string.mvno_rami_levi),
                getString(R.string.mvno_parent_pelephone),
                R.drawable.ic_rami_levi,
                getString(R.string.mvno_rami_levi_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_019),
                getString(R.string.mvno_parent_partner),
                R.drawable.ic_talzar,
                getString(R.string.mvno_019_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_we4g),
                getString(R.string.mvno_parent_cellcom_and_golan),
                R.drawable.ic_we4g,
                getString(R.string.mvno_we4g_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_select),
                getString(R.string.mvno_parent_pelephone),
                R.drawable.ic_cellact,
                getString(R.string.mvno_select_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_you_phone),
                getString(R.string.mvno_parent_pelephone),
                R.drawable.ic_you_phone,
                getString(R.string.mvno_you_phone_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_home_cellular),
                getString(R.string.mvno_parent_cellcom),
                R.drawable.ic_home_cellular,
                getString(R.string.mvno_home_cellular_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_012),
                getString(R.string.mvno_parent_partner),
                R.drawable.ic_012_mobile,
                getString(R.string.mvno_012_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_next),
                getString(R.string.mvno_parent_hot),
                R.drawable.ic_nextmobile,
                getString(R.string.mvno_next_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_walla_mobile),
                getString(R.string.mvno_parent_hot),
                R.drawable.ic_walla_mobile,
                getString(R.string.mvno_walla_mobile_url)
            ),

            VirtualOperator(
                getString(R.string.mvno_sawa),
                getString(R.string.mvno_parent_pelephone),
                R.drawable.ic_sawa,
                getString(R.string.mvno_sawa_url)
            )
        )

        // Logs the selection and opens the operator's page
        val mvnoListener = object : MVNOClickListener {
            // The event carries operator.name under the MVNO attribute, so each logged open can be
            // told apart by operator.
            override fun itemSelected(operator: VirtualOperator) {
                AnalyticsProvider
                    .getInstance()
                    .addEvent(
                        AnalyticsEvent.Open_MVNO_page, mapOf(
                            Pair(AnalyticsAttribute.MVNO, operator.name)
                        )
                    )
                // The qualified this is needed because a bare this here would be the anonymous
                // listener, not the activity that serves as Context.
                MVNOWebviewActivity.startWithUrl(this@VirtualOperatorsActivity, operator)
            }
        }

        // The adapter receives both the operator list and the listener, which links taps back to
        // itemSelected above.
        viewAdapter = OperatorAdapter(operators, mvnoListener)
        recyclerView.adapter = viewAdapter
    }

    private fun loadAds() {
        // AdsProvider creates the banner, and it is placed into adViewContainer from the inflated
        // layout.
        mAdView = AdsProvider.getAdmobBanner(this)
        adViewContainer.addView(mAdView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The let block skips destroy when no banner was created, for example if loadAds never
        // assigned mAdView.
        mAdView?.let {
            it.destroy()
        }
    }
}
