package chatpanel;

import android.view.View;
import android.widget.TextView;

import com.chat.uikit.chat.ChatActivity;

/** The chat input panel's notices: muted, banned, and burn after reading. */
public class ForbiddenViewHolder {
    public final ChatActivity chatContext;
    public final View forbiddenView;
    public final View bannedView;
    public final TextView flameView;
    public final View flameTipView;
    public int flame;
    public int flameSecond;

    public ForbiddenViewHolder(ChatActivity chatContext) {
        this.chatContext = chatContext;
        forbiddenView = new View(chatContext);
        bannedView = new View(chatContext);
        flameView = new TextView(chatContext);
        flameTipView = new View(chatContext);
    }

    public void resetViews() {
        forbiddenView.setVisibility(View.GONE);
        bannedView.setVisibility(View.GONE);
    }

    /** Only a group is muted as a whole. */
    public void updateForbiddenView(boolean isGroup, boolean forbidden) {
        forbiddenView.setVisibility(isGroup && forbidden ? View.VISIBLE : View.GONE);
    }

    public void showBannedView() {
        bannedView.setVisibility(View.VISIBLE);
    }

    public void setFlameSecond(int flameSecond) {
        this.flameSecond = flameSecond;
        flameView.setText(String.valueOf(flameSecond));
    }
}
