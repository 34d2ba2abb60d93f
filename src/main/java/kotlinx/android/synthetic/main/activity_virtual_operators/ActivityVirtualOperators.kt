// View accessors for layout activity_virtual_operators, in place of the retired kotlin-android-extensions plugin.
package kotlinx.android.synthetic.main.activity_virtual_operators

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralnelin.maptenna.israelanttennamapping.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.adViewContainer: RelativeLayout get() = findViewById(R.id.adViewContainer)
