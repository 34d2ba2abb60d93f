package com.ralnelin.maptenna.israelanttennamapping.virtuals

/**
 * A virtual operator: its name, the network it runs on, its logo (a drawable id) and its site.
 */
data class VirtualOperator(val name: String, val parent: String, val image: Int, val url: String)
