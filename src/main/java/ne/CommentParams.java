package ne;

/** Which chapter a comment view shows comments of. */
public class CommentParams {

    public final String cid;

    public CommentParams(String cid) {
        this.cid = cid;
    }
}
