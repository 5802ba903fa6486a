/*
 * A fragment that builds a new view binding on each onCreateView and attaches its single adapter
 * to the list. The adapter is created once with the fragment and kept when the view is recreated,
 * while binding is replaced each time. page starts at 1 and totalCount at 0.
 */
package com.chat.redenvelop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.chat.redenvelop.adapter.EnvelopeRecordsAdapter;
import com.chat.redenvelop.databinding.FragEnvelopeRecordsLayoutBinding;

public class EnvelopeRecordsFragment extends Fragment {
    public FragEnvelopeRecordsLayoutBinding binding;
    public final EnvelopeRecordsAdapter adapter = new EnvelopeRecordsAdapter();
    public int totalCount;
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new FragEnvelopeRecordsLayoutBinding(requireContext());
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }
}
