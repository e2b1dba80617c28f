/*
 * Builds threads from the JDK default factory, then forces the daemon flag chosen at construction
 * and names each thread with the prefix plus a running counter.
 */
package com.belnelio.cra.tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class URAThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final boolean daemon;
    private final String namePrefix;
    private final AtomicInteger counter;

    public URAThreadFactory(String namePrefix) {
        this(namePrefix, false);
    }

    public URAThreadFactory(String namePrefix, boolean daemon) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.daemon = daemon;
        this.namePrefix = namePrefix;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(runnable);
        if (thread.isDaemon() != this.daemon) {
            thread.setDaemon(this.daemon);
        }
        thread.setName(this.getNextName());
        return thread;
    }

    private String getNextName() {
        // The counter starts at 1 and is printed as at least three lowercase hex digits, so the
        // first thread is prefix-001 and the tenth is prefix-00a; past 0xfff the number simply
        // grows wider.
        return String.format("%s-%03x", this.namePrefix, this.counter.getAndIncrement());
    }
}
