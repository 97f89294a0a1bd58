/*
 * Shows the mobile cash welcome screen and uses the user's eligible checking accounts to pick the
 * next step. The view model, created in onCreate, exposes two LiveData streams that onViewCreated
 * observes through eligibleAccountsListener and createAccountListener; both listeners drive the
 * progress indicator. The eligible-account result goes to handleEligibleAccounts, which opens an
 * account selection screen, asks the view model to create an account, or shows an error. A created
 * account then replaces this screen with MobileCashAccountFragment, and the info menu item opens
 * MobileCashInfoFragment in the same container.
 */
package com.banking.bankinglibrary.activities.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import androidx.camera.core.e1_2
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import databinding.MobileCashWelcomeBinding
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.MobileCashActivity
import com.banking.bankinglibrary.arch.ResourceListener
import com.banking.bankinglibrary.arch.ResourceObserver
import com.banking.bankinglibrary.business.MobileCashWelcomeViewModel
import com.banking.bankinglibrary.components.IFSButton
import com.banking.bankinglibrary.components.IconWithHeaderAndSubHeaderView
import com.banking.bankinglibrary.controller.BankingBaseFragment
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashAccount
import com.banking.bankinglibrary.model.datacontainer.mobilecash.MobileCashEligibleAccount
import com.banking.bankinglibrary.tab.components.TextView

class MobileCashWelcomeFragment: BankingBaseFragment(){

