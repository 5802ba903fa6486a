package com.chat.base.glide.preview;

import androidx.fragment.app.Fragment;

public class CustomPreviewFragment extends Fragment {
}
