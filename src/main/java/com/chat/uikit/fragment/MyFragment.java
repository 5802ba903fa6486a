/*
 * A fragment with no members of its own, so it behaves just as the androidx Fragment it extends.
 */
package com.chat.uikit.fragment;

import androidx.fragment.app.Fragment;

public class MyFragment extends Fragment {
}