    lateinit var viewModel: MobileCashWelcomeViewModel
    var binding: MobileCashWelcomeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the info icon
        // would not appear.
        setHasOptionsMenu(true)
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes for as long as the fragment lives.
        this.viewModel = ViewModelProvider(this).get(MobileCashWelcomeViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val icon: Drawable = e1_2.tintedDrawable(
            resources,
            requireContext(),
            R.drawable.icon_info_svg,
            R.color.action_bar_text_color
        )

        // Item id 1 is the value onOptionsItemSelected matches to open the info screen.
        val item = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.mobile_cash_welcome_info_icon))
            .setIcon(icon)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setContentDescription(item, getString(R.string.mobile_cash_welcome_info_icon))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            1 -> {
                // The container is this fragment's parent view, so the info fragment takes the
                // same slot; this call passes true where the account flows pass false.
                activityController().showFragment(
                    MobileCashInfoFragment(),
                    (requireView().parent as ViewGroup).id,
                    true
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.mobile_cash_welcome_fragment, container, false)

        // Every required child view must be present before the binding is created
        var id = R.id.mobileCashWelcomeBtnNext
        // id is updated before each lookup, so when a check fails it still holds the missing
        // view's id; for example, with the button present but the Step2 container absent, the
        // exception names mobileCashWelcomeStep2Container.
        val button = ViewBindings.findChildViewById<IFSButton>(view, id)
        if (button != null) {
            id = R.id.mobileCashWelcomeStep2Container
            if (ViewBindings.findChildViewById<IconWithHeaderAndSubHeaderView>(view, id) != null) {
                id = R.id.mobileCashWelcomeStep3Container
                if (ViewBindings.findChildViewById<IconWithHeaderAndSubHeaderView>(view, id) != null) {
                    id = R.id.mobileCashWelcomeStepContainer
                    if (ViewBindings.findChildViewById<IconWithHeaderAndSubHeaderView>(view, id) != null) {
                        id = R.id.mobileCashWelcomeTxtHeader
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val root = view as ScrollView
                            // Only the root ScrollView and the button are kept; the other views
                            // are checked for presence but not stored.
                            binding = MobileCashWelcomeBinding(root, button)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()

        // binding is null after this; onViewCreated dereferences it with !! and relies on
        // onCreateView having set it.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties both observers to the view, so they stop when the
        // view is destroyed and are added again if it is recreated.
        this.viewModel.eligibleAccounts.observe(viewLifecycleOwner, ResourceObserver<List<MobileCashEligibleAccount>>(eligibleAccountsListener))
        this.viewModel.createdAccounts.observe(viewLifecycleOwner, ResourceObserver<List<MobileCashAccount>>(createAccountListener))

        binding!!.btnNext.setOnClickListener(WelcomeClickListener(this, 4))
    }

    override fun onResume() {
        super.onResume()

        activityController().apply {
            // The back button is hidden when the screen was opened as a bottom navigation item; a
            // missing extra defaults to false, so the button shows.
            titleBar.setBackButtonVisible(!activityIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false))
            applyToolbarState(currentToolbarState())
        }
    }

    val eligibleAccountsListener: ResourceListener<List<MobileCashEligibleAccount>> = object: ResourceListener<List<MobileCashEligibleAccount>>{
        override fun onLoadingChanged(isBusy: Boolean) {
            when(isBusy){
                true -> this@MobileCashWelcomeFragment.showProgress()
                else -> this@MobileCashWelcomeFragment.hideProgress()
            }
        }

        override fun onFailure(error: Throwable) {
            // A failure is treated as having no eligible accounts, so handleEligibleAccounts shows
            // the no-eligible-account error.
            this@MobileCashWelcomeFragment.handleEligibleAccounts(listOf())
        }

        override fun onError(error: Throwable) {
            // The as cast throws ClassCastException if the host is some other activity; a null
            // host reaches the explicit IllegalStateException below.
            val activity: MobileCashActivity? = this@MobileCashWelcomeFragment.activity as MobileCashActivity?

            if(activity == null){
                throw IllegalStateException("activity is null when it was not expected to be.")
            }

            activity.showError(R.string.mobile_cash_welcome_error_loading_eligible_accounts, error)
        }

        override fun onSuccess(data: List<MobileCashEligibleAccount>) {
            this@MobileCashWelcomeFragment.handleEligibleAccounts(data)
        }
    }

    val createAccountListener: ResourceListener<List<MobileCashAccount>> = object: ResourceListener<List<MobileCashAccount>>{
        override fun onLoadingChanged(isBusy: Boolean) {
            when(isBusy){
                true -> this@MobileCashWelcomeFragment.showProgress()
                else -> this@MobileCashWelcomeFragment.hideProgress()
            }
        }

        // Failures in account creation show no message here, unlike errors, which go through
        // MobileCashActivity.showError.
        override fun onFailure(error: Throwable) {

        }

        override fun onError(error: Throwable) {
            val activity: MobileCashActivity? = this@MobileCashWelcomeFragment.activity as MobileCashActivity?

            if(activity == null){
                throw IllegalStateException("activity is null when it was not expected to be.")
            }

            activity.showError(R.string.mobile_cash_welcome_error_unable_to_create_new_mobile_cash_account, error)
        }

        override fun onSuccess(data: List<MobileCashAccount>) {
            // first() throws NoSuchElementException on an empty list, so a successful result must
            // hold at least one account.
            val newAccount: MobileCashAccount = data.first()

            // The new account's screen takes this fragment's container slot.
            this@MobileCashWelcomeFragment.activityController()
                .showFragment(
                    MobileCashAccountFragment.newInstance(newAccount),
                    (this@MobileCashWelcomeFragment.requireView().parent as ViewGroup).id,
                    false
                )
        }
    }

    /**
     * Branches on the account count. With 3 accounts the user picks one on
     * MobileCashSelectAccountFragment. With exactly 1, the account is created directly and the
     * result arrives through createAccountListener. With 0, an error is shown.
     */
    fun handleEligibleAccounts(accounts: List<MobileCashEligibleAccount>){
        when {
            accounts.count() > 1 -> {
                val mobileCashSelectAccountFragment = MobileCashSelectAccountFragment()

                mobileCashSelectAccountFragment.arguments = Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList accepts
                    // only that type.
                    putParcelableArrayList("eligibleCheckingAccounts", arrayListOf(*accounts.toTypedArray()))
                }

                activityController().showFragment(
                    mobileCashSelectAccountFragment,
                    (requireView().parent as ViewGroup).id,
                    false
                )
            }
            accounts.count() == 1 -> {
                viewModel.createAccount(accounts.first())
            }
            else -> this@MobileCashWelcomeFragment.showError(R.string.mobile_cash_welcome_error_no_eligible_checking_account)
        }
    }
}
