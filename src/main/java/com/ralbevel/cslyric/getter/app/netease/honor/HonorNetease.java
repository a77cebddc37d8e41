/*
 * Pulls lyrics and playback state out of the NetEase Cloud Music process through Xposed hooks and
 * pushes them to a MusicServer bridge. hookInit hooks the player service, a lyric loader found
 * with DexKit and a preferences getter, then runs the same hooks again on the class loader that
 * Tinker supplies after loading a patch. The first Application.onCreate initializes the server
 * once and registers connection and screen listeners. Metadata changes create or reuse one Song
 * per track id, and loaded lyrics are parsed and stored in LocalLyric. A 200 ms main-thread loop
 * then attaches those lyrics to the current song and sends the play position while playback runs
 * and the screen is on.
 */
package com.ralbevel.cslyric.getter.app.netease.honor;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralbevel.cslyric.bridge.server.ConnectionListener;
import com.ralbevel.cslyric.bridge.server.MusicServer;
import com.ralbevel.cslyric.bridge.server.client.IMusicPlayer;
import com.ralbevel.cslyric.bridge.server.client.MusicClient;
import com.ralbevel.cslyric.bridge.server.logo.Logo;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.ScreenLockedHelper;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.getter.Getter;
import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.getter.SongManger;
import com.ralbevel.cslyric.getter.app.netease.base.LocalLyric;
import com.ralbevel.cslyric.getter.app.netease.base.model.CSLyricLine;
import com.ralbevel.cslyric.getter.app.netease.base.model.CSLyricWord;
import com.ralbevel.cslyric.getter.app.netease.base.model.Element;
import com.ralbevel.cslyric.getter.app.netease.base.model.LyricInfoModel;
import com.ralbevel.cslyric.getter.app.netease.base.model.LyricLineModel;
import com.ralbevel.cslyric.lyric.model.LyricsLine;
import com.ralbevel.cslyric.lyric.model.LyricsLines;
import com.ralbevel.cslyric.lyric.model.Song;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

import org.luckypray.dexkit.DexKitBridge;

import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.FindMethod;
import org.luckypray.dexkit.query.enums.StringMatchType;
import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodData;
import org.luckypray.dexkit.result.MethodDataList;

/**
 * Getter for one host app. Its state is shared between hook callbacks and the main-thread loop:
 * currentMusicId names the active track, isPlaying and taskRunning gate the loop, and server stays
 * null until the host Application's onCreate has run.
 */
