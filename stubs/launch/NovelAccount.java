// Stand-in for the user account: nobody is ever logged in.
package launch;

public class NovelAccount {

    public static boolean isLogin() {
        return false;
    }
}
