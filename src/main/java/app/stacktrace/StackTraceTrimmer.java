package app.stacktrace;

/**
 * Trims a stack trace and returns the trimmed array.
 */
public interface StackTraceTrimmer {

  /**
   * Implementations may return the given array itself, as the depth-limited one does for short
   * traces.
   */
  StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
