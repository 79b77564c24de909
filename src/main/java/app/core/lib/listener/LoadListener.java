/*
 * Single callback, onLoadMore, with no arguments and no result.
 */
package app.core.lib.listener;

public interface LoadListener {
    void onLoadMore();
}
