package com.lorvevan.wukongim.message.timer;

import java.io.IOException;
import java.io.OutputStream;

/** Keeps the IM connection alive: each beat writes a ping to it; a failed write drops it. */
public class HeartbeatManager {
    public static final int PING = 1;
    public OutputStream connection;

    public static void beat(HeartbeatManager manager) {
        OutputStream out = manager.connection;
        if (out == null) {
            return;
        }
        try {
            out.write(PING);
            out.flush();
        } catch (IOException e) {
            manager.connection = null;
        }
    }
}
