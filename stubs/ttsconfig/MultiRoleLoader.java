// Stand-in for the multi-voice reading aloud (a VIP offer): no book offers it.
package ttsconfig;

import hudongmodel.MultiRoleInfo;

public final class MultiRoleLoader {

    private MultiRoleLoader() {
    }

    public static MultiRoleInfo load(String gid) {
        return null;
    }
}
