// Stand-in for the reading-aloud reward offer of a book: no reward ads are configured.
package ttsconfig;

import hudongmodel.TtsJiliInfo;

public class TtsJiliLoader {

    public static TtsJiliInfo load(String gid) {
        return new TtsJiliInfo();
    }
}
