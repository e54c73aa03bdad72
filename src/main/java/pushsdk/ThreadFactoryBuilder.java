package pushsdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
   public String nameFormat = null;
   public Boolean daemon = null;
   public Integer priority = null;
   public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
   public ThreadFactory threadFactory = null;

   public ThreadFactoryBuilder setNameFormat(String nameFormat) {
      // fails early on an invalid format
      String.format(nameFormat, 0);
      this.nameFormat = nameFormat;
      return this;
   }

    public ThreadFactory build() {
      return buildThreadFactory(this);
   }

    /**
     * Builder fields are read once here, so later changes to the builder do not reach a factory
     * already built.
     */
    public static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
      final String nameFormat = builder.nameFormat;
      final Boolean daemon = builder.daemon;
      final Integer priority = builder.priority;
      final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtExceptionHandler;
      // Without a supplied factory, threads come from Executors.defaultThreadFactory().
      final ThreadFactory delegate = builder.threadFactory != null ? builder.threadFactory : Executors.defaultThreadFactory();
      // Each built factory has its own counter starting at 0, so "worker-%d" names threads
      // worker-0, worker-1, and so on.
      final AtomicLong count = nameFormat != null ? new AtomicLong(0L) : null;
      return new ThreadFactory() {
         @Override
         public Thread newThread(Runnable runnable) {
            Thread thread = delegate.newThread(runnable);
            // Any setting left null keeps whatever the delegate gave the thread.
            if (nameFormat != null) {
               thread.setName(String.format(nameFormat, count.getAndIncrement()));
            }

            if (daemon != null) {
               thread.setDaemon(daemon);
            }

            if (priority != null) {
               thread.setPriority(priority);
            }

            if (uncaughtExceptionHandler != null) {
               thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
            }

            return thread;
         }
      };
   }
}
