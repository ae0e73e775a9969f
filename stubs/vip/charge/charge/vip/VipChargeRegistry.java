// Stand-in for the VIP settings registry: no VIP.
package vip.charge.charge.vip;

public class VipChargeRegistry {

    public boolean hasVip() {
        return false;
    }
}
