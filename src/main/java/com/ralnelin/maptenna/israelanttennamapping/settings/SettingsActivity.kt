package com.ralnelin.maptenna.israelanttennamapping.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * Hosts the settings fragment below a toolbar with an up button.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
            title = getString(R.string.NAV_settings)
        }

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.settings_container, SettingsFragment.newInstance())
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
