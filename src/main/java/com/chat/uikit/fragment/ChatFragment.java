package com.chat.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {

    // The conversation list's container.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    // The header brings the conversation list back to its top.
    public static void handleHeaderClick(ChatFragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    public static void handleMenuClick(ChatFragment fragment) {
        fragment.requireActivity().openOptionsMenu();
    }
}
