/*
 * Lists the audio files in the songs asset folder through a SongListAdapter, plays a tapped file
 * in a MediaPlayer whose audio session drives the WaveVisualizer, and lets a row's more button
 * turn the file into a system or per-contact sound. The more button first copies the asset to a
 * folder on external storage. A dialog then either calls setAsRingtone, which inserts a MediaStore
 * row and hands its Uri to RingtoneManager, or starts a contact pick whose result onActivityResult
 * handles using the name kept in filename. The listeners share mediaPlayer, visualizer, playState
 * and SongSelection.selected, and releasePlayer runs before each new player replaces the old one.
 * Banner and interstitial ads are loaded in onCreate, and the interstitial is offered on back.
 */
package com.valdefen.ringtone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gauravk.audiovisualizer.visualizer.WaveVisualizer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Setcaller extends Activity {
    ImageView backButton;
    /**
     * Set to 1 after a start attempt and to 0 after a pause by either listener; being static, the
     * value outlives this activity instance.
     */
    static int playState;
    WaveVisualizer visualizer;
    AssetManager assets;
    ListView songList;
    SongListAdapter songAdapter;
    /**
     * Request code passed to startActivityForResult by startContactPick; onActivityResult acts
     * only on results carrying it.
     */
    public final int pickRequestCode = 2015;
    MediaPlayer mediaPlayer;
    /**
     * Name of the copied song waiting for a contact pick; set in startContactPick and read in
     * onActivityResult once the picker returns.
     */
    String filename;
    /**
     * Streams of the latest asset copy, kept as fields so the failure path in onMoreClicked can
     * close the input stream.
     */
    InputStream is = null;
    OutputStream os = null;
    private InterstitialAd interstitial;
    private AdView adView;

    /**
     * Returns a folder named after the application label under external storage, creating it when
     * absent. Null comes back only if building the path throws. A failing mkdirs is ignored, so
     * the returned folder may not exist. onCreate calls it for its side effect and drops the
     * result.
     */
    public static File getSongDirectory(Context context) {
        File file;
        try {
            file = new File(Environment.getExternalStorageDirectory() + "/" + getAppName(context));
        } catch (Exception e) {
            return null;
        }
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e2) {
        }
        return file;
    }

    /**
     * Looks up this package's own ApplicationInfo and returns its label, falling back to "Unknown"
     * when the lookup throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // getApplicationLabel returns a CharSequence, hence the cast to String.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "Unknown");
    }

    /**
     * Copies until read returns -1, then flushes and closes both streams. Exceptions are printed
     * and not rethrown, so a caller cannot tell a partial copy from a full one; the streams are
     * closed then too.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            // Only the first count bytes of the buffer are written, because the last read may fill it
            // partly.
            byte[] bytes = new byte[1024];
            while (true) {
                int count = inputStream.read(bytes);
                if (count != -1) {
                    outputStream.write(bytes, 0, count);
                } else {
                    // At end of stream the input is closed and the output is flushed before it is
                    // closed, so buffered bytes reach the file.
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // These run on every exit. After the normal return both streams are already closed,
            // and any IOException a second close raises is swallowed.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Closes a possibly null stream and drops any IOException, for cleanup paths where nothing
     * more can be done.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Returns the session of the current player, or -1 once releasePlayer has cleared it; the
     * listeners pass the id to the visualizer only when it is not -1.
     */
    public int getAudioSessionId() {
        return mediaPlayer == null ? -1 : mediaPlayer.getAudioSessionId();
    }

    /**
     * Stops and releases the player and sets the field to null, so later null checks see that no
     * player exists. The visualizer is released but its field is kept, so the same view object is
     * used again after the next start.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
    }

    /**
     * Returns the file names in the given asset folder as a mutable list, in the order
     * AssetManager.list gives them; any exception yields null. The adapter and both listeners call
     * it with "songs", and the listeners index its result by row position.
     */
    public ArrayList<String> listSongs(Context context, String folder) {
        try {
            return new ArrayList<>(Arrays.asList(context.getAssets().list(folder)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reached both from the system back key and from the back icon through BackClickListener. The
     * interstitial loaded in onCreate is shown only when isLoaded reports true; otherwise finish
     * is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            finish();
        }
    }

    /**
     * Expects songName to be copied already into the app_name folder on external storage, which
     * onMoreClicked does. type picks the target: 1 ringtone, 2 notification, any other value
     * alarm.
     */
    public void setAsRingtone(String songName,
                              boolean setRing,
                              boolean setNoti,
                              boolean setAlarm,
                              int type) {
        // The path is the one onMoreClicked copied the asset to, built from the app_name string
        // resource.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + songName);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("title", "Song title");
        contentValues.put("_size", 215454);
        contentValues.put("mime_type", "audio/*");
        contentValues.put("duration", 230);
        // Each dialog row passes true for its own kind only; for example, the ringtone row passes
        // true, false, false with type 1.
        contentValues.put("is_ringtone", setRing);
        contentValues.put("is_notification", setNoti);
        contentValues.put("is_alarm", setAlarm);
        contentValues.put("is_music", false);
        Log.i("TAG", "the absolute path of the file is :" + file.getAbsolutePath());
        Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // getContentUriForPath picks the MediaStore audio table for the volume holding the path.
        // Any existing row with the same _data is deleted first, so the insert that follows leaves
        // one row for this file.
        getContentResolver().delete(contentUriForPath, "_data=?", new String[]{file.getAbsolutePath()});
        // insert returns the Uri of the new row, which RingtoneManager then records as the default
        // for the chosen type.
        Uri ringtoneUri = getContentResolver().insert(contentUriForPath, contentValues);
        System.out.println("uri==" + contentUriForPath);
        Log.i("TAG", "the ringtone uri is :" + ringtoneUri);
        // Example: the notification row calls with type 2, so only TYPE_NOTIFICATION is changed
        // and the matching toast shows.
        if (type == 1) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            Toast.makeText(this, "Set Ringtone Successfully", Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
            Toast.makeText(this, "Set Notification Tone Successfully", Toast.LENGTH_SHORT).show();
        } else {
            // It is reached for type 3 and for every value other
            // than 1 or 2.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, ringtoneUri);
            Toast.makeText(this, "Set Alarm tone Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // A cancelled pick, or a result for another request code, is ignored.
        if (request == pickRequestCode && result == RESULT_OK) {
            // The picked Uri points at one row of CommonDataKinds.Phone, whose data1 column is
            // Phone.NUMBER.
            Cursor phoneCursor = getContentResolver().query(intent.getData(), null, null, null, null);
            // number stays null when the picked row cannot be read.
            String number = null;
            if (phoneCursor.moveToFirst()) {
                number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                Log.e("conta", number);
            }
            phoneCursor.close();
            ContentValues values = new ContentValues();
            ContentResolver resolver = getContentResolver();
            // filename was stored by startContactPick and names the file that onMoreClicked copied
            // earlier.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + filename);
            if (file.exists()) {
                // As in setAsRingtone, the old MediaStore row for this path is removed before a
                // new one is inserted.
                resolver.delete(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), "_data=?", new String[]{file.getAbsolutePath()});
                // PhoneLookup matches the number to a contact and returns its _id and lookup key,
                // which getLookupUri joins into a Uri for that contact.
                Cursor contactCursor = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, number), new String[]{"_id", "lookup"}, null, null, null);
                if (contactCursor != null && contactCursor.moveToFirst()) {
                    Uri lookupUri = ContactsContract.Contacts.getLookupUri(contactCursor.getLong(0), contactCursor.getString(1));
                    values.put("_data", file.getAbsolutePath());
                    values.put("title", "Beautiful");
                    values.put("mime_type", "audio/mp3");
                    values.put("is_ringtone", true);
                    // The inserted row is flagged is_ringtone, and its Uri is what the contact
                    // will point at.
                    Uri ringtoneUri = resolver.insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
                    if (ringtoneUri != null) {
                        String uri = ringtoneUri.toString();
                        // custom_ringtone holds the new row's Uri as a string, and update writes
                        // these values to the contact found by lookupUri.
                        values.put("custom_ringtone", uri);
                        Log.e("Uri String for " + ContactsContract.Contacts.CONTENT_URI, uri);
                        // update returns the number of rows changed, which is shown in a long
                        // toast.
                        Toast.makeText(this, "Updated : " + resolver.update(lookupUri, values, null, null), Toast.LENGTH_LONG).show();
                    }
                }
                // Closed on both the matched and the unmatched path.
                if (contactCursor != null) {
                    contactCursor.close();
                }
            } else {
                // Reached when the copy made by onMoreClicked is missing from the folder.
                Toast.makeText(this, "File does not exist", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setcaller);
        backButton = (ImageView) findViewById(R.id.backy);
        songList = (ListView) findViewById(R.id.list);
        visualizer = (WaveVisualizer) findViewById(R.id.wave);
        getSongDirectory(this);
        // A player exists before the first tap, so getAudioSessionId and the release paths see a
        // non-null field.
        mediaPlayer = new MediaPlayer();
        assets = getAssets();
        backButton.setOnClickListener(new BackClickListener());
        // This adapter is replaced in onResume, which also runs right after onCreate.
        songAdapter = new SongListAdapter(this, listSongs(this, "songs"), new CreateSongListener());
        songList.setAdapter(songAdapter);
        // Ads are set up once per activity instance; the interstitial loaded here is the one
        // onBackPressed shows.
        MobileAds.initialize(this, getString(R.string.App_id));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer releases the visualizer too, but here only when a player still exists.
        if (mediaPlayer != null) {
            releasePlayer();
        }
    }

    /**
     * ResumeSongListener makes the visualizer visible again on the next tap.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is released here, and a paused one stays allocated. The visualizer
        // is released and hidden in either case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
        }
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Because onResume follows onCreate as well as every return from a pause, the list the
        // user taps is served by a fresh adapter with ResumeSongListener and no selected row.
        super.onResume();
        visualizer = (WaveVisualizer) findViewById(R.id.wave);
        songAdapter = new SongListAdapter(this, listSongs(this, "songs"), new ResumeSongListener());
        songList.setAdapter(songAdapter);
    }

    /**
     * Stores the file name for onActivityResult.
     */
    private void startContactPick(String fileName) {
        filename = fileName;
        // The picker lists phone-number rows, so the returned Uri names a single number rather
        // than a whole contact.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), pickRequestCode);
    }

    /**
     * Sends the back icon through onBackPressed, so it gets the same interstitial handling as the
     * back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Song callbacks for the adapter built in onCreate. ResumeSongListener behaves the same,
     * except that it also shows the visualizer and builds its dialog before copying.
     */
    class CreateSongListener implements SongActionListener {
        /**
         * position is the tapped row. selectedPosition is the adapter's new selection, and -1
         * means the same row was tapped again, so playback pauses. Otherwise the old player is
         * released and the tapped asset starts.
         */
        @Override
        public void onSongToggled(int position, int selectedPosition) {
            SongSelection.selected = position;
            if (selectedPosition == -1) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                playState = 0;
                return;
            }
            releasePlayer();
            try {
                // Each start uses a new player, since releasePlayer has just released and cleared
                // the old one.
                mediaPlayer = new MediaPlayer();
                // The list is read again and indexed by SongSelection.selected, which equals position
                // here. This relies on the asset list keeping the same order as the adapter's
                // list.
                AssetFileDescriptor assetFileDescriptorOpenFd = getAssets().openFd("songs/" + listSongs(Setcaller.this, "songs").get(SongSelection.selected));
                // Assets are read from inside the APK, so the player gets the descriptor together
                // with this asset's start offset and length within it.
                mediaPlayer.setDataSource(assetFileDescriptorOpenFd.getFileDescriptor(), assetFileDescriptorOpenFd.getStartOffset(), assetFileDescriptorOpenFd.getLength());
                // Closing the descriptor once setDataSource has returned does not stop the player
                // from reading the data.
                assetFileDescriptorOpenFd.close();
                // prepare blocks until the player is ready, so start can follow directly.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The visualizer follows the new player's session, because the old session ended
                // with releasePlayer.
                int audioSessionId = getAudioSessionId();
                if (audioSessionId != -1) {
                    visualizer.setAudioSessionId(audioSessionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after a successful start and after a caught failure alike.
            playState = 1;
        }

        @Override
        public void onMoreClicked(final String fileName) {
            // The asset is copied before the dialog appears, so setAsRingtone and onActivityResult
            // find a file at this path. An earlier copy is overwritten. If the copy cannot be
            // opened, no dialog appears.
            try {
                is = assets.open("songs/" + fileName);
                os = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + fileName);
                copyStream(is, os);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(is);
                Toast.makeText(Setcaller.this, "Could not copy the song", Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog offers four rows: ringtone, notification, alarm and contact.
            final Dialog dialog = new Dialog(Setcaller.this);
            // FEATURE_NO_TITLE has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.sivraman_confirmation3);
            RelativeLayout relativeLayoutRings = (RelativeLayout) dialog.findViewById(R.id.rings);
            RelativeLayout relativeLayoutNotis = (RelativeLayout) dialog.findViewById(R.id.notis);
            RelativeLayout relativeLayoutAlarms = (RelativeLayout) dialog.findViewById(R.id.alarms);
            RelativeLayout relativeLayoutContact = (RelativeLayout) dialog.findViewById(R.id.contacts);
            ImageView imageRings = (ImageView) dialog.findViewById(R.id.ricon);
            ImageView imageNotis = (ImageView) dialog.findViewById(R.id.nicon);
            ImageView imageAlarms = (ImageView) dialog.findViewById(R.id.aicon);
            ImageView imageContact = (ImageView) dialog.findViewById(R.id.cicon);
            // Icon size scales a 140 pixel design size by the screen against 1080 by 1920. On a
            // 720 by 1280 screen, integer division gives 140*720/1080 = 93 and 140*1280/1920 = 93.
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(140 * getResources().getDisplayMetrics().widthPixels / 1080, 140 * getResources().getDisplayMetrics().heightPixels / 1920);
            imageRings.setLayoutParams(iconParams);
            imageNotis.setLayoutParams(iconParams);
            imageAlarms.setLayoutParams(iconParams);
            imageContact.setLayoutParams(iconParams);
            // Rows scale the same way, for example 1050*720/1080 = 700 by 180*1280/1920 = 120 on a
            // 720 by 1280 screen, and all four rows share one params object.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(1050 * getResources().getDisplayMetrics().widthPixels / 1080, 180 * getResources().getDisplayMetrics().heightPixels / 1920);
            // The top margin is 45 raw pixels and does not scale.
            rowParams.topMargin = 45;
            relativeLayoutRings.setLayoutParams(rowParams);
            relativeLayoutNotis.setLayoutParams(rowParams);
            relativeLayoutAlarms.setLayoutParams(rowParams);
            relativeLayoutContact.setLayoutParams(rowParams);
            relativeLayoutRings.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Type 1 with only setRing true; the notification and alarm rows below pass 2
                    // and 3 with their own flag.
                    setAsRingtone(fileName, true, false, false, 1);
                    dialog.dismiss();
                }
            });
            relativeLayoutNotis.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setAsRingtone(fileName, false, true, false, 2);
                    dialog.dismiss();
                }
            });
            relativeLayoutAlarms.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setAsRingtone(fileName, false, false, true, 3);
                    dialog.dismiss();
                }
            });
            relativeLayoutContact.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog is closed before the picker starts, and the file is applied to
                    // the contact later, in onActivityResult.
                    dialog.dismiss();
                    startContactPick(fileName);
                }
            });
            dialog.show();
        }
    }

    /**
     * Callbacks for the adapter set in onResume, which is the one the list uses once the activity
     * is shown.
     */
    class ResumeSongListener implements SongActionListener {
        @Override
        public void onSongToggled(int position, int selectedPosition) {
            SongSelection.selected = position;
            // Undoes the GONE set in onPause before any play or pause.
            visualizer.setVisibility(View.VISIBLE);
            if (selectedPosition == -1) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                playState = 0;
                return;
            }
            releasePlayer();
            try {
                mediaPlayer = new MediaPlayer();
                AssetFileDescriptor assetFileDescriptorOpenFd = getAssets().openFd("songs/" + listSongs(Setcaller.this, "songs").get(SongSelection.selected));
                mediaPlayer.setDataSource(assetFileDescriptorOpenFd.getFileDescriptor(), assetFileDescriptorOpenFd.getStartOffset(), assetFileDescriptorOpenFd.getLength());
                assetFileDescriptorOpenFd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
                int audioSessionId = getAudioSessionId();
                if (audioSessionId != -1) {
                    visualizer.setAudioSessionId(audioSessionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            playState = 1;
        }

        @Override
        public void onMoreClicked(final String fileName) {
            // Unlike the dialog in CreateSongListener, this one uses a full-screen theme without a
            // title bar.
            final Dialog dialog = new Dialog(Setcaller.this, android.R.style.Theme_Black_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.sivraman_confirmation3);
            RelativeLayout rings = (RelativeLayout) dialog.findViewById(R.id.rings);
            RelativeLayout notis = (RelativeLayout) dialog.findViewById(R.id.notis);
            RelativeLayout alarms = (RelativeLayout) dialog.findViewById(R.id.alarms);
            RelativeLayout conts = (RelativeLayout) dialog.findViewById(R.id.contacts);

            ImageView ringsImage = (ImageView) dialog.findViewById(R.id.ricon);
            ImageView notisImage = (ImageView) dialog.findViewById(R.id.nicon);
            ImageView alarmsImage = (ImageView) dialog.findViewById(R.id.aicon);
            ImageView contsImage = (ImageView) dialog.findViewById(R.id.cicon);

            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(140*getResources().getDisplayMetrics().widthPixels/1080, 140*getResources().getDisplayMetrics().heightPixels/1920);

            ringsImage.setLayoutParams(iconParams);
            notisImage.setLayoutParams(iconParams);
            alarmsImage.setLayoutParams(iconParams);
            contsImage.setLayoutParams(iconParams);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(1050*getResources().getDisplayMetrics().widthPixels/1080,
                    180 * getResources().getDisplayMetrics().heightPixels / 1920);
            rowParams.topMargin = 45;

            rings.setLayoutParams(rowParams);
            notis.setLayoutParams(rowParams);
            alarms.setLayoutParams(rowParams);
            conts.setLayoutParams(rowParams);

            //copying sound file initially
            try {
                is = assets.open("songs/" + fileName);
                // The copy runs after the dialog is built but before its listeners are set. If the
                // open fails, the method returns and the built dialog is never shown.
                os = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + fileName);
                copyStream(is, os);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(is);
                Toast.makeText(Setcaller.this, "Could not copy the song", Toast.LENGTH_LONG).show();
                return;
            }

            rings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAsRingtone(fileName, true, false, false, 1);
                    dialog.dismiss();
                }
            });
            notis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAsRingtone(fileName, false, true, false, 2);
                    dialog.dismiss();
                }
            });
            alarms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAsRingtone(fileName, false, false, true, 3);
                    dialog.dismiss();
                }
            });
            conts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startContactPick(fileName);
                }
            });

            // Shown only after the copy opened both streams, so each row acts on a file that was
            // created at the copied path.
            dialog.show();
        }
    }
}
