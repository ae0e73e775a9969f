package tasks;

import java.io.File;

import appcontext.AppContextHolder;

/** Deletes the module's temporary files (kind 1: the files left in the novel temp folder). */
public class DeleteFileTask implements Runnable {

    private final int kind;

    public DeleteFileTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        File[] files = new File(AppContextHolder.getContext().getCacheDir(), "novel_tmp").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
