/*
 * A process-wide holder with one instance of each IM manager, reached through getInstance(). The
 * single WKIM object is built when the class loads, and its field initializers build all seven
 * managers. Each getter therefore returns the same object for the life of the process.
 * WKUIConversationMsg uses this path to look up channels it does not hold itself.
 */
package com.lorvevan.wukongim;

import com.lorvevan.wukongim.manager.CMDManager;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.ChannelMembersManager;
import com.lorvevan.wukongim.manager.ConversationManager;
import com.lorvevan.wukongim.manager.MsgManager;
import com.lorvevan.wukongim.manager.ReminderManager;
import com.lorvevan.wukongim.manager.RobotManager;

public class WKIM {
    /**
     * Built during class initialization, so getInstance() never returns null and needs no locking.
     */
    private static final WKIM instance = new WKIM();
    /**
     * ChannelManager keeps channels only in memory, so they last as long as this instance.
     */
    private final ChannelManager channelManager = new ChannelManager();
    private final ChannelMembersManager channelMembersManager = new ChannelMembersManager();
    private final ConversationManager conversationManager = new ConversationManager();
    private final MsgManager msgManager = new MsgManager();
    private final ReminderManager reminderManager = new ReminderManager();
    /**
     * CMDManager keeps its key in PreferencesStore rather than in this object, so the key outlives
     * the instance.
     */
    private final CMDManager cmdManager = new CMDManager();
    private final RobotManager robotManager = new RobotManager();

    public static WKIM getInstance() {
        return instance;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public ChannelMembersManager getChannelMembersManager() {
        return channelMembersManager;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ReminderManager getReminderManager() {
        return reminderManager;
    }

    public CMDManager getCMDManager() {
        return cmdManager;
    }

    public RobotManager getRobotManager() {
        return robotManager;
    }
}
