package com.banking.core.models.response

/** An action that the home page's account widgets and utility cards offer; tapping one hands it to the screen. */
class ActionModel
