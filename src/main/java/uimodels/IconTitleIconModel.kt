package uimodels

/** The model of an icon-title-icon row; the right icon toggles whether the row's account is a favorite. */
class IconTitleIconModel(var isFavorite: Boolean)
