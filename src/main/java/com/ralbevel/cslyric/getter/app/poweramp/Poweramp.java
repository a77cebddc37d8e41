/*
 * Runs inside a media player app's process through Xposed and feeds a MusicServer bridge with the
 * current song, its embedded lyrics, the playback state and a live position. Once the app's
 * Application.onCreate has run, the server is started and init installs hooks on PlaybackState
 * constructors, MediaSession.setMetadata and MediaSession.setPlaybackState. Each new media ID is
 * looked up in the app's folders.db and resolved to a file or document Uri. The file's tags are
 * read with FFmpegMediaMetadataRetriever, and the lyric text is parsed as LRC and sent as a Song.
 * Play and pause transitions flip isPlaying and start or stop a 200 ms timer that pushes the
 * position taken from the last constructed PlaybackState; screen off and screen on also stop and
 * restart that timer.
 */
package com.ralbevel.cslyric.getter.app.poweramp;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.IMusicPlayer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.ScreenLockedHelper;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.getter.SongManger;
import com.ralbevel.cslyric.getter.app.qqmusic.LrcParser;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;
import com.ralbevel.cslyric.lyric.model.Song;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import androidx.documentfile.provider.DocumentFile;

import unnamed.ClientLogger;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * A Getter whose hookInit only arms the Application.onCreate hook; everything else is set up from
 * inside that hook once a Context exists.
 */
public class Poweramp extends Getter {
    private static final String TAG = "Poweramp";
    /**
     * Base64 form of the last media ID accepted by setMetadata; repeated metadata for the same ID
     * is skipped, and while it is null sendUpdate sends nothing.
     */
    private String currentId;
    /**
     * Text after the last '/' of the raw media ID, used as the _id key into the folder_files
     * table.
     */
    private String currentIdNum;
    /**
     * Changed only by onPlayStart and onPlayPause; it gates the timer body, the screen-on restart
     * and the state sent to a reconnecting client.
     */
    private boolean isPlaying = false;
    /**
     * True from startTask until stopTask, so a second Timer is never created while one is
     * scheduled.
     */
    private boolean taskRunning = false;
    /**
     * SVG logo handed to MusicServer.init through Logo.asSvg.
     */
    private static final String ICON = "<svg   viewBox=\"0 0 64 64\"   version=\"1.1\"   id=\"svg1\"   width=\"64\"   height=\"64\"   xmlns=\"http://www.w3.org/2000/svg\"   xmlns:svg=\"http://www.w3.org/2000/svg\">  <defs     id=\"defs1\" />  <path     d=\"M 32,54.4 C 19.651999,54.4 9.5999996,44.348 9.5999996,32.000001 9.5999996,19.652001 19.651999,9.6000003 32,9.6000003 c 12.348,0 22.4,10.0520007 22.4,22.4000007 C 54.4,44.348 44.348,54.4 32,54.4 M 32,4.0000004 A 28,28 0 0 0 3.9999998,32.000001 28,28 0 0 0 32,60 28,28 0 0 0 60,32.000001 28,28 0 0 0 32,4.0000004 M 26.399999,44.6 43.2,32.000001 l -16.800001,-12.6 z\"     id=\"path1\"     style=\"stroke-width:1\" /></svg>";
    /**
     * Null until the onCreate hook runs; changeSong, onPlayStart and onPlayPause check for null
     * before using it.
     */
    public MusicServer bridge;
    /**
     * Kept so the onCreate hook can remove itself after its first pass.
     */
    private XC_MethodHook.Unhook applicationHook;
    /**
     * The app's folders.db, opened in init; maps a media ID number to a file name and, through
     * folder_id, to a folder path.
     */
    DatabaseHelper foldersDb;
    private Timer task;
    /**
     * The most recently constructed PlaybackState anywhere in the process, captured by the
     * constructor hook, not only the one passed to setPlaybackState.
     */
    private PlaybackState curPlaybackState;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Encodes the ID's bytes in the platform default charset, e.g. "ab" becomes "YWI="; a null
     * input throws NullPointerException from getBytes.
     */
    private String getNormalizedId(String input) {
        String base64 = Base64.getEncoder().encodeToString(input.getBytes());
        return base64;
    }

