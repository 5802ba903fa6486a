package message;

import static org.junit.Assert.assertEquals;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKReminder;

import java.util.Arrays;

import org.junit.Test;

public class MsgModelTest {
    @Test
    public void clearingMentionsMarksOnlyThatChannelsRemindersDone() {
        WKReminder mine = new WKReminder();
        mine.reminderID = 901;
        mine.channelID = "mention-c1";
        WKReminder other = new WKReminder();
        other.reminderID = 902;
        other.channelID = "mention-c2";
        WKIM.getInstance().getReminderManager().saveOrUpdateReminders(Arrays.asList(mine, other));

        MsgModelHolder.INSTANCE.clearMention("mention-c1", (byte) 0);

        assertEquals(1, mine.done);
        assertEquals(0, other.done);
    }
}
