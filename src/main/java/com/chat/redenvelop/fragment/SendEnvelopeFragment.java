/*
 * A fragment that creates a loading popup in onCreate; requireContext works there because onCreate
 * runs after the fragment is attached.
 */
package com.chat.redenvelop.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.impl.LoadingPopupView;

public class SendEnvelopeFragment extends Fragment {
    public LoadingPopupView loadingPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingPopup = new LoadingPopupView(requireContext());
    }
}
