package callstate;

import com.lorvevan.wukongim.entity.WKChannelState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The channels' call states as last received. */
public final class CallStateStore {
    public final List<WKChannelState> states = new CopyOnWriteArrayList<>();
}
