/*
 * Shows the friends list in a RecyclerView built in code, without a layout file; the adapter reads
 * onlineStateVisible from this fragment.
 */
package profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.entity.UserLimit;

/** The friends list on the profile page; a friend's online state shows unless the user hides it. */
public class ProfileFragment extends Fragment {
    public UserLimit userLimit;
    /**
     * Defaults to false, so online state stays hidden until the flag is set; a change reaches only
     * rows bound afterwards.
     */
    public boolean onlineStateVisible;
    /**
     * Created once with the fragment, so each new list view gets the same adapter.
     */
    public final FriendStateAdapter adapter = new FriendStateAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    public View getContentView() {
        // requireView throws IllegalStateException if called before onCreateView or after the view
        // is destroyed.
        return requireView();
    }
}
