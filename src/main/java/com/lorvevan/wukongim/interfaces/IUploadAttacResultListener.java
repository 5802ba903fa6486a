/*
 * Reports an upload's success flag together with the message content it concerns.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

public interface IUploadAttacResultListener {
    void onUploadResult(boolean isSuccessUpload, WKMessageContent messageContent);
}
