/*
 * Base fragment that a host can tell to load lazily through onRefreshFragment.
 */
package gk.marathigk.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentGK extends Fragment {

    public abstract void onRefreshFragment();
}
// End of File
