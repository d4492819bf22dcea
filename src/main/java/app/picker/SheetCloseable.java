/*
 * Single-method contract for anything a caller can close.
 */
package app.picker;

public interface SheetCloseable {
    void close();
}
