package scan;

import com.lorvevan.wukongim.entity.WKChannelMember;

import java.util.ArrayList;
import java.util.List;

/** Handles scanned codes for the scanner screen, its host. */
public class ScanHandler {
    public final Object host;

    public ScanHandler(Object host) {
        this.host = host;
    }

    /** The members that are still in the channel. */
    public static List<WKChannelMember> mapMembers(ScanHandler handler, List<WKChannelMember> members) {
        List<WKChannelMember> list = new ArrayList<>();
        if (members != null) {
            for (WKChannelMember member : members) {
                if (member.isDeleted == 0) {
                    list.add(member);
                }
            }
        }
        return list;
    }
}
