/*
 * Holds a group id and turns it into a 240-by-240 QR bit matrix when asked, but nothing here draws
 * it.
 */
package com.chat.uikit.group;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** A group's QR code, which others scan to join it. */
public class GroupQrActivity extends AppCompatActivity {
    public static int initMarker;
    public String groupId;
    public BitMatrix qrCode;

    public void loadQrCode() {
        try {
            // The group id itself, unchanged, is what the code carries.
            qrCode = new QRCodeWriter().encode(groupId, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            // A null matrix means that the last encode threw WriterException or that no encode has
            // run yet.
            qrCode = null;
        }
    }
}