    /**
     * Extrapolated position of curPlaybackState in milliseconds, narrowed to int; any exception is
     * logged and gives 0.
     */
    private int getPosition() {
        long position = 0L;
        try {
            position = getCurrentPlaybackPosition(curPlaybackState);
        } catch (Exception e) {
            XLog.i(TAG, "getPosition: " + e);
            return 0;
        }
        return (int) position;
    }

    private void hookApplication(
            ClassLoader classLoader,
            HookParma hookParma
    ) {
        // Hooks onCreate through the app's class loader; the after-hook runs once the app's own
        // onCreate body has finished.
        applicationHook =
                XposedHelpers.findAndHookMethod(
                        Application.class.getName(),
                        classLoader,
                        "onCreate",
                        new XC_MethodHook() {
                            @Override
                            protected void afterHookedMethod(MethodHookParam param)
                                    throws Throwable {
                                super.afterHookedMethod(param);
                                final Application application = (Application) param.thisObject;
                                // MusicServer.init must run before getInstance so the singleton
                                // exists and carries the logo.
                                MusicServer.init(application, Logo.asSvg(ICON));
                                bridge = MusicServer.getInstance();
                                bridge.addConnectionListener(
                                        new ConnectionListener() {
                                            @Override
                                            public void onConnectError(MusicServer mediaBridge, Exception e) {
                                                XLog.e(TAG, "onConnectError: " + e);
                                            }

                                            @Override
                                            public void onConnectRecover(
                                                    MusicServer musicServer,
                                                    MusicClient musicClient
                                            ) {
                                                XLog.i(TAG, "onConnectRecover: " + musicClient.getPackageName());
                                                // A client that reconnects gets the current state
                                                // right away: the non-zero playing value when
                                                // isPlaying is true, otherwise 0.
                                                musicServer.getBatchPlayer().setPlaybackState(isPlaying ? 0x1BF52 : 0);
                                            }

                                            @Override
                                            public void onConnected(
                                                    MusicServer musicServer,
                                                    MusicClient musicClient
                                            ) {
                                                ClientLogger.logClient(musicClient, new StringBuilder("onConnected: "), TAG);
                                                // Events before the first connection were dropped: it gets the current state too.
                                                onConnectRecover(musicServer, musicClient);
                                            }

                                            @Override
                                            public void onDisconnected(
                                                    MusicServer musicServer,
                                                    MusicClient musicClient
                                            ) {
                                                ClientLogger.logClient(musicClient, new StringBuilder("onDisconnected: "), TAG);
                                            }
                                        }
                                );

                                // init runs after bridge is assigned, so the hooks it installs see
                                // a server to send to.
                                init(application, hookParma);
                                // Removing the hook after the first pass keeps the server, the
                                // database and the hooks from being set up again.
                                if (applicationHook != null) {
                                    applicationHook.unhook();
                                    applicationHook = null;
                                }
                            }
                        }
                );
    }

