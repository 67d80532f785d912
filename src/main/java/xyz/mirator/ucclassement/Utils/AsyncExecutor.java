/*
 * Shares one fixed pool of ten threads for tasks run off the calling thread.
 */
package xyz.mirator.ucclassement.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    public static final ExecutorService SQL_EXECUTOR = Executors.newFixedThreadPool(10);

}
