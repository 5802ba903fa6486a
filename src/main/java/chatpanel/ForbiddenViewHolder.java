/*
 * Builds the chat input panel's notice views in code and toggles them: forbidden, banned, the
 * flame count text and its tip. The constructor makes all four and hides every one;
 * updateForbiddenView and showBannedView show them, resetViews hides the forbidden and banned ones
 * again, and setFlameSecond keeps flameSecond and the text of flameView in step.
 */
package chatpanel;

import android.view.View;
import android.widget.TextView;

import com.chat.uikit.R;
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
        forbiddenView = notice(R.string.chat_forbidden);
        bannedView = notice(R.string.chat_banned);
        flameView = new TextView(chatContext);
        flameTipView = notice(R.string.chat_flame_tip);
        // Hidden until a refresh of the channel says otherwise.
        resetViews();
        flameView.setVisibility(View.GONE);
        flameTipView.setVisibility(View.GONE);
    }

    private TextView notice(int text) {
        TextView view = new TextView(chatContext);
        view.setText(text);
        return view;
    }

    public void resetViews() {
        forbiddenView.setVisibility(View.GONE);
        bannedView.setVisibility(View.GONE);
    }

    /** Only a group is muted as a whole. */
    public void updateForbiddenView(boolean isGroup, boolean forbidden) {
        // For example isGroup false with forbidden true still gives GONE.
        forbiddenView.setVisibility(isGroup && forbidden ? View.VISIBLE : View.GONE);
    }

    public void showBannedView() {
        // Within this class only resetViews hides it again.
        bannedView.setVisibility(View.VISIBLE);
    }

    public void setFlameSecond(int flameSecond) {
        this.flameSecond = flameSecond;
        // The number is shown as is, so 30 displays as "30".
        flameView.setText(String.valueOf(flameSecond));
    }
}
