package com.lorvevan.wukongim.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import org.junit.Test;

public class WKConnectionTest {
    @Test
    public void anUploadedAttachmentIsQueuedWithItsNewContentAndAFailedOneFailsTheMessage() {
        WKConnection connection = new WKConnection();
        WKMsg sent = new WKMsg();
        WKMessageContent uploaded = new WKMessageContent();
        WKConnection.handleUploadResult(connection, sent, true, uploaded);
        assertSame(uploaded, sent.baseContentMsgModel);
        assertEquals(WKMsg.STATUS_SENDING, sent.status);

        WKMsg failed = new WKMsg();
        WKConnection.handleUploadResult(connection, failed, false, new WKMessageContent());
        assertEquals(WKMsg.STATUS_FAIL, failed.status);
        assertEquals(1, connection.sendingMsgs.size());
        assertTrue(connection.sendingMsgs.contains(sent));
    }
}
