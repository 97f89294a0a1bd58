/*
 * Builds AppViewModel instances for ViewModelProvider and rejects any other class with
 * IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for AppViewModel
 */
internal class ViewModelFactory : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // isAssignableFrom also accepts supertypes of AppViewModel, returning an AppViewModel for
    // them.
    if (modelClass.isAssignableFrom(AppViewModel::class.java)) {
      return AppViewModel() as T
    }
    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
