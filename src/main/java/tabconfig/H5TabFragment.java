package tabconfig;

/** The web page of a person, free or vip tab. */
public class H5TabFragment extends H5Fragment {
}
