/*
 * Holds the channel being renamed in a public field, with no renaming logic here.
 */
package com.chat.uikit.group;

import com.chat.base.base.WKBaseActivity;
import com.lorvevan.wukongim.entity.WKChannel;

/** Renames a group. */
public class UpdateGroupNameActivity extends WKBaseActivity {
    public WKChannel channel;
}
