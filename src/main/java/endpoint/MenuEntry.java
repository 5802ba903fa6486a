package endpoint;

/** A menu entry that a module registers on an endpoint; action runs when it is chosen. */
public class MenuEntry {
    public final MenuAction action;

    public MenuEntry(MenuAction action) {
        this.action = action;
    }
}
