package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** The state of a mobile-cash order, by which orders are listed. */
enum class MobileCashOrderStatus
