package app.concurrent;

import com.google.common.util.concurrent.I_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * 合并两种 Executor 转发:
 * - case 0: 转发至 ExecutorService.execute
 * - case 1: 转发至 Executor.execute, RejectedExecutionException 时对 future 调用 setException
 */
public final class ExecutorWrapper implements Executor {

    public final int mode;
    /**
     * 内部持有的 Executor.
     * case 0 时是 ExecutorService, case 1 时是 Executor.
     */
    public final Executor delegate;
    /**
     * case 1 专用: 异常时调用 setException 的对象, 可为 null.
     */
    public final Object future;

    public ExecutorWrapper(Executor delegate, Object future, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                ((ExecutorService) delegate).execute(command);
                return;
            case 1:
            // Any mode other than 0 behaves as mode 1.
            default:
                // In this mode a rejected command is handed to future via setException rather than
                // thrown to the caller. Without a future the rejection is thrown as is.
                try {
                    delegate.execute(command);
                } catch (RejectedExecutionException e) {
                    if (future == null) throw e;
                    ((I_2) future).setException(e);
                }
                return;
        }
    }
}
