package readerhost;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import za.CountdownSettings;

/** Ends the wait for the reading-aloud voices when their time is up. */
public class ModelListTimeoutTask implements Runnable {

    @Override
    public void run() {
        CountdownSettings.getInstance().unregister(NovelCoreReaderManagerCallbackImpl.syncLock);
    }
}
