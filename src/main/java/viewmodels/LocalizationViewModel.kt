package viewmodels

/** The page's texts: its title. */
data class LocalizationViewModel(val pageName: String)
