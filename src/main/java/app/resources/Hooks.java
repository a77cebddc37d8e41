package app.resources;

import android.content.res.XModuleResources;

import com.ralbevel.cslyric.hook.HookParma;
import com.ralbevel.cslyric.hook.Hooker;
import com.ralbevel.cslyric.resshare.XposedMusicScopes;

import org.luckypray.dexkit.DexKitBridge;

import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Starts the hooks of a loaded package: each music app that has a getter under getter/app gets
 * it, SystemUI gets its LyricInjector (through {@link #start}). A {@link Hooker} is found by class
 * name and started with its HookParma; a package with none is left alone.
 */
public class Hooks {
    /**
     * The single instance the hook entry calls for every loaded package.
     */
    public static final Hooks dispatcher = new Hooks();

    /**
     * Passed to start by name, so it must stay the exact class name of SystemUI's hooker in this
     * build.
     */
    public static final String SYSTEM_UI = "com.ralbevel.cslyric.hook.systemui.lyric.LyricInjector";

    private static final String GETTERS = "com.ralbevel.cslyric.getter.app.";

    /**
     * Map.of rejects duplicate keys, so two scope constants with the same package name fail when
     * this class initialises.
     */
    private static final Map<String, String> GETTER_BY_PACKAGE = Map.of(
            XposedMusicScopes.PACKAGE_NAME_NETEASE, GETTERS + "netease.base.Netease",
            XposedMusicScopes.PACKAGE_NAME_HONOR_NETEASE, GETTERS + "netease.honor.HonorNetease",
            XposedMusicScopes.PACKAGE_NAME_KUGOU_LITE, GETTERS + "KuGouLite",
            XposedMusicScopes.PACKAGE_NAME_KUWO, GETTERS + "Kuwo",
            XposedMusicScopes.PACKAGE_NAME_LX_MUSIC, GETTERS + "LXMusic",
            XposedMusicScopes.PACKAGE_NAME_MUSIC_FREE, GETTERS + "MusicFree",
            XposedMusicScopes.PACKAGE_NAME_MIUI_PLAYER, GETTERS + "MiPlayer",
            XposedMusicScopes.PACKAGE_NAME_APPLE, GETTERS + "apple.Apple",
            XposedMusicScopes.PACKAGE_NAME_POWERAMP, GETTERS + "poweramp.Poweramp");

    /** Getters that find the player's classes with DexKit; they get a bridge over the app's APK. */
    private static final Set<String> DEXKIT_GETTERS = Set.of(
            GETTERS + "netease.base.Netease", GETTERS + "netease.honor.HonorNetease",
            GETTERS + "KuGouLite", GETTERS + "Kuwo");

    /** The module's resources, set once in initZygote. */
    public XModuleResources resources;

    @SneakyThrows
    public void handle(XC_LoadPackage.LoadPackageParam lpparam) {
        // packageName must not be null here: a Map.of map throws on a null key.
        String getter = GETTER_BY_PACKAGE.get(lpparam.packageName);
        // Packages not in the map, SystemUI among them, get nothing from handle.
        if (getter == null) {
            return;
        }
        HookParma parma = new HookParma(lpparam);
        // Only the listed getters get a bridge; the others keep whatever HookParma's constructor
        // leaves in it.
        if (DEXKIT_GETTERS.contains(getter)) {
            // Stays open: getters query it again after the app patches itself (Tinker).
            parma.bridge = DexKitBridge.create(lpparam.appInfo.sourceDir);
        }
        start(getter, parma);
    }

    /** Creates the hooker named {@code className} and calls its hookInit with {@code parma}. */
    @SneakyThrows
    public void start(String className, HookParma parma) {
        Class<?> hooker;
        try {
            // initialize is true, so the hooker's static initialisers run here, under the module's
            // class loader rather than the app's.
            hooker = Class.forName(className, true, Hooks.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // A getter left out of a build is logged and skipped instead of failing the app's
            // load.
            XposedBridge.log(parma.lpp.packageName + ": " + className + " is not in this build");
            return;
        }
        // Logged before construction, so a hooker whose constructor or hookInit throws still shows
        // in the log.
        XposedBridge.log(parma.lpp.packageName + ": starting " + className);
        ((Hooker) hooker.getDeclaredConstructor().newInstance()).hookInit(parma);
    }
}
