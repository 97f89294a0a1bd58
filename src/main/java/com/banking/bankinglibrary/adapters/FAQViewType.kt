package com.banking.bankinglibrary.adapters

/** The rows of the FAQ list: a section's header, or a question with its answer. */
enum class FAQViewType(val value: Int) {
    HEADER(0),
    FAQ(1)
}
