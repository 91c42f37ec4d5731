/*
 * Rejection handler that does nothing, so any task the pool refuses is silently dropped and no
 * exception reaches the caller.
 */
package org.syravan.tools.concurrent.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardPolicy implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {

    }
}
