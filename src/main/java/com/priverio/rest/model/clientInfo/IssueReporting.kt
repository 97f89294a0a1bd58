/*
 * Holds two mutable issue-reporting display flags, both off by default.
 */
package com.priverio.rest.model.clientInfo

data class IssueReporting(
        var showAdditionalFeedback: Boolean = false,
        var showIssueReporting: Boolean = false
)
