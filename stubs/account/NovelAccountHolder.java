// Stand-in for the account holder: nobody is logged in, so there is no account.
package account;

import launch.NovelAccount;

public class NovelAccountHolder {

    public static NovelAccount account;
}
