package download;

import java.util.concurrent.CopyOnWriteArrayList;

/** The file downloads and the screens that watch them. */
public class DownloadCenter {
    public final CopyOnWriteArrayList<DownloadObserver> observers = new CopyOnWriteArrayList<>();
}
