package com.valdefen.ringtone;

/**
 * Callbacks from SongListAdapter rows.
 */
public interface SongActionListener {
    /**
     * result is the new selected position, or -1 after a deselect.
     */
    public void onSongToggled(int songSelected, int result);
    public void onMoreClicked(String fileName);
}
