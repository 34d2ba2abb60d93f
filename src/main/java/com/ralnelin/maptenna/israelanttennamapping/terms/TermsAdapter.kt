/*
 * Binds a fixed TermItem list to rows inflated from row_term. Each holder looks up its title and
 * description views once, and each bind only sets their text.
 */
package com.ralnelin.maptenna.israelanttennamapping.terms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * Shows each term with its description, one row per item, in list order.
 */
class TermsAdapter(private val list: List<TermItem>) : RecyclerView.Adapter<TermsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws when row_term lacks the id, so the failure shows at holder creation rather
         * than at bind.
         */
        val title: TextView = view.findViewById<TextView>(R.id.term_title)!!
        val description: TextView = view.findViewById<TextView>(R.id.term_description)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params and leaves
        // adding the view to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_term, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView passes positions from 0 until getItemCount, so the index stays in range
        // while list is unchanged.
        val item = list[position]
        holder.title.text = item.title
        holder.description.text = item.description
    }

    override fun getItemCount(): Int = list.size
}