    /**
     * Opens the database, registers the screen listener and installs three hooks; it throws
     * ClassNotFoundException if the app's loader cannot load PlaybackState.
     */
    private void init(Application application, HookParma hookParma) throws ClassNotFoundException {
        foldersDb = new DatabaseHelper(application, "folders.db");
        ScreenLockedHelper.init(application);
        ScreenLockedHelper.getInstance().addListener(
                new ScreenLockedHelper.ScreenLockedListener() {
                    @Override
                    public void onScreenOff() {
                        // Screen off stops only the timer and leaves isPlaying set, so screen on
                        // can restart it.
                        if (taskRunning) {
                            XLog.i("屏幕关闭 ,停止任务");
                            stopTask();
                        }
                    }

                    @Override
                    public void onScreenOn() {
                        // Restarts only when playback is still on and no timer is scheduled.
                        if (isPlaying && !taskRunning) {
                            XLog.i("屏幕开启 ,重启任务");
                            startTask();
                        }
                    }

                    @Override
                    public void onUnlock() {
                    }
                }
        );
        // Every PlaybackState built in the process replaces curPlaybackState, and getPosition
        // reads from it.
        XposedBridge.hookAllConstructors(hookParma.getClassLoader().loadClass(PlaybackState.class.getName()), new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                curPlaybackState = (PlaybackState) param.thisObject;
            }
        });
        // A before-hook, so the metadata argument is read before MediaSession applies it.
        XposedHelpers.findAndHookMethod(
                "android.media.session.MediaSession",
                hookParma.getClassLoader(),
                "setMetadata",
                "android.media.MediaMetadata",
                new XC_MethodHook() {
                    @Override
                    protected void beforeHookedMethod(MethodHookParam param)
                            throws Throwable {
                        MediaMetadata metadata = (MediaMetadata) param.args[0];
                        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                        String originalId = metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID);
                        String normalizedId = getNormalizedId(originalId);
                        // Same normalized ID as last time: nothing is re-read or re-sent.
                        if (Objects.equals(normalizedId, currentId))
                            return;
                        currentId = normalizedId;
                        // Title and artist go into the manager's extras; a Song already held by
                        // the manager is reused, otherwise a new one keyed by the normalized ID is
                        // stored.
                        SongManger songManger = getSongManger(normalizedId);

                        songManger.extra.putString(
                                "extra_music_name",
                                title
                        );
                        songManger.extra.putString(
                                "extra_music_artist",
                                artist
                        );
                        Song song = songManger.getSong();
                        if (song == null) {
                            song = new Song(normalizedId);
                            song.name = title;
                            song.artist = artist;
                            songManger.setSong(song);
                        }
                        String curIdNum = currentIdNum;
                        // Takes the text after the last '/', e.g. "a/b/123" gives "123"; with no
                        // '/', lastIndexOf is -1 and the whole ID is kept.
                        currentIdNum = originalId.substring(originalId.lastIndexOf("/") + 1);
                        List<ContentValues> folder_files = foldersDb.getWhere("folder_files", "_id", currentIdNum);
                        // A track with no matching row has no file to read, so it is sent with
                        // empty lyrics.
                        if (folder_files.isEmpty()) {
                            song.lyrics = new LyricsLines();
                            changeSong(song);
                            return;
                        }
                        // Only the first matching row is used; its folder_id selects the folders
                        // row whose path is joined with the file name.
                        ContentValues folder_file = folder_files.get(0);
                        String filename = folder_file.getAsString(("name"));
                        String folderId = folder_file.getAsString(("folder_id"));
                        List<ContentValues> folders = foldersDb.getWhere("folders", "_id", folderId);
                        ContentValues folder = folders.get(0);
                        String folderPath = folder.getAsString("path");
                        String filepath = ClientLogger.concat(folderPath, filename);
                        Context context = foldersDb.context;
                        Uri uriFinal = null;
                        // A path starting with "/" becomes a file Uri; any other path is resolved
                        // against persisted tree grants by toUri, and then by a display-name
                        // search of tree roots if toUri finds nothing.
                        if (folderPath.startsWith("/"))
                            uriFinal = Uri.fromFile(new File(filepath));
                        else {
                            uriFinal = Poweramp.this.toUri(
                                    application,
                                    folderPath,
                                    filename
                            );
                            if (uriFinal == null)
                                uriFinal = Poweramp.this.findUriByDisplayName(
                                        application,
                                        filename
                                );
                        }
                        try {
                            long start = System.currentTimeMillis();

                            // Opens the Uri through the database helper's context and reads the
                            // container tags, from which the lyric text is extracted.
                            FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
                            retriever.setDataSource(
                                    context,
                                    uriFinal
                            );
                            FFmpegMediaMetadataRetriever.Metadata fileMetadata = retriever.getMetadata();
                            String lyric = ExtractLyricFormMetadata.INSTANCE.extractLyric(fileMetadata);
                            retriever.release();
                            XLog.i(
                                    TAG,
                                    "FFmpegMediaMetadataRetriever time: " + (System.currentTimeMillis() - start) + "ms"
                            );
                            // The duration is stored only when the tag exists; setupFromLrc reads
                            // this extra, so it must be set before parsing.
                            if (fileMetadata.has(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)) {
                                song.duration = fileMetadata.getInt(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
                                songManger.extra.putInt("extra_music_duration", song.duration);
                            }
                            XLog.i(TAG, "lyric: " + lyric);
                            // If lyric is null, setupFromLrc throws before its own try, and the
                            // catch below sends empty lyrics instead.
                            song.lyrics = setupFromLrc(songManger, lyric);
                            XLog.i(song.lyrics.toString());
                            changeSong(song);
                        } catch (Exception e) {
                            XLog.e("Error reading file: " + Log.getStackTraceString(e));
                            song.lyrics = new LyricsLines();
                            changeSong(song);
                            return;
                        }
                    }
                }
        );
        // An after-hook that maps states to transitions: paused and stopped both count as a pause,
        // and any other state, such as buffering, leaves isPlaying unchanged.
        XposedHelpers.findAndHookMethod(
                "android.media.session.MediaSession",
                hookParma.getClassLoader(),
                "setPlaybackState",
                PlaybackState.class,
                new XC_MethodHook() {
                    @Override
                    protected void afterHookedMethod(MethodHookParam param)
                            throws Throwable {
                        PlaybackState state = (PlaybackState) param.args[0];
                        switch (state.getState()) {
                            case PlaybackState.STATE_PAUSED:
                            case PlaybackState.STATE_STOPPED:
                                onPlayPause();
                                break;
                            case PlaybackState.STATE_PLAYING:
                                onPlayStart();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Sends only when a client is available; otherwise the song is dropped, and a later connection
     * receives only the playback state.
     */
    public void changeSong(Song song) {
        if (bridge != null && bridge.hasAvailableClient()) {
            XLog.i(TAG, "changeSong: " + song);
            bridge.getBatchPlayer().setSong(song);
        }
    }


    // Searches the direct children of every readable persisted tree for a document with the given display name.
    private Uri findUriByDisplayName(Context context, String targetDisplayName) {
        ContentResolver resolver = context.getContentResolver();
        List<UriPermission> persistedPermissions = resolver.getPersistedUriPermissions();

        for (UriPermission permission : persistedPermissions) {
            if (permission.isReadPermission()) {
                Uri treeUri = permission.getUri();
                // Starts from the tree's root ID, but a persisted Uri that is itself a document
                // Uri uses its document ID instead.
                String treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri);

                if (DocumentsContract.isDocumentUri(context, treeUri))
                    treeDocumentId = DocumentsContract.getDocumentId(treeUri);

                if (treeDocumentId == null) {
                    throw new IllegalArgumentException("Could not get document ID from Uri: " + treeUri);
                }

                // Lists only the direct children of that root; subfolders are not searched.
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, treeDocumentId);
                if (documentUri == null)
                    throw new NullPointerException("Failed to build documentUri from a tree: " + treeUri);

                ContentResolver contentResolver = context.getContentResolver();
                String parentDocumentId = DocumentsContract.getDocumentId(documentUri);
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri, parentDocumentId);

                java.util.ArrayList<Uri> resultUris = new java.util.ArrayList<>();
                Cursor cursor = null;
                try {
                    // Only document IDs are requested, and each is turned back into a Uri under
                    // the same tree.
                    cursor = contentResolver.query(
                            childrenUri,
                            new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID},
                            null, null, null
                    );
                    while (cursor.moveToNext()) {
                        String childDocumentId = cursor.getString(0);
                        Uri childDocumentUri = DocumentsContract.buildDocumentUriUsingTree(documentUri, childDocumentId);
                        resultUris.add(childDocumentUri);
                    }
                } catch (Exception e) {
                    e.toString();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception ignored) {
                        }
                    }
                }
                Uri[] childUris = resultUris.toArray(new Uri[0]);
                DocumentFile[] childFiles = new DocumentFile[childUris.length];
                for (int i = 0; i < childUris.length; i++) {
                    childFiles[i] = DocumentFile.fromSingleUri(context, childUris[i]);
                }

                Uri targetUri = null;
                for (DocumentFile childFile : childFiles) {
                    Uri uri = childFile.getUri();
                    ContentResolver cr = context.getContentResolver();

                    Cursor nameCursor = null;
                    String displayName = null;

                    try {
                        // MediaColumns.DISPLAY_NAME and Document.COLUMN_DISPLAY_NAME share the
                        // column name "_display_name", so this works on document Uris.
                        nameCursor = cr.query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                        if (nameCursor != null && nameCursor.moveToFirst()) {
                            int columnIndex = 0;
                            if (!nameCursor.isNull(columnIndex)) {
                                displayName = nameCursor.getString(columnIndex);
                            }
                        }
                    } catch (Exception e) {
                        e.toString();
                    } finally {
                        if (nameCursor != null) {
                            try {
                                nameCursor.close();
                            } catch (RuntimeException e) {
                                throw e;
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Exact, case-sensitive match; a null name never matches, and the first match
                    // in the first readable tree wins.
                    if (targetDisplayName.equals(displayName)) {
                        targetUri = uri;
                        break;
                    }
                }
                if (targetUri != null)
                    return targetUri;
            }
        }
        // Null when no readable tree has a direct child with that name.
        return null;
    }

    /**
     * Builds the document ID from a string prefix match against persisted tree grants, without
     * querying the provider, so the file's existence is only tested later when the retriever opens
     * it.
     */
    private Uri toUri(Context context, String basePath, String filePath) {
        ContentResolver resolver = context.getContentResolver();
        List<UriPermission> permissions = resolver.getPersistedUriPermissions();

        // Makes sure exactly one '/' joins the base path and the file name before they are
        // concatenated.
        String fullPath = ClientLogger.concat(basePath.endsWith("/") ? basePath : basePath + "/", filePath);

        XLog.i(TAG, "Searching for: " + fullPath);

        for (UriPermission permission : permissions) {
            if (permission.isReadPermission()) {
                Uri treeUri = permission.getUri();
                String treeDocId = DocumentsContract.getTreeDocumentId(treeUri);
                // Converts the tree ID to path form by replacing every ':' with '/': tree
                // "primary:Music" gives "primary/Music", and tree "primary:" gives "primary/",
                // trimmed to "primary".
                String treePath = treeDocId.replace(':', '/');
                if (treePath.endsWith("/"))
                    treePath = treePath.substring(0, treePath.length() - 1);

                XLog.i(TAG, "Checking tree: " + treePath);

                // The "/" boundary stops "primary/Mus" matching "primary/Music/x.mp3"; with tree
                // "primary:Music" and path "primary/Music/Album/a.flac", the relative part is
                // "Album/a.flac".
                if (fullPath.startsWith(treePath + "/") || fullPath.equals(treePath)) {
                    String relativePath = fullPath.substring(treePath.length());
                    if (relativePath.startsWith("/")) {
                        relativePath = relativePath.substring(1);
                    }

                    // Rebuilds the ID in tree form: "primary:" plus "x.mp3" gives "primary:x.mp3",
                    // while "primary:Music" plus "Album/a.flac" gives
                    // "primary:Music/Album/a.flac".
                    String normalizedDocId = treeDocId.endsWith(":") ? treeDocId + relativePath : treeDocId + "/" + relativePath;
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, normalizedDocId);

                    XLog.i(TAG, "Attempting access to: " + documentUri);

                    // The decode only affects the log line; the same Uri is returned either way.
                    try {
                        XLog.i(TAG, "Successfully accessed: " + URLDecoder.decode(documentUri.toString(), "UTF-8"));
                        return documentUri;
                    } catch (UnsupportedEncodingException e) {
                        XLog.e(TAG, "Error decoding URL: " + e.getMessage());
                        return documentUri;
                    }
                }
            }
        }

        XLog.w(TAG, "No accessible URI found for: " + fullPath);
        // Null lets the caller fall back to findUriByDisplayName.
        return null;
    }

    /**
     * Extrapolates the position. While playing, it adds the elapsed time since the last update
     * times the playback speed, e.g. 10000 ms stored, 2000 ms elapsed and speed 1.5 give 13000. A
     * paused state returns the stored position; null or an unknown position gives 0, and negative
     * results are clamped to 0.
     */
    public long getCurrentPlaybackPosition(PlaybackState mPlaybackState) {
        if (mPlaybackState == null)
            return 0;
        long timeDiff = 0;
        long position = mPlaybackState.getPosition();
        if (position == PlaybackState.PLAYBACK_POSITION_UNKNOWN)
            return 0;
        if (mPlaybackState.getState() == PlaybackState.STATE_PLAYING) {
            timeDiff =
                    (long)
                            (
                                    (SystemClock.elapsedRealtime() - mPlaybackState.getLastPositionUpdateTime())
                                            * mPlaybackState.getPlaybackSpeed()
                            );
        }
        return Math.max(0, position + timeDiff);
    }

    /**
     * Repeated PLAYING states are no-ops, so the bridge sees one transition per change.
     */
    private void onPlayStart() {
        if (isPlaying)
            return;
        isPlaying = true;
        if (bridge != null && bridge.hasAvailableClient())
            bridge.getBatchPlayer().setPlaybackState(0x1BF52);
        startTask();
    }

    /**
     * Mirrors onPlayStart: only a real transition from playing sends 0 and stops the timer.
     */
    private void onPlayPause() {
        if (!isPlaying)
            return;
        isPlaying = false;
        if (bridge != null && bridge.hasAvailableClient())
            bridge.getBatchPlayer().setPlaybackState(0);
        stopTask();
    }


    /**
     * Splits on '\n' only, so a '\r' before it stays in each line. When no duration tag was
     * stored, Integer.MAX_VALUE is passed to the parser. Each parsed lyric's start, end, duration
     * and text are copied into a LyricsLine in parser order; a parse exception is logged and null
     * is returned.
     */
    private LyricsLines setupFromLrc(SongManger songManger, String lrcString) {
        String[] lines = lrcString.split("\n");
        List<String> lrc = Arrays.asList(lines);
        int duration = songManger.extra.getInt("extra_music_duration", Integer.MAX_VALUE);
        try {
            LrcParser parser = new LrcParser();
            LrcParser.LrcResult result;
            result =
                    parser.parse(
                            lrc,
                            duration
                    );
            LyricsLines lyricsLines = new LyricsLines();

            for (LrcParser.Lyric lyric : result.getLyrics()) {
                LyricsLine lyricsLine = new LyricsLine();
                lyricsLine.begin = lyric.getStart();
                lyricsLine.end = lyric.getEnd();
                lyricsLine.duration = lyric.getDuration();
                lyricsLine.text = lyric.getText();
                lyricsLines.add(lyricsLine);
            }
            return lyricsLines;
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        return null;
    }

    /**
     * Sends nothing before any metadata is seen; seek selects seekTo over setPosition, and the
     * only call here passes false.
     */
    private void sendUpdate(int newPosition, boolean seek) {
        if (
                currentId == null
                        || !bridge.hasAvailableClient()
        ) return;
        IMusicPlayer player = bridge.getBatchPlayer();
        if (seek)
            player.seekTo(newPosition);
        else
            player.setPosition(newPosition);
    }

    /**
     * The Timer runs on its own thread, first at once and then every 200 ms, about five updates a
     * second; the body rechecks isPlaying in case a pause lands between runs.
     */
    private void startTask() {
        if (taskRunning) return;
        taskRunning = true;
        task = new Timer();
        task.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        if (!isPlaying) return;
                        int pos = getPosition();
                        sendUpdate(pos, false);
                    }
                },
                0,
                200
        );
    }

    /**
     * Cancel stops future runs, and resetting taskRunning lets startTask schedule a fresh Timer.
     */
    private void stopTask() {
        if (task == null) return;
        task.cancel();
        task = null;
        taskRunning = false;
    }

    /**
     * Only arms the onCreate hook, since the server and the database need the Application context
     * that exists after onCreate.
     */
    @Override
    public void hookInit(
            HookParma hookParma
    ) {
        hookApplication(hookParma.getClassLoader(), hookParma);
    }
}
