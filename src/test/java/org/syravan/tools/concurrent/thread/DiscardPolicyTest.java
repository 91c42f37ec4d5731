/*
 * Checks that a pool whose one worker is held busy passes a second task to DiscardPolicy, and that
 * the pool still shuts down without ever running that task.
 */
package org.syravan.tools.concurrent.thread;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class DiscardPolicyTest {

    @Test
    void saturatedPoolDropsTheTask() throws InterruptedException {
        // One thread at most plus a SynchronousQueue, which stores nothing, leaves no room for the
        // second task while the first blocks, so the executor rejects it.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new DiscardPolicy());
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean ran = new AtomicBoolean();
        pool.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        pool.execute(() -> ran.set(true));
        // The worker is released only after the second submission, so it is still busy when that
        // task arrives.
        release.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        assertFalse(ran.get());
    }
}
