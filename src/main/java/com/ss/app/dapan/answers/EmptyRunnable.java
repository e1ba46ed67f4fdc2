/*
 * Runnable whose run does nothing, for callers that need a no-op task.
 */
package com.ss.app.dapan.answers;

final class EmptyRunnable implements Runnable {

    @Override
    public final void run() {
    }
}
