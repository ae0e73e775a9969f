// Stand-in for the user's VIP information: not VIP (no status, status 0).
package vipdata;

public class VipInfo {

    /** The membership (a vip.VipStatus); null: none. */
    public Object status;
    /** 1: VIP. */
    public int vipStatus;
    public int vipType;
    public Object membership = "";
}
