/*
 * Pairs a Runnable with a submit time and a WorkerContext held by BaseTask. run executes the block
 * and then calls afterTask from a finally block, so the context is notified even when the block
 * throws, and the exception still propagates.
 */
package app.resources;

public final class ScheduledTask extends BaseTask {

    public final Runnable block;

    public ScheduledTask(Runnable runnable, long submitTime, WorkerContext context) {
        super(submitTime, context);
        this.block = runnable;
    }

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            this.taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStrings.classNameOf(this.block) + '@' + DebugStrings.addressOf(this.block) + ", " + this.submitTime + ", " + this.taskContext + ']';
    }
}
