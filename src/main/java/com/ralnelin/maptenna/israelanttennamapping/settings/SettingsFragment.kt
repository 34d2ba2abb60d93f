/*
 * Screen of app preferences loaded from an XML resource. It shows the app version, opens an email
 * to the developer, stores the default search radius and links to the developer's other store
 * apps. All listeners are attached in onCreatePreferencesFix, and each returns true so the
 * preference library accepts the action or new value. The radius summary is set once at creation
 * and again whenever the value changes, using a shared helper that maps the stored number to a
 * display label. The email action goes through a chooser built to list only apps that answer a
 * mailto request.
 */
package com.ralnelin.maptenna.israelanttennamapping.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import com.ralnelin.maptenna.israelanttennamapping.R
import com.ralnelin.maptenna.israelanttennamapping.map.MapViewModel
import com.ralnelin.maptenna.israelanttennamapping.storage.prefs.Prefs
import com.ralnelin.maptenna.israelanttennamapping.utils.AppInfo
import com.takisoft.preferencex.PreferenceFragmentCompat
import java.util.Stack

class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        fun newInstance(): SettingsFragment = SettingsFragment()
    }

    private lateinit var mViewModel: MapViewModel

    override fun onCreatePreferencesFix(savedInstanceState: Bundle?, rootKey: String?) {

        addPreferencesFromResource(R.xml.fragment_preferences)

        // AndroidViewModelFactory.create builds a fresh MapViewModel directly. It is not fetched
        // through a ViewModelProvider, so it is not shared with the activity's instance.
        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application).create(MapViewModel::class.java)

        // Each findPreference result is forced with !!, so every key used here must exist in
        // fragment_preferences or the screen throws on creation.
        val versionPreference = findPreference<Preference>(getString(R.string.PREFS_KEY_version))!!
        versionPreference.summary = "v" + AppInfo.getVersionName(activity!!.applicationContext)

        findPreference<Preference>(getString(R.string.PREFS_KEY_contact_developer))!!.setOnPreferenceClickListener {

            // The body starts with a greeting string, then blank lines and a separator, then the
            // app version and device details.
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "*/*"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(getString(R.string.support_email_address)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_email_title))
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "${getString(R.string.i_wanted_to_say)}"
                    + "\n\n\n\n\n\n------------------------------------------\n"
                    + "App Version: v" + AppInfo.getVersionName(activity!!.applicationContext) + AppInfo.getDeviceInfo())
            startActivity(createEmailOnlyChooserIntent(emailIntent, "Send via email"))

            true
        }

        val defaultRadiusPreference = findPreference<Preference>(getString(R.string.PREFS_KEY_default_radius))!!
        // The preference delivers its new value as a String. It is parsed to an Int before
        // storing, and a non-numeric value would throw NumberFormatException.
        defaultRadiusPreference.setOnPreferenceChangeListener { preference, newValue ->

            Prefs.defaultRadius = Integer.parseInt(newValue as String)
            val defaultRadius = Prefs.defaultRadius
            setDefaultRadiusSummary(defaultRadius, preference)

            true
        }

        findPreference<Preference>(getString(R.string.PREFS_KEY_other_apps))!!.setOnPreferenceClickListener {
            openOtherApps()
            true
        }


        // The change listener only fires on edits, so the summary for the current stored value is
        // set here when the screen opens.
        val defaultRadius = Prefs.defaultRadius
        setDefaultRadiusSummary(defaultRadius, defaultRadiusPreference)
    }

    /**
     * The stored radius is used as a 1-based index into radius_entries. For example, radius 3
     * shows entriesArray[2]. A value of 0 or larger than the array size throws.
     */
    private fun setDefaultRadiusSummary(defaultRadius: Int, preference: Preference) {
        val entriesArray = resources.getStringArray(R.array.radius_entries)
        val radiusString = entriesArray[defaultRadius - 1]
        val summery = "${getString(R.string.PREFERENCES_default_radius_summery)}\n($radiusString)"
        preference.summary = summery

    }

    /**
     * The store app link is tried first. If no activity handles the market scheme, the same
     * developer page opens as a web URL. That fallback also throws if nothing can open it.
     */
    private fun openOtherApps() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=0000000000000000000")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")))
        }
    }

    /**
     * Limits the choice list in an Android Intent so that email intents only target email apps.
     *
     * This solution lacks:
     *
     * 1) Providing mailto: parameters when creating intent (like passing body/subjects as parts of the intent). These will then have to be set manually by the selected e-mail application.
     * 2) A check to assure that selected app is a valid e-mail application.
     *
     */
    private fun createEmailOnlyChooserIntent(source: Intent,
                                             chooserTitle: CharSequence): Intent {
        // Every activity that answers a mailto SENDTO probe gets its own copy of the source
        // intent, pinned to that app's package. Extras and type are kept, but the delivery target
        // is restricted.
        val intents = Stack<Intent>()
        // The address in this probe only serves to find mail handlers. It is never placed on the
        // intents that are actually sent.
        val i = Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "info@domain.com", null))
        val activities = activity!!.packageManager.queryIntentActivities(i, 0)

        for (ri in activities) {
            val target = Intent(source)
            target.`package` = ri.activityInfo.packageName
            intents.add(target)
        }

        // The first copy becomes the chooser's main target and the rest go in as initial intents,
        // so every mail app is listed. If no mail app exists, an ordinary chooser over the source
        // intent is returned instead.
        if (!intents.isEmpty()) {
            val chooserIntent = Intent.createChooser(
                    intents.removeAt(0), chooserTitle)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toTypedArray<Parcelable>())
            return chooserIntent
        } else {
            return Intent.createChooser(source, chooserTitle)
        }
    }


}
