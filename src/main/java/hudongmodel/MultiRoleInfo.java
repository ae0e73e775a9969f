package hudongmodel;

/** A book's multi-voice reading aloud: offered or not, and until when. */
public class MultiRoleInfo {

    public boolean enabled;
    public long expireTime;
}
