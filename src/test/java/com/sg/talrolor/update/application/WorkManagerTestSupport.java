/*
 * Lets tests run WorkManager on the calling thread. initialize replaces the WorkManagerImpl
 * singleton with one built on synchronous executors, so enqueuing, queries and their futures
 * finish before the call returns. close releases that instance's database and clears the
 * singleton, and runNow starts enqueued work by id. TestBaseApplication calls initialize when the
 * application is created and close when it terminates.
 */
package com.sg.talrolor.update.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import java.util.UUID;

/**
 * What work-testing's WorkManagerTestInitHelper and TestDriver do (work-testing 2.7.x is not on
 * Maven Central): a fresh, synchronous WorkManager with an in-memory database for each test.
 */
public final class WorkManagerTestSupport {
    private WorkManagerTestSupport() {}

    public static void initialize(Context context) {
        // Using SynchronousExecutor for both executors is what lets a test call get() on a
        // WorkManager future without blocking.
        Configuration config = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor())
                .setMinimumLoggingLevel(Log.DEBUG)
                .build();
        // setDelegate makes WorkManager.getInstance return this instance for the rest of the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Closes the in-memory database (else CloseGuard complains when it is collected). */
    public static void close() {
        WorkManagerImpl wm = WorkManagerImpl.getInstance();
        // getInstance is null when initialize never ran. Clearing the delegate lets the next
        // test's initialize start from nothing.
        if (wm != null) {
            wm.getWorkDatabase().close();
            WorkManagerImpl.setDelegate(null);
        }
    }

    /** Like TestDriver.setInitialDelayMet: run an enqueued request now, ignoring its initial delay. */
    public static void runNow(Context context, UUID id) {
        // startWork takes the id as a string and skips the request's scheduled delay.
        WorkManagerImpl.getInstance(context).startWork(id.toString());
        // WorkManager 2.7 hands the worker start to the main thread: let it run
        shadowOf(Looper.getMainLooper()).idle();
    }
}
