package net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Ipv6Formatter {
    private Ipv6Formatter() {
    }

    /** The standard text form of an IPv6 literal ("2001:db8::1" gives "2001:db8:0:0:0:0:0:1"); anything else as given. */
    public static String format(String address) {
        if (address == null || !address.contains(":")) {
            return address;
        }
        try {
            return InetAddress.getByName(address).getHostAddress();
        } catch (UnknownHostException e) {
            return address;
        }
    }
}
