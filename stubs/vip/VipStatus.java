// Stand-in for a VIP membership: not VIP.
package vip;

public class VipStatus {

    public boolean isVip;
    public int expireDays;
}
