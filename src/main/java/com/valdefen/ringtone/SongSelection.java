package com.valdefen.ringtone;

/**
 * Index into the "songs" asset list. It is static, so it outlives activity instances.
 */
public class SongSelection {
    //keep track of which song is selected from the list view
    public static int selected = 0;
}
