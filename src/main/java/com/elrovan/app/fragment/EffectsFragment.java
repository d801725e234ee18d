/*
 * Effects tab page; MainActivity hides it whenever another tab is selected.
 */
package com.elrovan.app.fragment;

import androidx.fragment.app.Fragment;

public class EffectsFragment extends Fragment {
}
