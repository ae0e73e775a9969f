// Stand-in for the VIP charge state: no VIP, and no charge popup is ever up.
package core;

import vipdata.VipInfo;

public class VipChargeManager {

    public static final VipChargeManager instance = new VipChargeManager();
    /** The user's VIP information: not VIP. */
    public static final VipInfo vipInfo = new VipInfo();

    public boolean popupShowing;
}
