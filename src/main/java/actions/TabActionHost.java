/*
 * Holds the tab screen it was created for and adds no behavior.
 */
package actions;

import com.chat.uikit.TabActivity;

public final class TabActionHost {
    public final TabActivity owner;

    public TabActionHost(TabActivity owner) {
        this.owner = owner;
    }
}
