package conversation;

import android.view.View;

/** The chat's input panel, whose view shows notices such as a muted group. */
public class ChatPanel {
    public View panelView;
}
