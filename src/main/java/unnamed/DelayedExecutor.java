package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Executor;

/**
 * Runs tasks on a wrapped {@link Executor}. Tasks without a delay run at once; delayed tasks are
 * held until {@link #runDueTasks()} finds them due.
 */
public final class DelayedExecutor implements DelayedTaskRunner {

	/** The wrapped executor. */
	public final Executor executor;

	/** The tasks pending execution. */
	public final PriorityQueue<DelayedTask> pending = new PriorityQueue<>();

	public DelayedExecutor(Executor executor) { this.executor = executor; }

	@Override
	public final void postDelayed(Runnable runnable, long delayMs) {
		// A zero or negative delay skips the queue and hands the task to the executor at once.
		if (delayMs <= 0) {
			executor.execute(runnable);
		} else {
			// The due time is wall-clock time, so changing the system clock moves when held tasks
			// become due.
			long execTime = System.currentTimeMillis() + delayMs;
			DelayedTask delayed = new DelayedTask(runnable, execTime);
			synchronized (pending) {
				pending.add(delayed);
			}
		}
	}

	/** Executes all the tasks that are due. */
	@Override
	public final void runDueTasks() {
		PriorityQueue due;
		synchronized (pending) {
			if (pending.isEmpty()) return;
			due = new PriorityQueue<>();
			long now = System.currentTimeMillis();
			// The loop stops at the first task that is not yet due. Due tasks behind it are only
			// reached if the queue's ordering puts the earliest executeAtMs at the head.
			for (DelayedTask peek = (DelayedTask) pending.peek();
			peek != null && peek.executeAtMs <= now;
			peek = (DelayedTask) pending.peek()) {
				due.add(pending.poll());
			}
		}
		// Don't hold the outer lock while executing the tasks.
		for (DelayedTask task : (PriorityQueue<DelayedTask>) due) {
			// If one task fails or is rejected, that task is dropped and the remaining due tasks
			// still run.
			try {
				executor.execute(task.runnable);
			} catch (RuntimeException e) {
				// Swallow.
			}
		}
	}
}
