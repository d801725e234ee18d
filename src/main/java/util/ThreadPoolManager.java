/*
 * Shared executor for background work; all of MainPresenter's requests go through it, so they
 * never overlap.
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread: tasks run one at a time, in the order given. */
public class ThreadPoolManager {
    public static final ThreadPoolManager instance = new ThreadPoolManager();
    /**
     * Its single thread is created with the first task and kept for later ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
