/*
 * Shows each drawable resource ID in the array as an image in a spinner, with the closed view and
 * the dropdown rows built by one shared method.
 */
package com.valnobex.gleam.core.adapters

import android.content.Context
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.valnobex.gleam.R

class GLImageArrayAdapter(context: Context, val images : Array<Int>) :
        ArrayAdapter<Int> (context, android.R.layout.simple_spinner_item, images) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? =  getImageView(position, convertView, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? = getImageView(position, convertView, parent)

    private fun getImageView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled view when given, otherwise inflates a new one unattached to parent;
        // the cast expects the layout's root to be an ImageView.
        val imageView : ImageView = convertView as ImageView? ?:
                LayoutInflater.from(context).inflate(R.layout.gl_dropdown_imageview, parent, false) as ImageView
        // The position indexes images directly, so each entry must be a valid drawable ID.
        imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                        context.resources, images[position], null))

        return imageView
    }
}
