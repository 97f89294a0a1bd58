package com.banking.bankinglibrary.model.datacontainer.mobilecash

/** A withdrawal to be ordered. */
class NewMobileCashOrder
