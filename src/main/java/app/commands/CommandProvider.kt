/*
 * Supplies a Command to callers through a single read-only property.
 */
package app.commands

import com.banking.core.commands.Command

interface CommandProvider {
  val command: Command
}
