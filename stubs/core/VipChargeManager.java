// Stand-in for the VIP charge state: no VIP, and no charge popup is ever up.
package core;

public class VipChargeManager {

    public static final VipChargeManager instance = new VipChargeManager();

    public boolean popupShowing;
}
