package zc;

import androidx.fragment.app.Fragment;

/** The module's fragments: the pages its screens host. */
public class BaseFragment extends Fragment {
}
