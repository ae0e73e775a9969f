// Stand-in for an ad request's parameters (no ad is requested).
package adrequest;

public class AdRequestParams {

    public final String gid;
    public final String positionId;
    public final int type;

    public AdRequestParams(String gid, String positionId, int type) {
        this.gid = gid;
        this.positionId = positionId;
        this.type = type;
    }
}
