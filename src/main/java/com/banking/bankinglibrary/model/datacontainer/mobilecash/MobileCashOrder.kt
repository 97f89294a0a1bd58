package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A withdrawal ordered from a mobile-cash account. */
class MobileCashOrder
