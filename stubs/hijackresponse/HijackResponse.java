// Stand-in for the answer of the hijacked-book detail request (the request always fails here).
package hijackresponse;

public class HijackResponse {

    public String gid;
}
