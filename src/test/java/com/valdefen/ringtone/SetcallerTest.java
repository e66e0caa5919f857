/*
 * Robolectric tests that drive the Setcaller screen through its views. startScreen builds and
 * resumes the activity and reads the bundled song names. Each test then clicks a row's play or
 * more icon, a dialog row or the back image, and checks the static playState, the activity's
 * mediaPlayer, the copy in external storage's Ringtones folder, the shadow content resolver's
 * inserts and updates, default tone URIs and toasts. row and click idle the main looper so that
 * posted work finishes before any assertion, and RowCursor plays the contacts provider's answers.
 */
package com.valdefen.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gauravk.audiovisualizer.visualizer.WaveVisualizer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetcallerTest {
    private ActivityController<Setcaller> controller;
    private Setcaller activity;
    private String[] songs;

    @Before
    public void startScreen() throws Exception {
        // The host's part: media info for every asset, and data sources told apart by offset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Turns an asset descriptor into the key "offset N" from its start offset; assertPlaying
        // builds the same key to tell which song the player holds.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        // setup runs create, start and resume; the controller is kept so a test can later pause
        // and resume the screen.
        controller = Robolectric.buildActivity(Setcaller.class).setup();
        activity = controller.get();
        // Asset order is the expected row order; the tests use positions 0 to 2, so at least three
        // songs are needed.
        songs = activity.getAssets().list("songs");
    }

    @Test
    public void listsEverySongAndMakesTheAppFolder() {
        ListView list = activity.findViewById(R.id.list);
        assertEquals(songs.length, list.getAdapter().getCount());
        for (int i = 0; i < songs.length; i++) {
            assertEquals(songs[i], ((TextView) row(i).findViewById(R.id.text)).getText().toString());
        }
        // Starting the screen alone creates the Ringtones folder in external storage, before any
        // song is copied.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Ringtones").isDirectory());
    }

    @Test
    public void playIconPlaysPausesAndSwitchesSongs() throws Exception {
        WaveVisualizer wave = activity.findViewById(R.id.wave);
        click(row(0).findViewById(R.id.imglayi));
        assertPlaying(0);
        assertTrue(row(0).findViewById(R.id.imglayi).isSelected());
        assertEquals(View.VISIBLE, wave.getVisibility());
        // capture is the visualizer's private field; non-null shows a waveform capture was
        // started.
        assertNotNull(ReflectionHelpers.getField(wave, "capture"));

        // A second click on the playing row pauses it rather than restarting it.
        click(row(0).findViewById(R.id.imglayi));
        assertEquals(0, Setcaller.playState);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(row(0).findViewById(R.id.imglayi).isSelected());

        // From the paused state, a click on another row starts that song.
        click(row(1).findViewById(R.id.imglayi));
        assertPlaying(1);
        assertTrue(row(1).findViewById(R.id.imglayi).isSelected());

        // Pausing the screen drops the player, hides the wave and releases its capture.
        controller.pause();
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, wave.getVisibility());
        assertNull(ReflectionHelpers.getField(wave, "capture"));

        // After resume a click must build a new player, since the old one was set to null.
        controller.resume();
        click(row(0).findViewById(R.id.imglayi));
        assertPlaying(0);
        assertEquals(View.VISIBLE, wave.getVisibility());
    }

    @Test
    public void dialogRowsSetTheCopyAsEachDefaultTone() throws Exception {
        File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/" + songs[1]);
        int[] rows = {R.id.rings, R.id.notis, R.id.alarms};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
        String[] toasts = {"Set Ringtone Successfully", "Set Notification Tone Successfully", "Set Alarm tone Successfully"};
        // Each pass reopens the dialog for song 1, since choosing a row dismisses it.
        for (int i = 0; i < rows.length; i++) {
            Dialog dialog = openMore(1);
            // The more icon copies the asset byte for byte to Ringtones/<name> before the dialog
            // shows.
            assertArrayEquals(assetBytes(songs[1]), Files.readAllBytes(copy.toPath()));
            assertTrue(dialog.isShowing());

            click(dialog.findViewById(rows[i]));
            List<ShadowContentResolver.InsertStatement> inserts = resolver().getInsertStatements();
            // The newest insert is the one this row click made.
            ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
            ContentValues values = insert.getContentValues();
            assertEquals(copy.getAbsolutePath(), values.getAsString("_data"));
            for (String flag : flags) {
                // Only the chosen row's flag is true: on the notification pass is_notification is
                // true, and is_ringtone and is_alarm are false.
                assertEquals(flag.equals(flags[i]), values.getAsBoolean(flag));
            }
            // The shadow resolver names a new row by appending the insert count to the table URI,
            // so the third pass expects ".../3" as the alarm default.
            assertEquals(Uri.parse(insert.getUri() + "/" + inserts.size()), RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void contactRowGivesThePickedContactTheCopy() throws Exception {
        Dialog dialog = openMore(2);
        click(dialog.findViewById(R.id.contacts));
        // The contact row closes the dialog and asks for a phone number to be picked for a result.
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());

        Uri picked = Uri.parse("content://com.android.contacts/data/phones/7");
        // The first query reads the picked row's number from column data1; the second looks that
        // number up and answers id 3 and lookup key "abc".
        resolver().setCursor(picked, new RowCursor(new String[]{"data1"}, "5551234"));
        resolver().setCursor(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, "5551234"),
                new RowCursor(new String[]{"_id", "lookup"}, 3L, "abc"));

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(resolver().getUpdateStatements().isEmpty());

        // A successful pick looks up the contact and sets its custom_ringtone.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        List<ShadowContentResolver.InsertStatement> inserts = resolver().getInsertStatements();
        ShadowContentResolver.UpdateStatement update = resolver().getUpdateStatements().get(0);
        // The contact is addressed by the lookup URI built from id 3 and key "abc".
        assertEquals(ContactsContract.Contacts.getLookupUri(3L, "abc"), update.getUri());
        // The value is the media URI returned for the copy's insert.
        assertEquals(inserts.get(0).getUri() + "/" + inserts.size(), update.getContentValues().getAsString("custom_ringtone"));
        assertEquals("Updated : 1", ShadowToast.getTextOfLatestToast());

        // Without the copy nothing is updated.
        new File(Environment.getExternalStorageDirectory(), "Ringtones/" + songs[2]).delete();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("File does not exist", ShadowToast.getTextOfLatestToast());
        // The update count stays at one.
        assertEquals(1, resolver().getUpdateStatements().size());
    }

    @Test
    public void backImageFinishesWithoutAnInterstitial() {
        // The InterstitialAd stub never reports itself loaded, so the back image finishes at once.
        click(activity.findViewById(R.id.backy));
        assertTrue(activity.isFinishing());
    }

    /**
     * Idles first so that pending list layout has run. getChildAt counts from the first visible
     * child, which matches the adapter position while the list is unscrolled.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.list)).getChildAt(position);
    }

    /**
     * Idling after the click lets posted work, such as toasts, dismissals and started activities,
     * happen before the assertions.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog is the one the more icon just opened.
     */
    private Dialog openMore(int position) {
        click(row(position).findViewById(R.id.imgmore));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Checks that playState is 1, that the player is running, and that its source key matches the
     * start offset of the asset at that position.
     */
    private void assertPlaying(int position) throws Exception {
        assertEquals(1, Setcaller.playState);
        assertTrue(activity.mediaPlayer.isPlaying());
        long offset = activity.getAssets().openFd("songs/" + songs[position]).getStartOffset();
        assertEquals(DataSource.toDataSource("offset " + offset), shadowOf(activity.mediaPlayer).getDataSource());
    }

    private byte[] assetBytes(String song) throws Exception {
        // try-with-resources closes the asset stream even if reading fails.
        try (InputStream in = activity.getAssets().open("songs/" + song)) {
            return in.readAllBytes();
        }
    }

    private ShadowContentResolver resolver() {
        return shadowOf(activity.getContentResolver());
    }

    /** One row of named columns, as the contacts provider answers a query. */
    private static class RowCursor extends BaseCursor {
        /**
         * A column name's index selects the value at the same index in values.
         */
        private final List<String> columns;
        private final Object[] values;

        RowCursor(String[] columns, Object... values) {
            this.columns = Arrays.asList(columns);
            this.values = values;
        }

        @Override
        public boolean moveToFirst() {
            // The cursor always has its one row and is never empty.
            return true;
        }

        @Override
        public int getColumnIndex(String name) {
            // An unknown column gives -1, and reading index -1 then throws.
            return columns.indexOf(name);
        }

        @Override
        public String getString(int index) {
            // A value of another type fails the cast.
            return (String) values[index];
        }

        @Override
        public long getLong(int index) {
            return (Long) values[index];
        }

        /**
         * Closing does nothing, so the same cursor can answer again when a result is received
         * twice.
         */
        @Override
        public void close() {
        }
    }
}
