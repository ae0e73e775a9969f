// Stand-in for the reader's VIP state: not VIP.
package readerhost;

import vipdata.VipInfo;

public class VipHolder {

    public static final VipInfo info = new VipInfo();
}