public class HonorNetease extends Getter {
    private static final String TAG = "HonorNetease";
    /**
     * SVG markup passed to Logo.asSvg as the bridge logo when MusicServer is first initialized.
     */
    private static final String ICON = "<svg t=\"1748538617911\" class=\"icon\" viewBox=\"0 0 1024 1024\" version=\"1.1\" xmlns=\"http://www.w3.org/2000/svg\" p-id=\"1484\" width=\"64\" height=\"64\"><path d=\"M623.61751703 18.30760297c26.82121482-7.73082075 55.55996445-7.34245925 82.64817779-1.11653927 31.10532741 7.39100445 60.53584592 21.67542518 85.86429629 41.14204445 9.24785778 7.02691555 17.59762963 15.76504889 21.84533334 26.76053333 6.57787259 16.26263703 4.81810963 35.7049837-4.89092742 50.35349334-8.47113482 13.15574518-22.87691852 22.31864889-38.39924148 24.28472888-12.40329482 1.69908148-25.40126815-0.93449482-36.0569363-7.5245037-6.00746667-3.53166222-10.58285037-8.98085925-16.61458962-12.47611259-16.17768297-10.26730667-34.80689778-18.35008-54.28565333-17.88890074-13.71401482 0.15777185-25.77749333 8.192-35.0738963 17.63403851-8.70172445 8.98085925-13.13147259 22.22155852-10.25517037 34.53989927 6.68709925 25.17067852 13.33778963 50.34135703 20.01275259 75.51203555 47.98691555 2.46366815 95.94955852 15.15823408 137.20082963 40.20754963 40.09832297 24.80658963 76.32516741 56.26386963 105.05178074 93.75288889 24.38181925 31.7728237 42.86539852 68.06034963 54.17642666 106.4838637 12.24552297 41.40904297 16.21409185 85.07543703 13.02224593 128.08647111-2.65784889 35.48653037-9.63621925 70.7667437-21.67542518 104.29933037-31.1296 81.65300148-88.7891437 153.24501333-163.00259555 199.64207408-54.43128889 34.38212741-116.94535111 55.12305778-180.69731556 63.03592297-44.00621037 5.49774222-88.84982518 5.52201482-132.63758222-1.9782163-89.97850075-14.86696297-174.30148741-59.71057778-238.29617778-124.48199112-63.59419259-63.71555555-107.85526518-146.41227852-125.75630222-234.6310163-13.20429037-64.33450667-12.60961185-131.50890667 2.03889778-195.55214221 17.90103703-78.97088 57.46536297-152.84451555 113.08600888-211.66914371 45.36547555-48.30245925 101.39875555-86.5196563 162.90550519-111.19274666 6.33514667-2.41512297 12.57320297-5.27928889 19.3209837-6.34728297 14.4057837-2.52434963 29.79460741 0.88594963 41.59108741 9.57553777 15.97136592 11.27461925 24.75804445 31.72427852 22.10019555 51.06953483-2.19666963 19.74575408-16.21409185 37.54970075-34.89185185 44.30961777-62.13783703 23.22887111-117.23662222 64.73500445-156.89803851 117.87984593-35.45012148 47.16164741-58.58190222 103.49833482-66.33699557 162.00741925-7.82791111 57.91440592-0.86167703 117.72207408 19.89138964 172.33540742 29.97665185 79.84469333 89.57800297 148.54826667 165.56335408 187.65141333 45.75383703 23.70218667 97.26027852 36.08120889 148.77885628 35.7292563 42.37994667-0.54613333 84.89339259-7.35459555 124.72471705-22.08805926 35.02535111-13.01010963 67.85403259-32.22186667 95.76751407-57.12554667 26.02021925-23.05896297 47.67137185-50.92389925 64.18887111-81.49522963 8.27695408-15.59514075 15.92282075-31.65146075 20.59529482-48.72722963 13.78683259-48.8121837 16.17768297-101.71429925 1.43208295-150.59930074-12.19697778-40.99640889-37.29483852-77.53879703-69.34679703-105.61005037-14.17519408-12.40329482-29.32129185-23.77500445-45.5596563-33.33840593-14.34510222-8.05850075-30.01306075-13.54410667-45.99656295-17.29422222 11.14112 43.5693037 23.05896297 86.95656297 34.35785481 130.48945778 1.91753482 10.43721482 3.83506963 20.87442963 5.63124147 31.33591704 1.6505363 44.91643259-14.1023763 90.16054518-43.07171555 124.5184-26.99112297 32.37963852-65.31754667 55.15946667-106.77513481 62.98737777-44.68584297 8.90804148-92.73344 0.49758815-131.10840889-24.27259259-36.63947852-23.22887111-63.70341925-60.01398518-77.9757037-100.73125926-8.08277333-22.77982815-12.1120237-46.8703763-12.91301927-70.99733334-2.45153185-52.48948148 11.27461925-106.11977482 41.2998163-149.53130666 35.28021333-51.80984889 90.90085925-87.42987852 150.53861926-104.80905482-4.39333925-16.79663408-8.88376889-33.56899555-13.32565334-50.36562963-11.51734518-36.25111703-9.06581333-76.95625482 8.11918223-111.03497481 9.27213037-19.0175763 23.05896297-35.58362075 39.0060563-49.35831703 17.75540148-15.18250667 38.48419555-27.17316741 61.08197925-33.38695111M481.22235259 413.16200297c-15.99563852 16.79663408-27.2095763 38.03515259-32.03982222 60.70575406-4.34479408 20.58315852-4.36906667 42.04013037-0.46117926 62.68397038 4.76956445 22.80410075 16.54177185 45.11061333 36.0569363 58.56976592 15.14609778 10.75275852 34.86757925 14.01742222 52.93852444 10.48576 33.4354963-5.87396741 60.71789037-36.63947852 61.65238518-70.68178963-1.27431111-8.43472592-2.66998518-16.86945185-5.04869925-25.07358815-12.48824889-47.23446518-25.08572445-94.43252148-37.50115556-141.69125925-28.25329778 8.71386075-55.14733037 23.39877925-75.59698963 45.00138667z\" p-id=\"1485\"></path></svg>";
    /**
     * Handle of the Application.onCreate hook, kept so the callback can remove itself once the
     * server has been set up.
     */
    XC_MethodHook.Unhook app_unlock ;

