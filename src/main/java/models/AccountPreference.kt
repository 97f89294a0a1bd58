package models

/**
 * One account's preferences as the user-account-preferences endpoint lists them: the account's name, the
 * nickname shown in its place (none when empty), whether it is shown, and its place in the list.
 */
data class AccountPreference(
    val accountId: String,
    val name: String,
    val nickname: String = "",
    val visible: Boolean = true,
    val sortOrder: Int = 0,
)
