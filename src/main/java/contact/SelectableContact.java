package contact;

import com.lorvevan.wukongim.entity.WKChannel;

/** A chat in the forward picker; disabled and fixed rows cannot be toggled. */
public class SelectableContact {
    public final WKChannel channel;
    public boolean selected;
    public boolean disabled;
    public boolean fixed;

    public SelectableContact(WKChannel channel) {
        this.channel = channel;
    }
}
