package com.banking.bankinglibrary.adapters

/** A tabbed pager's tabs, in order: each tab is named by its item's title. */
class PagerTabItems(val tabs: List<PagerTabItem?>)
