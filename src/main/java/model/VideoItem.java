/*
 * Plain row holder filled by MyVideoActivity's media-store query.
 */
package model;

/**
 * A video from the device's media store: its file and its duration in milliseconds.
 */
public class VideoItem {
    public String path;
    public long duration;
}
