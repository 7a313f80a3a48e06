package com.huawei.gamebox.buoy.sdk.widget;

import android.support.v4.app.Fragment;

/**
 * Base of the buoy's web page fragment.
 */
public abstract class BaseFragment extends Fragment {
}
