// Stand-in for the host app's account identity: no app sid (nobody is logged in).
package identity;

public class AppIdentity {

    public static String getAppSid() {
        return "";
    }
}
