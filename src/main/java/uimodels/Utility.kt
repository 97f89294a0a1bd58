package uimodels

/** One utility action offered as a link or card (the action handed to the screen's action listener when tapped). */
class Utility
