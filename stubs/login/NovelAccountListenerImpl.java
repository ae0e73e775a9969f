// Stand-in for the novel module's account listener: nobody logs in, so it never hears anything.
package login;

import stats.NovelAccountListener;

public class NovelAccountListenerImpl implements NovelAccountListener {
}
