/*
 * Formats to a fixed number of decimals in the default locale, e.g. 3.14159.format(2) gives
 * "3.14".
 */
package com.ralnelin.maptenna.israelanttennamapping.format

fun Double.format(digits: Int) = "%.${digits}f".format(this)

fun Float.format(digits: Int) = "%.${digits}f".format(this)
