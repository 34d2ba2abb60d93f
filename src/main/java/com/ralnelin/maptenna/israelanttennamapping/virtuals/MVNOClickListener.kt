/*
 * Declares the callback used to report which virtual operator was tapped.
 */
package com.ralnelin.maptenna.israelanttennamapping.virtuals

interface MVNOClickListener {
    fun itemSelected(operator : VirtualOperator)
}
