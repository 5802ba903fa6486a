/*
 * Callback invoked with each download event it is handed.
 */
package download;

public interface DownloadObserver {
    void onDownloadEvent(DownloadEvent event);
}
