package s0;

import android.text.TextUtils;

import java.io.File;

/** Checks on the paths of local books. */
public final class PathChecks {

    private PathChecks() {
    }

    /** A readable file is there. */
    public static boolean isValid(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead();
    }
}
