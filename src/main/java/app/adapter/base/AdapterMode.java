/*
 * Two ways an adapter keeps and diffs its list of rows.
 */
package app.adapter.base;

public enum AdapterMode {
    Async,
    Sync
}