    /**
     * True only between startTask and stopTask; the runnable reads it to decide whether to
     * reschedule, so clearing it ends the loop even if a post is already queued.
     */
    private boolean taskRunning = false;
    // 当前歌曲ID
    private String currentMusicId;
    /**
     * Keeps the load parameters and the DexKit bridge that Hooker uses to search classes and
     * methods.
     */
    private HookParma hookParma;

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Tracks the host's play state from onPlaybackStatusChanged; reconnect and screen-on handling
     * read it to decide what to resend or restart.
     */
    private final AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so every tick of updateProgressRunnable runs on the UI thread of
     * the host process.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One polling tick: attach any lyrics that have arrived for the current track, push the
     * current position, then reschedule itself 200 ms later. The taskRunning check comes first, so
     * a tick that was already queued when stopTask ran does nothing and does not reschedule.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!taskRunning) {
                return;
            }
            checkLyric();
            updateProgress(getCurrentPosition());
            handler.postDelayed(this, 200);
        }
    };
    private MusicServer server;
    private static final boolean DEBUG = true;


    /**
     * 获取播放位置, 调用 PlayService.getCurrentTime
     */
    private int getCurrentPosition() {
        // Calls the static getCurrentTime on the PlayService class that startHook loaded;
        // mPlayServiceClass must be set before this runs, and the result is unboxed from Integer.
        return (Integer) XposedHelpers.callStaticMethod(hooker.mPlayServiceClass, "getCurrentTime");
    }


    @Override
    public void hookInit(HookParma hookParma) {
        // The parameters are stored before hooking, because Hooker later reads hookParma.bridge
        // for its DexKit searches.
        this.hookParma = hookParma;
        hook(hookParma.lpp);
    }

    @SneakyThrows
    private void hook(XC_LoadPackage.LoadPackageParam lpp) {
        // Hooks are installed first on the class loader from the load parameters. The Application
        // hook is placed only once, while the Tinker hook below re-runs Hooker.startHook on the
        // patched loader.
        hooker.startHook(lpp.classLoader);
        hookApplication(lpp.classLoader);
        // Tinker 加载补丁后使用新的 ClassLoader 重新 hook
        XposedBridge.hookAllMethods(
                lpp.classLoader.loadClass("com.tencent.tinker.loader.TinkerLoader"),
                "tryLoad",
                new  XC_MethodHook(){
                    @Override
                    public void afterHookedMethod(MethodHookParam param) {
                        // The first argument of tryLoad is cast to Application, and its class
                        // loader is used to hook again. startHook drops the earlier hooks first,
                        // so each target ends up hooked once.
                        Application application = (Application) param.args[0];
                        ClassLoader classLoader = application.getClassLoader();
                        hooker.startHook(classLoader);
                    }
                }
        );

    }
    private void hookApplication(ClassLoader classLoader){
        // Hooks onCreate as seen through the app's class loader. The callback runs after the host
        // Application finishes onCreate, which makes it a usable Context for the server and screen
        // helper.
        app_unlock = XposedHelpers.findAndHookMethod(Application.class.getName(), classLoader, "onCreate", new XC_MethodHook(){
            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                Application vestApp = (Application) param.thisObject;
                // Guards against a second setup if onCreate fires again before the hook has been
                // removed.
                if (!MusicServer.isInitialized()) {
                    MusicServer.init(vestApp, Logo.asSvg(ICON));
                    server = MusicServer.getInstance();
                    server.addConnectionListener(new ConnectionListener() {
                        @Override
                        public void onConnected(MusicServer server, MusicClient client) {
                            // 服务端连接成功
                            XLog.i("HonorNetease", "onConnected: " + client);
                            // Events before the first connection were dropped: it gets the current state too.
                            onConnectRecover(server, client);
                        }
                        @Override
                        public void onDisconnected(MusicServer server, MusicClient client) {
                            // 服务端断开连接
                            XLog.i("HonorNetease", "onDisconnected: " + client);
                        }
                        @Override
                        public void onConnectRecover(MusicServer server, MusicClient client) {
                            // 服务端重新连接时,尝试发送歌词
                            XLog.i("HonorNetease", "onConnectRecover: " + client);
                            // Nothing can be resent until the metadata hook has seen a track.
                            if (currentMusicId == null) {
                                XLog.i("HonorNetease", "onConnectRecover: currentMusicId is null");
                                return;
                            }
                            SongManger songManger = getSongManger(currentMusicId);
                            Song song = songManger.getSong();
                            if (song != null) {
                                XLog.i("HonorNetease", "onConnectRecover: song=" + song.name);
                                IMusicPlayer batchPlayer = server.getBatchPlayer();
                                batchPlayer.setSong(song);
                                // The same two state values that onPlayStart and onPlayPause send
                                // are used here, so a reconnecting client gets a play state
                                // consistent with isPlaying.
                                int playbackState = isPlaying.get() ? 114514 : 0;
                                batchPlayer.setPlaybackState(playbackState);
                                // Also resends the current position, so the client can place the
                                // lyric line without waiting for the next 200 ms tick.
                                batchPlayer.setPosition(getCurrentPosition());
                            } else {
                                XLog.i("HonorNetease", "onConnectRecover: currentMusicId=" + currentMusicId + " ,song is null");
                            }
                        }
                        @Override
                        public void onConnectError(MusicServer server, Exception e) {
                            XLog.i("HonorNetease", "onConnectError: " + e);
                        }
                    });
                    // Screen events drive the polling loop: turning the screen off stops position
                    // updates, and turning it on restarts them only if the track is still playing.
                    ScreenLockedHelper.init(vestApp);
                    ScreenLockedHelper.getInstance().addListener(new ScreenLockedHelper.ScreenLockedListener() {
                        @Override
                        public void onUnlock() {

                        }

                        @Override
                        public void onScreenOn() {
                            if (isPlaying.get() && !taskRunning) {
                                XLog.i("屏幕开启 ,重启任务");
                                startTask();
                            }
                        }

                        @Override
                        public void onScreenOff() {
                            if (taskRunning) {
                                XLog.i("屏幕关闭 ,停止任务");
                                stopTask();
                            }
                        }
                    });
                    // After the first successful setup the onCreate hook removes itself; later
                    // Application instances skip this block anyway because MusicServer is already
                    // initialized.
                    if (app_unlock != null){
                        app_unlock.unhook();
                        app_unlock = null;
                    }
                }
            }
        });

    }

    /**
     * Idempotent start; without the guard a second post would run two interleaved loops on the
     * same handler.
     */
    private void startTask() {
        if (taskRunning) {
            return;
        }
        taskRunning = true;
        handler.post(updateProgressRunnable);
    }

    /**
     * Idempotent stop; removeCallbacks drops a tick that is already queued, and the cleared flag
     * stops one that is already running.
     */
    private void stopTask() {
        if (!taskRunning) {
            return;
        }
        taskRunning = false;
        handler.removeCallbacks(updateProgressRunnable);
    }

    private void updateProgress(int currentTime) {
        // Positions are sent only while a client is connected; otherwise the tick still runs
        // checkLyric but pushes nothing.
        if (!server.hasAvailableClient()) {
            return;
        }
        server.getBatchPlayer().setPosition(currentTime);
    }

    /**
     * Synchronized because it is called both from the metadata hook and from the main-thread loop
     * through checkLyric. Before the server exists, or with no client, the song is only logged;
     * onConnectRecover sends it later.
     */
    public synchronized void changeSong(Song song) {
        if (song == null) {
            return;
        }
        if (server != null && server.hasAvailableClient()) {
            server.getBatchPlayer().setSong(song);
        } else {
            XLog.d(TAG, "changeSong: bridge is not connected");
        }
    }

    /**
     * Builds a Song keyed by the manager's musicId. A null lyricsLines leaves the Song's own
     * default lyrics untouched, and name, artist and duration come from the manager's extra bundle
     * through setupExtra.
     */
    private Song buildSong(SongManger songManger, LyricsLines lyricsLines) {
        Song song = new Song();
        song.musicId = songManger.musicId;
        if (lyricsLines != null) {
            song.lyrics = lyricsLines;
        }
        setupExtra(songManger.extra, song);
        return song;
    }


    /**
     * Single Hooker for this getter; its cached DexKit results survive re-hooking on the Tinker
     * class loader.
     */
    private final Hooker hooker = new Hooker();

    /**
     * Installs and tracks every per-class-loader hook. startHook drops the previous set, then
     * hooks the preferences getter, PlayService metadata and status, and the lyric loader, caching
     * DexKit matches so a later class loader reuses them.
     */
    public class Hooker {
        /**
         * Every hook placed by this Hooker is recorded here so that a later startHook can remove
         * all of them before re-hooking.
         */
        List<XC_MethodHook.Unhook> unhooks = new ArrayList<>();
        /**
         * Translation flag cached from showLyricSetting; it is used only until appSp has been
         * captured.
         */
        private boolean enableTranslate;
        private SharedPreferences appSp;
        /**
         * Strong reference to the listener lambda, so that it stays registered for as long as the
         * Hooker lives.
         */
        private SharedPreferences.OnSharedPreferenceChangeListener translateListener;

        /**
         * Cached DexKit match for the method that builds LyricInfo; once found, later calls skip
         * the search and resolve it against the new class loader.
         */
        private MethodData hookLyricLoadMethod ;
        Class<?> mPlayServiceClass;
        private MethodData mmkvMethod;

        /**
         * Finds the lyric loading method in two steps. It first takes classes in the lyric module
         * package that use both marker strings, then, within them, methods that return LyricInfo
         * and use the strings "offset" and "sentences". The first match is cached and hooked; if
         * nothing matches, only a log line is written and lyrics never reach LocalLyric.
         */
        private void hookLyricLoad(ClassLoader classLoader) throws ClassNotFoundException {
            MethodData methodData = this.hookLyricLoadMethod;
            if (methodData != null) {
                hookLyricLoad(classLoader, methodData);
                return;
            }
            DexKitBridge bridge = hookParma.bridge;

            FindClass classQuery = FindClass.create();
            classQuery.searchPackages("com.netease.cloudmusic.module.lyric");
            ClassMatcher stringMatcher = ClassMatcher.create();
            stringMatcher.addUsingString("_lrc_not_upload_recoder", StringMatchType.Contains);
            stringMatcher.addUsingString("isUnscroll", StringMatchType.Contains);
            classQuery.matcher(stringMatcher);
            ClassDataList classDataList = bridge.findClass(classQuery);

            FindMethod methodSearch = FindMethod.create();
            MethodMatcher methodQuery = MethodMatcher.create();
            // The return type is loaded through the given class loader, so this throws
            // ClassNotFoundException if LyricInfo is absent there.
            methodQuery.returnType(classLoader.loadClass("com.netease.cloudmusic.meta.LyricInfo"));
            methodQuery.addUsingString("offset", StringMatchType.Contains);
            methodQuery.addUsingString("sentences", StringMatchType.Contains);
            methodSearch.matcher(methodQuery);
            methodSearch.searchInClass(classDataList);
            MethodDataList methods = hookParma.bridge.findMethod(methodSearch);

            if (methods.firstOrNull() != null) {
                this.hookLyricLoadMethod = methods.firstOrNull();
                if (this.hookLyricLoadMethod != null) {
                    hookLyricLoad(classLoader, this.hookLyricLoadMethod);

                }
            } else {
                XLog.i("not found hookLyricLoad");
            }
        }

        @SneakyThrows
        private void hookLyricLoad(ClassLoader classLoader, MethodData methodData) {
            XLog.i("hookLyricLoad:" + methodData.getDescriptor());
            // The MethodData is resolved to a Method on the given class loader, so a cached match
            // still hooks the class as loaded after patching.
            unhooks.add(XposedBridge.hookMethod(methodData.getMethodInstance(classLoader),
                    new XC_MethodHook() {
                        private void parser(String json) {
                            // Rebuilds the host's LyricInfo as the local LyricInfoModel by way of
                            // its JSON form. This relies on Gson matching the host object's
                            // serialized keys to the model's fields.
                            LyricInfoModel lyricInfoModel = Gsons.GSON.fromJson(json, LyricInfoModel.class);
                            // Unscrolled lyrics and lyrics without sorted lines are ignored, so
                            // nothing is stored for them.
                            if (!lyricInfoModel.isUnScrolling && lyricInfoModel.sortLines != null) {
                                // 初始化歌词
                                List<CSLyricLine> lyricLines = new ArrayList<>();
                                for (LyricLineModel lyricLineModel : lyricInfoModel.sortLines) {
                                    CSLyricLine line = new CSLyricLine();
                                    // A line is dropped only when both times are non-positive. For
                                    // example start 0 and end 0 is skipped, while start 0 and end
                                    // 3000 is kept.
                                    if (lyricLineModel.startTime <= 0 && lyricLineModel.endTime <= 0) {
                                        // 跳过无效行
                                        continue;
                                    }
                                    // Lines made only of whitespace are dropped, but a null
                                    // content passes through with a null text.
                                    if (lyricLineModel.content != null && lyricLineModel.content.trim().isEmpty()) {
                                        // 跳过空行
                                        continue;
                                    }
                                    line.text = lyricLineModel.content;
                                    line.begin = lyricLineModel.startTime;
                                    line.end = lyricLineModel.endTime;
                                    line.duration = lyricLineModel.duration;
                                    // 逐字
                                    List<Element> wordElements = lyricLineModel.yrcWordElements;
                                    if (wordElements != null && !wordElements.isEmpty()) {
                                        for (Element element : wordElements) {
                                            CSLyricWord word = new CSLyricWord();
                                            word.text = element.tx;
                                            word.begin = element.startTime;
                                            // The word's end is derived from its start and
                                            // duration; for example start 12000 and duration 350
                                            // give end 12350.
                                            word.end = element.startTime + element.duration;
                                            word.duration = element.duration;
                                            line.words.add(word);
                                        }
                                    }
                                    // 翻译
                                    String translation = lyricLineModel.translateContent;
                                    if (translation != null) {
                                        line.backgroundText = translation;
                                        // 处理逐字
                                        if (wordElements != null && !wordElements.isEmpty()) {
                                            CSLyricWord word = new CSLyricWord();
                                            word.text = translation;
                                            word.begin = lyricLineModel.startTime;
                                            word.end = lyricLineModel.endTime;
                                            word.duration = lyricLineModel.duration;
                                            if (line.backgroundWords != null) {
                                                line.backgroundWords.add(word);
                                            }
                                        }
                                    }
                                    lyricLines.add(line);
                                }
                                // Lyrics are stored under the string form of musicId only when at
                                // least one line survived; checkLyric later looks them up by the
                                // same id string.
                                if (!lyricLines.isEmpty()) {
                                    LocalLyric.set(String.valueOf(lyricInfoModel.musicId), Gsons.GSON.toJson(lyricLines));
                                }
                            }
                        }


                        @Override
                        public void afterHookedMethod(MethodHookParam param) throws Throwable {
                            XLog.i("afterHookedMethod:" + methodData.getDescriptor());
                            super.afterHookedMethod(param);
                            // Runs after the original method, so the LyricInfo it produced is
                            // parsed and the host still receives the object unchanged.
                            Object object = param.getResult();
                            parser(Gsons.GSON.toJson(object));
                        }
                    }));
        }

        /**
         * Empties, in place, the lyric list of every song that currently has lyrics. checkLyric
         * reloads lines from LocalLyric only when hasLyric reports none for the current track, and
         * that reload strips or keeps translations according to the new setting.
         */
        private void checkAndUpdateTranslateSetting() {
            for (SongManger songManger : getAllSongManger()) {
                if (songManger.hasLyric()) {
                    Song song = songManger.getSong();
                    if (song != null) {
                        song.lyrics.clear();
                    }
                }
            }
        }


        /**
         * The value 0 is read as translation on; a missing key gives -1, which counts as off, as
         * does any other value.
         */
        private  static int getShowLyricSetting(SharedPreferences sp) {
            return sp.getInt("showLyricSetting", -1);
        }

        @SneakyThrows
        private void hookGetAppPreferences(MethodData methodData, ClassLoader classLoader) {
            unhooks.add(XposedBridge.hookMethod(methodData.getMethodInstance(classLoader),
                    new XC_MethodHook() {
                        // Per-hook flag, so that only the first returned SharedPreferences is
                        // captured and only one listener is registered.
                        boolean isHooked = false;
                        @Override
                        public void afterHookedMethod(MethodHookParam param) throws Throwable {
                            super.afterHookedMethod(param);
                            if (isHooked) return;
                            SharedPreferences sharedPreferences = (SharedPreferences) param.getResult();
                            Hooker.this.appSp = sharedPreferences;
                            // Captures the preferences and the initial flag, then clears the
                            // cached lyrics so they are rebuilt under the current translation
                            // setting.
                            Hooker.this.enableTranslate = Hooker.getShowLyricSetting(sharedPreferences) == 0;
                            Hooker.this.checkAndUpdateTranslateSetting();
                            // The lambda is kept in a field of the hooker, since the preferences
                            // object holds its listeners only weakly.
                            Hooker.this.translateListener = (pref, key) -> {
                                if ("showLyricSetting".equals(key)) {
                                    int showLyricSetting = pref.getInt(key, -1);
                                    boolean previous = Hooker.this.enableTranslate;
                                    Hooker.this.enableTranslate = showLyricSetting == 0;
                                    // Cached lyrics are cleared only when the on/off result flips;
                                    // for example, a change from 1 to 2 leaves them alone.
                                    if (previous != Hooker.this.enableTranslate) {
                                        Hooker.this.checkAndUpdateTranslateSetting();
                                    }
                                }
                            };
                            sharedPreferences.registerOnSharedPreferenceChangeListener(Hooker.this.translateListener);
                            isHooked = true;
                        }
                    }));

        }

        /**
         * Locates the app's preferences getter. The cached match is reused; otherwise each class
         * in the utils package that uses both preference strings is searched, and the first one
         * with a matching method is hooked, after which the search stops.
         */
        private void hookMMVK(ClassLoader classLoader) {
            if (mmkvMethod != null) {
                XLog.i(TAG, "mmkv_method:" + mmkvMethod.getDescriptor());
                hookGetAppPreferences(mmkvMethod, classLoader);
                return;
            }
            DexKitBridge bridge = hookParma.bridge;

            FindClass classQuery = FindClass.create();
            classQuery.searchPackages("com.netease.cloudmusic.utils");
            ClassMatcher stringMatcher = ClassMatcher.create();
            stringMatcher.addUsingString("com.netease.cloudmusic.preferences");
            stringMatcher.addUsingString("multiprocess_settings");
            classQuery.matcher(stringMatcher);
            ClassDataList classDataList = bridge.findClass(classQuery);
            for (ClassData classData : classDataList) {
                FindMethod methodSearch = FindMethod.create();
                MethodMatcher methodQuery = MethodMatcher.create();
                methodQuery.returnType(SharedPreferences.class);
                methodQuery.paramCount(0);
                // Matches a public static getter that takes no arguments and returns
                // SharedPreferences.
                methodQuery.modifiers(Modifier.PUBLIC | Modifier.STATIC);
                methodSearch.matcher(methodQuery);
                MethodDataList methodDataList
                        = classData.findMethod(methodSearch);

                MethodData methodData = methodDataList.firstOrNull();
                if (methodData != null) {
                    mmkvMethod = methodData;
                    hookGetAppPreferences(methodData, classLoader);
                    break;
                }
            }

        }

        /**
         * Walks from the end, so that removing by index never shifts an entry that has not been
         * visited yet; the list is empty afterwards.
         */
        private void unhooks() {
            for (int i = unhooks.size() - 1; i >= 0; i--) {
                unhooks.get(i).unhook();
                unhooks.remove(i);
            }
        }

        /**
         * Prefers the live preference value once appSp has been captured; before that the cached
         * flag is used, and it stays false until the getter hook fires.
         */
        public boolean isEnableTranslate() {
            if (appSp != null) {
                return appSp.getInt("showLyricSetting", -1) == 0;
            }
            return enableTranslate;
        }

        @SneakyThrows
        public void startHook(ClassLoader classLoader) {
            // Hooks from a previous class loader are removed first, so that calling this again
            // after a Tinker patch does not stack a second set of callbacks.
            unhooks();
            hookMMVK(classLoader);
            // The loaded class is kept in mPlayServiceClass, because getCurrentPosition calls its
            // static getCurrentTime.
            mPlayServiceClass = classLoader.loadClass("com.netease.cloudmusic.service.PlayService");
            XC_MethodHook.Unhook unhooked = XposedHelpers.findAndHookMethod(mPlayServiceClass,
                    "onMetadataChanged",
                    classLoader.loadClass("com.netease.cloudmusic.module.player.datasource.biz.BizMusicMeta"),
                    new XC_MethodHook() {
                        //播放器切换到一首歌曲
                        @Override
                        public void afterHookedMethod(MethodHookParam param) {
                            Object biz = param.args[0];
                            String id = String.valueOf((long) XposedHelpers.callMethod(biz, "getId"));
                            String name = (String) XposedHelpers.callMethod(biz, "getMusicName");
                            String artist = (String) XposedHelpers.callMethod(biz, "getArtistsName");
                            int duration = (int) XposedHelpers.callMethod(biz, "getDuration");
                            // A repeated metadata event for the same id returns before anything is
                            // updated, so the name, artist and duration recorded for that id stay
                            // as they were first seen.
                            if (id.equals(currentMusicId)) {
                                return;
                            }
                            XLog.i(TAG, "MusicChange: " + name + " ,id=" + id);
                            currentMusicId = id;
                            SongManger songManger = getSongManger(currentMusicId);
                            // The metadata is stored in the manager's bundle, so buildSong and
                            // setupExtra can later fill in the Song from it.
                            Bundle extra = songManger.extra;
                            extra.putString("extra_music_name", name);
                            extra.putString("extra_music_artist", artist);
                            extra.putInt("extra_music_duration", duration);
                            putSongManger(songManger);
                            Song song = songManger.getSong();
                            // An existing Song for this id, possibly already holding lyrics, is
                            // reused; otherwise a new one is built without lyrics, which
                            // checkLyric attaches once they are stored.
                            if (song == null) {
                                song = buildSong(songManger, null);
                            }
                            songManger.setSong(song);
                            changeSong(song);


                        }
                    }
            );
            unhooks.add(unhooked);
            unhooks.add(XposedHelpers.findAndHookMethod(classLoader.loadClass("com.netease.cloudmusic.service.PlayService"),
                    "onPlaybackStatusChanged", int.class, new XC_MethodHook() {
                        @Override
                        public void afterHookedMethod(MethodHookParam param) {
                            int playbackStatus = (int) param.args[0];
                            // Status 3 starts the loop and status 2 pauses it; any other status
                            // value changes nothing.
                            if (playbackStatus == 3) {
                                onPlayStart();
                            } else if (playbackStatus == 2) {
                                onPlayPause();
                            }
                        }
                    }));
            // Runs last, after PlayService has been loaded and hooked on this class loader.
            hookLyricLoad(classLoader);
        }
    }


    /**
     * The early return keeps repeated start events from resending the state. The loop is started
     * before the flag is set, and the state is sent only when a client is connected.
     */
    public void onPlayStart() {
        if (isPlaying.get()) {
            return;
        }
        startTask();
        isPlaying.set(true);
        if (server != null && server.hasAvailableClient()) {
            server.getBatchPlayer().setPlaybackState(114514);
        } else {
            XLog.d(TAG, "onPlayStart: bridge is not connected");
        }
    }

    /**
     * There is no guard here, so every pause event stops the loop and resends state 0 if a client
     * is connected.
     */
    public void onPlayPause() {
        stopTask();
        isPlaying.set(false);
        if (server != null && server.hasAvailableClient()) {
            server.getBatchPlayer().setPlaybackState(0);
        } else {
            XLog.d(TAG, "onPlayPause: bridge is not connected");
        }
    }

    /**
     * Copies the metadata from the bundle onto the song; a missing duration key reads as 0.
     */
    private void setupExtra(Bundle extra, Song song) {
        if (song == null) {
            return;
        }
        song.name = extra.getString("extra_music_name");
        song.artist = extra.getString("extra_music_artist");
        song.duration = extra.getInt("extra_music_duration");
    }

    /**
     * Runs on every tick, but does real work only while the current track's manager has no lyrics
     * and LocalLyric holds lines for that id. The lines are stripped of translations if needed,
     * attached to the Song, which is created if absent, and pushed with changeSong, after which
     * hasLyric stops this from repeating.
     */
    private void checkLyric() {
        SongManger songManger = getSongManger(currentMusicId);
        if (!songManger.hasLyric()) {
            if (LocalLyric.hasLyric(currentMusicId)) {
                LyricsLines lyricsLines = LocalLyric.get(currentMusicId);
                if (lyricsLines != null) {
                    checkAndRemoveTranslate(lyricsLines);
                    Song song = songManger.getSong();
                    if (song == null) {
                        song = buildSong(songManger, lyricsLines);
                    } else {
                        song.lyrics = lyricsLines;
                    }
                    setupExtra(songManger.extra, song);
                    songManger.setSong(song);
                    changeSong(song);
                }
            }
        }
    }

    /**
     * Modifies the lines in place when translation is off, clearing every line's background text
     * and background words; when translation is on the lines are left unchanged.
     */
    private void checkAndRemoveTranslate(LyricsLines lyricsLines) {
        if (!hooker.isEnableTranslate()) {
            for (int i = 0; i < lyricsLines.size(); i++) {
                LyricsLine lyricsLine = lyricsLines.get(i);
                lyricsLine.backgroundText = null;
                if (lyricsLine.backgroundWords != null) lyricsLine.backgroundWords.clear();
            }
        }
    }


}
