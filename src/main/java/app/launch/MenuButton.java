package app.launch;

/**
 * A menu button: its icon, its label (a string resource) and the navigation action it starts.
 */
public final class MenuButton {
    public final int iconId;
    public final int labelId;
    public final int actionId;

    public MenuButton(int iconId, int labelId, int actionId) {
        this.iconId = iconId;
        this.labelId = labelId;
        this.actionId = actionId;
    }
}
