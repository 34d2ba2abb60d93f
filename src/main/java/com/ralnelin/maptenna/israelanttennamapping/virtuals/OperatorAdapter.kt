/*
 * Binds a fixed list of VirtualOperator to rows inflated from row_virtual_operator. Each holder
 * finds its three views once, and each bind fills them and sets the row's click listener.
 */
package com.ralnelin.maptenna.israelanttennamapping.virtuals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnelin.maptenna.israelanttennamapping.R

/**
 * One row per operator with its logo, name and parent network. A row tap hands the operator to the
 * listener.
 */
class OperatorAdapter(private val operators: List<VirtualOperator>,
                      private val listener: MVNOClickListener) : RecyclerView.Adapter<OperatorAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each !! throws at holder creation if row_virtual_operator lacks that id.
         */
        val logo: ImageView = view.findViewById<ImageView>(R.id.operator_logo)!!
        val name: TextView = view.findViewById<TextView>(R.id.operator_name)!!
        val parent: TextView = view.findViewById<TextView>(R.id.operator_parent)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_virtual_operator, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val operator = operators[position]
        holder.logo.setImageResource(operator.image)
        holder.name.text = operator.name
        holder.parent.text = operator.parent
        // This is set on every bind, so a recycled row drops its earlier listener and a tap
        // reports the operator now shown.
        holder.itemView.setOnClickListener { listener.itemSelected(operator) }
    }

    override fun getItemCount(): Int = operators.size
}
