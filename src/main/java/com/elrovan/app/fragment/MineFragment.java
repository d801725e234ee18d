/*
 * Mine tab page; it is hidden while the face or effects tab is selected.
 */
package com.elrovan.app.fragment;

import androidx.fragment.app.Fragment;

public class MineFragment extends Fragment {
}
