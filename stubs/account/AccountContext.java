// Stand-in for the host's account context: nobody logs in, so no account listener is registered.
package account;

import stats.NovelAccountListener;

public class AccountContext {

    /** Hears the account's changes; none here. */
    public NovelAccountListener listener;
}
