package config;

import vip.charge.charge.vip.VipChargeRegistry;

/** The module's configuration: its VIP settings registry. */
public class AppConfig {

    public static Object registry = new VipChargeRegistry();
}
