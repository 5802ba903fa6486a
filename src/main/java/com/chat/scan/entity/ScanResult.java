package com.chat.scan.entity;

import java.util.Map;

/** What the server made of a scanned code: forward "h5" opens data.url, otherwise type says what data holds. */
public class ScanResult {
    public String forward;
    public String type;
    public Map<String, Object> data;

    @Override
    public String toString() {
        return "ScanResult{forward=" + forward + ", type=" + type + ", data=" + data + "}";
    }
}
