package com.ralnelin.maptenna.israelanttennamapping.terms

/**
 * One glossary entry: the term and its description.
 */
data class TermItem(val title: String, val description: String)
