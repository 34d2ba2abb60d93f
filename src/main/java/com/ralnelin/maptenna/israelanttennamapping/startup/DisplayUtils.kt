/*
 * Converts density-independent pixels to pixels: 10 dp at density 2.0 gives 20.
 */
package com.ralnelin.maptenna.israelanttennamapping.startup

import android.content.Context

object DisplayUtils {

    fun toPixels(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
