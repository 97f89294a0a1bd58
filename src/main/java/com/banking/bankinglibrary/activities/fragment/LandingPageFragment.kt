/*
 * Shows one navigation section as a landing page. The section key comes from the MENU_GROUP
 * argument, and NavigationManager resolves it to a SectionItem. The view shows the section's
 * description above a vertical list of its items. Views are bound in onActivityCreated, which
 * relies on onCreateView having already stored the inflated layout in rootView.
 */
package com.banking.bankinglibrary.activities.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.adapters.LandingPageAdapter
import com.banking.bankinglibrary.controller.BaseFragment
import com.banking.bankinglibrary.model.JSON.navigation.item.SectionItem
import com.banking.bankinglibrary.navigation.NavigationManager

//landing page showing a section's description
//and its items in a list
class LandingPageFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is assigned here because onActivityCreated later reads its child views from it.
        return inflater.inflate(R.layout.landing_page_fragment, container, false).also { rootView = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val menuGroup = requireArguments().getString("MENU_GROUP")

        //look up the section item of the menu group in the navigation data

        val folder = if (menuGroup != null) {NavigationManager.findItem(menuGroup)} else {null}

        val sectionItem = folder as SectionItem

        //populate view
        rootView.findViewById<TextView?>(R.id.landing_page_description)?.also {
            val description = sectionItem.getDescription()?.getString()
            // A null or empty description hides the text view with GONE, so it takes no space
            // instead of leaving a blank line.
            if (description.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = description
            }
        }


        //add the section's items to the list using adapter
        rootView.findViewById<View>(R.id.landing_page_recycler_view).also {

            (it as RecyclerView).layoutManager = LinearLayoutManager(activity)

            // The section's item ids are resolved to items in one NavigationManager call, and the
            // adapter receives that list.
            val adapter = LandingPageAdapter(
                NavigationManager.findItems(sectionItem.getItemIds())
            )

            it.adapter = adapter
        }

    }

}
