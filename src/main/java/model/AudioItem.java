/*
 * Plain holder filled from a media-store query. Its fields start null or zero.
 */
package model;

/**
 * A song from the device's media store: its file, title, album and album id (for the art).
 */
public class AudioItem {
    public String path;
    public String title;
    public String album;
    public long id;
}
