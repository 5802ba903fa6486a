package com.lorvevan.wukongim.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.Arrays;

import org.junit.Test;

public class ImManagersTest {
    private static WKUIConversationMsg conversation(String id, byte type) {
        WKUIConversationMsg c = new WKUIConversationMsg();
        c.channelID = id;
        c.channelType = type;
        c.unreadCount = 3;
        return c;
    }

    private static WKReminder reminder(long id, String channelID) {
        WKReminder r = new WKReminder();
        r.reminderID = id;
        r.channelID = channelID;
        r.channelType = 1;
        return r;
    }

    @Test
    public void unreadAndDeletionTouchOnlyTheChannelWithThatIdAndType() {
        ConversationManager manager = new ConversationManager();
        WKUIConversationMsg c1 = conversation("c1", (byte) 1);
        WKUIConversationMsg group = conversation("c1", (byte) 2);
        manager.conversations.addAll(Arrays.asList(c1, group));

        manager.updateRedDot("c1", (byte) 1, 0);
        assertEquals(0, c1.unreadCount);
        assertEquals(3, group.unreadCount);

        assertTrue(manager.deleteWitchChannel("c1", (byte) 1));
        assertFalse(manager.deleteWitchChannel("c1", (byte) 1));
        assertEquals(Arrays.asList(group), manager.conversations);
    }

    @Test
    public void remindersAreKeptPerChannelAndReplacedById() {
        ReminderManager manager = new ReminderManager();
        manager.saveOrUpdateReminders(Arrays.asList(reminder(1, "c1"), reminder(2, "c1"), reminder(3, "c2")));
        WKReminder done = reminder(2, "c1");
        done.done = 1;
        manager.saveOrUpdateReminders(Arrays.asList(done));

        assertEquals(2, manager.getReminders("c1", (byte) 1).size());
        assertTrue(manager.getReminders("c1", (byte) 1).contains(done));
        assertTrue(manager.getReminders("c1", (byte) 2).isEmpty());
    }

    @Test
    public void aSentMessageIsStoredAsSendingWithItsOptionsUntilItsChannelIsCleared() {
        MsgManager manager = new MsgManager();
        WKSendOptions options = new WKSendOptions();
        options.setting.receipt = 1;
        WKMessageContent content = new WKMessageContent();
        manager.sendWithOptions(content, new WKChannel("c1", (byte) 1), options);
        manager.sendWithOptions(content, new WKChannel("c2", (byte) 1), new WKSendOptions());

        WKMsg msg = manager.messages.get(0);
        assertEquals("c1", msg.channelID);
        assertSame(content, msg.baseContentMsgModel);
        assertEquals(1, msg.setting.receipt);
        assertEquals(WKMsg.STATUS_SENDING, msg.status);

        manager.clearWithChannel("c1", (byte) 1);
        assertEquals(1, manager.messages.size());
        assertEquals("c2", manager.messages.get(0).channelID);
    }

    @Test
    public void renamingKeepsAnUnknownChannelUnderItsNewName() {
        ChannelManager manager = new ChannelManager();
        WKChannel known = new WKChannel("g1", (byte) 2);
        manager.saveOrUpdateChannel(known);
        manager.updateName("g1", (byte) 2, "Team");
        manager.updateName("g2", (byte) 2, "Other");

        assertEquals("Team", known.channelName);
        assertEquals("Other", manager.getChannel("g2", (byte) 2).channelName);
    }
}
