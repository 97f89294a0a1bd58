package app.launch;

/**
 * The base of the app's button menus (the log-in screen's among them).
 */
public abstract class MenuBase {
}
