// View accessors for layout activity_main, in place of the retired kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * Each read calls findViewById again, with nothing cached. If the activity's layout lacks the id,
 * the non-null type makes the getter throw NullPointerException at once.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.nav_view: NavigationView get() = findViewById(R.id.nav_view)
/**
 * The view with this id must be a FloatingActionButton, or the read fails with ClassCastException.
 */
val Activity.navigateToUserLocation: FloatingActionButton get() = findViewById(R.id.navigateToUserLocation)
val Activity.banner_container: LinearLayout get() = findViewById(R.id.banner_container)
