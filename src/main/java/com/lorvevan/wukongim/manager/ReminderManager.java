/*
 * Holds reminders in a concurrent map keyed by reminder id and answers per-channel lookups by
 * scanning every value.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKReminder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The reminders (mentions and the like) of each channel, keyed by reminder id. */
public class ReminderManager {
    private final Map<Long, WKReminder> reminders = new ConcurrentHashMap<>();

    public List<WKReminder> getReminders(String channelID, byte channelType) {
        List<WKReminder> list = new ArrayList<>();
        // The order follows the map's iteration and is not fixed; stored reminders need a non-null
        // channelID.
        for (WKReminder reminder : reminders.values()) {
            if (reminder.channelType == channelType && reminder.channelID.equals(channelID)) {
                list.add(reminder);
            }
        }
        return list;
    }

    public void saveOrUpdateReminders(List<WKReminder> list) {
        // A reminder with an id already stored replaces the earlier one.
        for (WKReminder reminder : list) {
            reminders.put(reminder.reminderID, reminder);
        }
    }
}
