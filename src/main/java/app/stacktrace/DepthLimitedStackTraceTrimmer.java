/*
 * Trims a stack trace to at most 1024 frames. Shorter traces pass unchanged, and longer ones go
 * through the supplied trimmers in order until one result fits. A middle-out trim of the last
 * result is the fallback. For 5000 frames, if the first trimmer returns 3000 and the second 800,
 * the 800-frame result is returned.
 */
package app.stacktrace;

import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;

public final class DepthLimitedStackTraceTrimmer implements StackTraceTrimmer {

  private static final int DROP_SKIPPED_MAX_FRAMES_TRIMMER_MAX_LENGTH = 1_024;
  public final StackTraceTrimmer[] trimmers;
  public final MiddleOutStrategy fallbackTrimmer;

  public DepthLimitedStackTraceTrimmer(StackTraceTrimmer... trimmers) {
    this.trimmers = trimmers;
    this.fallbackTrimmer = new MiddleOutStrategy(DROP_SKIPPED_MAX_FRAMES_TRIMMER_MAX_LENGTH);
  }

  @Override
  public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
    if (stackTrace.length <= DROP_SKIPPED_MAX_FRAMES_TRIMMER_MAX_LENGTH) {
      return stackTrace;
    }

    // Each trimmer works on the original trace until one result is short enough.
    StackTraceElement[] trimmedStackTrace = stackTrace;
    for (StackTraceTrimmer trimmer : trimmers) {
      if (trimmedStackTrace.length <= DROP_SKIPPED_MAX_FRAMES_TRIMMER_MAX_LENGTH) {
        break;
      }
      trimmedStackTrace = trimmer.trim(stackTrace);
    }

    // Also reached with no trimmers, in which case the original trace goes straight to the
    // middle-out trim.
    if (trimmedStackTrace.length > DROP_SKIPPED_MAX_FRAMES_TRIMMER_MAX_LENGTH) {
      return fallbackTrimmer.getTrimmedStackTrace(trimmedStackTrace);
    }
    return trimmedStackTrace;
  }
}
