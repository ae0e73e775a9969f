// Stand-in for the host app's logged-in account: nobody logs in, so none is ever made.
package account;

import launch.NovelAccount;

public class BoxAccount extends NovelAccount {
}
