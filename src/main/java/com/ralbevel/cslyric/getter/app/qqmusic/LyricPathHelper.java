package com.ralbevel.cslyric.getter.app.qqmusic;

import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.luckypray.dexkit.DexKitBridge;

import unnamed.ClassDataList;
import unnamed.ClassQuery;
import unnamed.MethodData;
import unnamed.MethodQuery;
import unnamed.QueryResult;
import unnamed.StringMatcher;

/**
 * Hooks a method found at runtime that returns a lyric file path for a song id, and records the
 * id-to-file map.
 */
public class LyricPathHelper {
    /**
     * byId
     */
    private final Map<String, LyricFile> idFileMap = new HashMap<>();
    final HookParma hookParma;
    final DexKitBridge dexKitBridge;

    public LyricPathHelper(HookParma parma, DexKitBridge bridge) {
        hookParma = parma;
        dexKitBridge = parma.bridge;
    }

    private LyricFile buildLyricFile(long songId, File file) {
        return new LyricFile(songId, file);
    }

    private void hookMethods(MethodData method) {
        XposedBridge.hookMethod(method.getMethod(hookParma.getClassLoader()), new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                // Args[0] must be a boxed long, as set by the (long, String, String, String,
                // String) parameter match.
                long id = (long) param.args[0];
                String id_str = String.valueOf(id);
                // Only the first path seen for an id is kept; later paths for the same id are
                // ignored.
                if (idFileMap.containsKey(id_str)) return;
                String filepath = (String) param.getResult();
                if (filepath == null || filepath.isEmpty()) {
                    XLog.e("filepath is null or empty");
                    return;
                }
                File filepathFile = new File(filepath);
                // HashMap is written from hook callbacks without synchronization.
                idFileMap.put(id_str, buildLyricFile(id, filepathFile));
                XLog.i("qrcFileMap", "id=" + id + " path= " + filepath);
            }

        });
    }

    /**
     * Null until the hook has seen this id.
     */
    public LyricFile getLyricFile(String songId) {
        return idFileMap.get(songId);
    }

    public void hook() {
        long start = System.currentTimeMillis();
        // Find the class that uses the lyric file suffixes and has a (long, String, String, String, String) method
        ClassQuery classQuery = new ClassQuery(0);
        StringMatcher stringMatcher = new StringMatcher();
        // Classes are matched by these suffix strings used within them.
        stringMatcher.addPattern(1, ".qrc");
        stringMatcher.addPattern(1, ".lrc");
        stringMatcher.addPattern(1, ".romaqrc");
        stringMatcher.addPattern(1, "translrc");
        stringMatcher.addPattern(1, ".producer");
        MethodQuery methodQuery = new MethodQuery();
        methodQuery.setParameterTypes(long.class, String.class, String.class, String.class, String.class);
        methodQuery.setLimit(10);
        stringMatcher.setMethodQuery(methodQuery);
        classQuery.matcher = stringMatcher;
        ClassDataList classDataList = dexKitBridge.c(classQuery);
        XLog.i("qrcFileMap", "classDataList=" + classDataList);
        if (!classDataList.isEmpty()) {
            // Look up the path method inside the classes found above
            ClassQuery methodSearch = new ClassQuery(1);
            MethodQuery pathMethodQuery = new MethodQuery();
            pathMethodQuery.setParameterTypes(long.class, String.class, String.class, String.class, String.class);
            pathMethodQuery.setLimit(10);
            methodSearch.matcher = pathMethodQuery;
            methodSearch.classes = classDataList;
            QueryResult qr = dexKitBridge.d(methodSearch);
            // If several methods match, only the first is hooked.
            if (qr.getFirst()!=null) {
                MethodData methodData = (MethodData) qr.getFirst();
                if (methodData!=null) {
                    hookMethods(methodData);
                }else {
                    XLog.i("hookGetQrcPath error2");
                }
            }else {
                XLog.i("hookGetQrcPath error:"+qr);
            }

        } else {
            XLog.i("hookGetQrcPath error1");
        }
        // Logs the time spent searching and hooking.
        XLog.i("hookGetQrcPath", "hook time=" + (System.currentTimeMillis() - start) + "ms");
    }

}
