/*
 * Sends background work to one process-wide cached pool, which starts threads on demand, reuses
 * idle ones and sets no upper limit.
 */
package com.solvilia.tourismhelper.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**所有后台请求共用的线程池**/
public class ThreadPoolUtils {
	private static ExecutorService pool = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
