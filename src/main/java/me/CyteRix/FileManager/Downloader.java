/*
 * Streams a URL into a file named after the URL path's last segment, on a new thread started by
 * the constructor and again by each resume. Every run asks for the bytes after those already saved
 * and writes them at that offset, so a paused download continues where it stopped. Observers are
 * told of each status change and, from the download thread, of each chunk written. A thread stops
 * writing as soon as status leaves DOWNLOADING or a newer thread has replaced it.
 */
package me.CyteRix.FileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * Downloads a URL into a folder on its own thread from the start, resuming with a Range request.
 */
public class Downloader extends Observable implements Runnable {
    protected static final String[] STATUSES = {"Downloading", "Paused", "Complete", "Cancelled", "Error"};
    protected static final int DOWNLOADING = 0, PAUSED = 1, COMPLETE = 2, CANCELLED = 3, ERROR = 4;
    private URL url;
    private File directory;
    /**
     * size stays -1 until a response gives a content length; downloaded is both the progress and
     * the offset the next run resumes from.
     */
    private volatile long size = -1, downloaded;
    private volatile int status = DOWNLOADING;
    private volatile Thread thread;

    protected Downloader(URL url, File directory) {
        this.url = url;
        this.directory = directory;
        download();
    }

    protected String getUrl() {
        return url.toString();
    }

    protected File getDirectory() {
        return directory;
    }

    protected String getFileName() {
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected long getSize() {
        return size;
    }

    protected long getDownloaded() {
        return downloaded;
    }

    protected float getProgress() {
        // For example, 32768 of 65536 bytes gives 50.0.
        return (float) downloaded / size * 100;
    }

    protected int getStatus() {
        return status;
    }

    protected void pause() {
        setStatus(PAUSED);
    }

    protected void resume() {
        setStatus(DOWNLOADING);
        // The old thread, if still reading, now fails running() because thread points at the new
        // one, so only the new thread writes.
        download();
    }

    protected void cancel() {
        setStatus(CANCELLED);
    }

    private void download() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * False for a thread that was paused, cancelled or replaced.
     */
    private boolean running() {
        return status == DOWNLOADING && thread == Thread.currentThread();
    }

    private void setStatus(int status) {
        this.status = status;
        stateChanged();
    }

    private void stateChanged() {
        setChanged();
        notifyObservers();
    }

    public void run() {
        try {
            // A URL whose connection is not HTTP fails this cast and ends as Error below.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // On a fresh start this asks for bytes=0-, the whole file.
            connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            // Any 2xx other than 206 means the server sent the whole file, so writing restarts at
            // offset 0.
            if (code != HttpURLConnection.HTTP_PARTIAL) downloaded = 0;
            // Size is the offset plus what remains. For example, a run resumed at 32768 that gets
            // a 206 with 32768 more bytes gives 65536.
            if (connection.getContentLengthLong() >= 0) size = downloaded + connection.getContentLengthLong();
            try (RandomAccessFile file = new RandomAccessFile(new File(directory, getFileName()), "rw"); InputStream stream = connection.getInputStream()) {
                file.seek(downloaded);
                byte[] buffer = new byte[1024];
                // running() is checked after each read, so a stopped thread drops the chunk it
                // just read. The next run asks for those bytes again from downloaded.
                for (int read; (read = stream.read(buffer)) != -1 && running(); stateChanged()) {
                    file.write(buffer, 0, read);
                    downloaded += read;
                }
            }
            // Only the current, still-downloading thread may set Complete or Error, so a paused or
            // cancelled download keeps its status when its old thread ends.
            if (running()) setStatus(COMPLETE);
        } catch (IOException | ClassCastException e) {
            if (running()) setStatus(ERROR);
        }
    }
}
