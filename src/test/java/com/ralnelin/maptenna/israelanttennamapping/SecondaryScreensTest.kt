/*
 * Covers the screens opened from the drawer. TermsActivity lists term titles with their
 * descriptions and shows a banner. VirtualOperatorsActivity lists the operators and opens each
 * one's page in MVNOWebviewActivity, which handles load progress and back navigation through
 * WebView history. SettingsFragment shows the version and handles the contact, radius and
 * other-apps preferences. Adapters are checked by creating and binding each view holder by hand,
 * and started intents are read back with nextStartedActivity.
 */
package com.ralnelin.maptenna.israelanttennamapping

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralnelin.maptenna.israelanttennamapping.R.string as S
import com.ralnelin.maptenna.israelanttennamapping.map.MapViewModel
import com.ralnelin.maptenna.israelanttennamapping.settings.SettingsActivity
import com.ralnelin.maptenna.israelanttennamapping.settings.SettingsFragment
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import com.ralnelin.maptenna.israelanttennamapping.terms.TermsActivity
import com.ralnelin.maptenna.israelanttennamapping.terms.TermsAdapter
import com.ralnelin.maptenna.israelanttennamapping.virtuals.MVNOWebviewActivity
import com.ralnelin.maptenna.israelanttennamapping.virtuals.OperatorAdapter
import com.ralnelin.maptenna.israelanttennamapping.virtuals.VirtualOperatorsActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecondaryScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun termsShowSixTermsInOrderAndBanner() {
        val a = buildActivity(TermsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        val ad = rv.adapter as TermsAdapter
        // Lists the expected title and description resources in order; the adapter must match both
        // the order and the count.
        val want = listOf(S.term_sliding_down to S.term_sliding_down_desc, S.term_point to S.term_point_desc,
            S.term_tiny_external_site to S.term_tiny_external_site_desc, S.term_tiny_internal_site to S.term_tiny_internal_site_desc,
            S.term_wireless_access_facility to S.term_wireless_access_facility_desc, S.term_mast to S.term_mast_desc)
        assertEquals(want.size, ad.itemCount)
        want.forEachIndexed { i, (t, d) ->
            val h = ad.createViewHolder(rv, 0).also { ad.bindViewHolder(it, i) }
            assertEquals(a.getString(t), h.title.text.toString())
            assertEquals(a.getString(d), h.description.text.toString())
        }
        // The AdView is the first child of its container; a non-null loaded request shows the
        // banner was asked to load.
        val banner = a.findViewById<RelativeLayout>(R.id.adViewContainer).getChildAt(0) as AdView
        assertNotNull(banner.loadedRequest)
    }

    @Test fun operatorTapLogsEventAndOpensItsPage() {
        val a = buildActivity(VirtualOperatorsActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        val ad = rv.adapter as OperatorAdapter
        // The ten operators in their expected list order, given as string resources.
        val names = listOf(S.mvno_rami_levi, S.mvno_019, S.mvno_we4g, S.mvno_select, S.mvno_you_phone,
            S.mvno_home_cellular, S.mvno_012, S.mvno_next, S.mvno_walla_mobile, S.mvno_sawa)
        assertEquals(10, ad.itemCount)
        val rows = names.indices.map { i -> ad.createViewHolder(rv, 0).also { ad.bindViewHolder(it, i) } }
        assertEquals(names.map { a.getString(it) }, rows.map { it.name.text.toString() })
        // Tapping the first row logs Open_MVNO_page with the operator's name as the MVNO attribute
        // and opens that operator's page.
        rows[0].itemView.performClick()
        val e = FirebaseAnalytics.getInstance(a).events.last()
        assertEquals("Open_MVNO_page", e.first)
        assertEquals(a.getString(S.mvno_rami_levi), e.second!!.getString("MVNO"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MVNOWebviewActivity::class.java.name, next.component!!.className)
        // The page activity receives the URL and the display name as the url and mvno extras.
        assertEquals(a.getString(S.mvno_rami_levi_url), next.getStringExtra("url"))
        assertEquals(a.getString(S.mvno_rami_levi), next.getStringExtra("mvno"))
    }

    @Test fun operatorPageLoadsUrlAndBackWalksHistory() {
        // These two extras are what MVNOWebviewActivity reads: the page to load and the toolbar
        // title.
        val i = Intent(app, MVNOWebviewActivity::class.java).putExtra("url", "https://op.example/").putExtra("mvno", "Op")
        val a = buildActivity(MVNOWebviewActivity::class.java, i).setup().get()
        assertEquals("Op", a.supportActionBar!!.title)
        val wv = a.findViewById<WebView>(R.id.webView)
        val sw = shadowOf(wv)
        assertEquals("https://op.example/", sw.lastLoadedUrl)
        val bar = a.findViewById<ProgressBar>(R.id.pageLoadProgressBar)
        // The progress bar shows while the page loads and is hidden in onPageFinished of the
        // activity's WebViewClient.
        assertEquals(View.VISIBLE, bar.visibility)
        sw.webViewClient.onPageFinished(wv, "https://op.example/")
        assertEquals(View.GONE, bar.visibility)
        // Two history entries let the WebView go back once.
        listOf("https://op.example/", "https://op.example/2").forEach(sw::pushEntryToHistory)
        // The first back press goes back in the WebView and keeps the activity open. The second,
        // with no history left, finishes the activity.
        a.onBackPressed()
        assertEquals(1, sw.goBackInvocations)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun settingsVersionContactRadiusAndOtherApps() {
        val a = buildActivity(SettingsActivity::class.java).setup().get()
        val f = a.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment
        fun p(k: Int) = f.findPreference<Preference>(a.getString(k))!!
        assertEquals("v1.0", p(S.PREFS_KEY_version).summary)

        val contact = p(S.PREFS_KEY_contact_developer)
        // Clicking the contact preference must start a chooser; this returns that intent.
        fun chooser(): Intent {
            contact.onPreferenceClickListener.onPreferenceClick(contact)
            return shadowOf(a).nextStartedActivity.also { assertEquals(Intent.ACTION_CHOOSER, it.action) }
        }
        val all = chooser()
        // With no mail app resolving, the chooser wraps a generic intent with no package and no
        // extra initial intents.
        assertNull(all.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
        assertNull(all.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))
        val probe = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@domain.com", null))
        // The app asks the package manager which apps handle a mailto SENDTO, so registering two
        // apps makes the chooser target them.
        for (pkg in listOf("mail.a", "mail.b")) shadowOf(a.packageManager).addResolveInfoForIntent(probe,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.M" } })
        val mail = chooser()
        val first = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The first mail app becomes the chooser's main ACTION_SEND target, and the rest go into
        // EXTRA_INITIAL_INTENTS.
        assertEquals(Intent.ACTION_SEND to "mail.a", first.action to first.`package`)
        assertArrayEquals(arrayOf("mail.b"), mail.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { (it as Intent).`package` }.toTypedArray())

        // A MapViewModel from the application factory observes the selection, to show that a
        // radius change reaches it.
        val vm = ViewModelProvider.AndroidViewModelFactory.getInstance(app).create(MapViewModel::class.java)
        var seen = 0
        vm.getSelection().observeForever { seen = it }
        val radius = p(S.PREFS_KEY_default_radius)
        // Returning true accepts the value "3", which is stored in Prefs and pushed to the
        // selection.
        assertTrue(radius.onPreferenceChangeListener.onPreferenceChange(radius, "3"))
        assertEquals(3 to 3, Prefs.defaultRadius to seen)
        // The summary is the base text plus a new line holding the radius in km.
        assertEquals(a.getString(S.PREFERENCES_default_radius_summery) + "\n(3 km)", radius.summary)

        val other = p(S.PREFS_KEY_other_apps)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"))
        shadowOf(a.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.B" } })
        // checkActivities makes startActivity throw ActivityNotFoundException when no activity
        // resolves the intent, so only registered handlers can be opened.
        shadowOf(app).checkActivities(true)
        // With only a browser resolving the https address, the web page is opened.
        other.onPreferenceClickListener.onPreferenceClick(other)
        assertEquals(web.data, shadowOf(a).nextStartedActivity.data)
        shadowOf(a.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=0000000000000000000")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "market"; name = "market.M" } })
        // Once a market handler is registered, the same click opens the market scheme instead.
        other.onPreferenceClickListener.onPreferenceClick(other)
        assertEquals("market", shadowOf(a).nextStartedActivity.data!!.scheme)
    }
}
