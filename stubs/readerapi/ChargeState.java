// Stand-in for the reader engine's charge state: what the host says of VIP and paid reading aloud.
package readerapi;

public class ChargeState {

    public boolean isVip;
    public String vipExpireText;
    public int vipType;
    public boolean ttsRewardEnabled;
    public boolean multiRoleEnabled;
}
