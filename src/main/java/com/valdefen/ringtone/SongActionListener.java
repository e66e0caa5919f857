package com.valdefen.ringtone;

/**
 * Callbacks from SongListAdapter rows.
 */
public interface SongActionListener {
    /**
     * selectedPosition is the new selected position, or -1 after a deselect.
     */
    public void onSongToggled(int position, int selectedPosition);
    public void onMoreClicked(String fileName);
}
