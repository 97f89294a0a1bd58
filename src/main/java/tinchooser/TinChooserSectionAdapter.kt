package tinchooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount

/**
 * The TIN sheet's list: a section per TIN, titled with its location name, that expands to the TIN's accounts.
 * Tapping a title expands or collapses its section; tapping an account picks its TIN. The sheet also passes its
 * direction (100 from, 101 to) and its account listener, which the list does not use.
 */
class TinChooserSectionAdapter(
    tinAccounts: List<TINAccount>,
    direction: Int,
    val onTinSelected: (TINAccount) -> Unit,
    accountListener: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Section(val title: String?, val tin: TINAccount)

    class ExpandableList(val groups: List<Section>) {
        val expanded = BooleanArray(groups.size)
    }

    val expandableList = ExpandableList(tinAccounts.map { Section(it.locationName, it) })

    /** The rows shown: each section's title (account null) and, when it is expanded, its accounts. */
    private var rows = visibleRows()

    fun isGroupExpanded(section: Section): Boolean = expandableList.expanded[expandableList.groups.indexOf(section)]

    fun toggleGroup(section: Section) {
        val index = expandableList.groups.indexOf(section)
        expandableList.expanded[index] = !expandableList.expanded[index]
        rows = visibleRows()
        notifyDataSetChanged()
    }

    private fun visibleRows(): List<Pair<Section, Account?>> = expandableList.groups.flatMap { section ->
        listOf<Pair<Section, Account?>>(section to null) +
            if (isGroupExpanded(section)) section.tin.accounts.map { section to it } else emptyList()
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tin_account_list_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, account) = rows[position]
        val nameView = holder.itemView.findViewById<TextView>(R.id.tin_account_name)!!
        nameView.text = account?.name ?: section.title
        nameView.setOnClickListener(View.OnClickListener {
            if (account == null) toggleGroup(section) else onTinSelected(section.tin)
        })
    }
}
