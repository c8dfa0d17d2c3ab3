/*
 * Carries one download update for a single paper. position picks the outer row and itemPosition
 * the paper inside it. progress is the amount done, which the fragment treats as finished at 100
 * or more. down_url is the file's address, and error is the failure message. The fragment's event
 * handler reads it to redraw that paper's progress bar, icon and text.
 */
package com.jalvaro.previousyear.event;

public class DownloadPDFProgressEvent {

    public int position;
    public int itemPosition;
    public int progress;
    public String down_url;
    /**
     * Stays null when built with the four-argument constructor, which the fragment reads as "no
     * error".
     */
    public String error;

    public DownloadPDFProgressEvent(int position, int itemPosition, int progress, String down_url) {
        this.position = position;
        this.itemPosition = itemPosition;
        this.progress = progress;
        this.down_url = down_url;
    }

    /**
     * Used for failures: any non-empty error makes the fragment ignore progress and show the
     * failed state instead.
     */
    public DownloadPDFProgressEvent(int position, int itemPosition, int progress, String down_url, String error) {
        this.position = position;
        this.itemPosition = itemPosition;
        this.progress = progress;
        this.down_url = down_url;
        this.error = error;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
