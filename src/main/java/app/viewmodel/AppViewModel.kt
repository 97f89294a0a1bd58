package app.viewmodel

import androidx.lifecycle.ViewModel

/** The app's view model that ViewModelFactory makes. */
internal class AppViewModel : ViewModel()
