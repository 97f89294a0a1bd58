/*
 * Supplies a BankingApi session to callers through a single read-only property.
 */
package app.commands

import app.network.BankingApi

interface SessionProvider {
  val session: BankingApi
}
