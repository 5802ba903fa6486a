package download;

/** One step of a file download, handed to every observer. */
public class DownloadEvent {
}
