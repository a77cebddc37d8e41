/*
 * Inside the hooked app, uses DexKit to find a class that references the lyric file suffixes and
 * declares a (long, String, String, String, String) method, hooks the first such method, and
 * records the path it returns for each song id. hook must run first, and getLyricFile returns null
 * for an id until the hooked method has run for it with a non-empty result. Entries are keyed by
 * the decimal id string, and the first path seen for an id is kept.
 */
package com.ralbevel.cslyric.getter.app.qqmusic;

import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.HookParma;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.luckypray.dexkit.DexKitBridge;

import lombok.SneakyThrows;

import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.FindMethod;
import org.luckypray.dexkit.query.enums.StringMatchType;
import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.MethodData;
import org.luckypray.dexkit.result.MethodDataList;

public class LyricPathHelper {
    /**
     * byId
     */
    private final Map<String, LyricFile> idFileMap = new HashMap<>();
    final HookParma hookParma;
    final DexKitBridge dexKitBridge;

    public LyricPathHelper(HookParma parma, DexKitBridge bridge) {
        hookParma = parma;
        // The DexKit bridge used for the searches comes from parma.bridge.
        dexKitBridge = parma.bridge;
    }

    private LyricFile buildLyricFile(long songId, File file) {
        return new LyricFile(songId, file);
    }

    /**
     * Rethrows any checked exception from resolving the method without declaring it.
     */
    @SneakyThrows
    private void hookMethods(MethodData method) {
        // Hooked after the call so that the returned path can be read.
        XposedBridge.hookMethod(method.getMethodInstance(hookParma.getClassLoader()), new XC_MethodHook() {
            @Override
            public void afterHookedMethod(MethodHookParam param) throws Throwable {
                super.afterHookedMethod(param);
                // The cast relies on the first parameter being long, as required by the signature
                // in the search.
                long id = (long) param.args[0];
                String idKey = String.valueOf(id);
                // The first recorded path wins; later calls for the same id return early.
                if (idFileMap.containsKey(idKey)) return;
                String filepath = (String) param.getResult();
                // Null or empty results are not stored, so a later call for the same id can still
                // record a path.
                if (filepath == null || filepath.isEmpty()) {
                    XLog.e("filepath is null or empty");
                    return;
                }
                File filepathFile = new File(filepath);
                idFileMap.put(idKey, buildLyricFile(id, filepathFile));
                XLog.i("qrcFileMap", "id=" + id + " path= " + filepath);
            }

        });
    }

    /**
     * Expects the decimal form of the id, such as "12345"; returns null when nothing has been
     * recorded.
     */
    public LyricFile getLyricFile(String songId) {
        return idFileMap.get(songId);
    }

    public void hook() {
        long start = System.currentTimeMillis();
        // Find the class that uses the lyric file suffixes and has a (long, String, String, String, String) method
        FindClass classQuery = FindClass.create();
        ClassMatcher stringMatcher = ClassMatcher.create();
        // With all five fragments, a class must use strings containing each of them to match.
        stringMatcher.addUsingString(".qrc", StringMatchType.Contains);
        stringMatcher.addUsingString(".lrc", StringMatchType.Contains);
        stringMatcher.addUsingString(".romaqrc", StringMatchType.Contains);
        stringMatcher.addUsingString("translrc", StringMatchType.Contains);
        stringMatcher.addUsingString(".producer", StringMatchType.Contains);
        MethodMatcher methodQuery = MethodMatcher.create();
        methodQuery.paramTypes(long.class, String.class, String.class, String.class, String.class);
        // The class must also declare a method with this signature, which narrows the match
        // further.
        stringMatcher.addMethod(methodQuery);
        classQuery.matcher(stringMatcher);
        ClassDataList classDataList = dexKitBridge.findClass(classQuery);
        XLog.i("qrcFileMap", "classDataList=" + classDataList);
        if (!classDataList.isEmpty()) {
            // Look up the path method inside the classes found above
            FindMethod methodSearch = FindMethod.create();
            MethodMatcher pathMethodQuery = MethodMatcher.create();
            pathMethodQuery.paramTypes(long.class, String.class, String.class, String.class, String.class);
            methodSearch.matcher(pathMethodQuery);
            // Searches only inside the classes found above, so a method with the same signature
            // elsewhere is ignored.
            methodSearch.searchInClass(classDataList);
            MethodDataList pathMethods = dexKitBridge.findMethod(methodSearch);
            // If several methods match, only the first is hooked.
            if (pathMethods.firstOrNull()!=null) {
                MethodData methodData = pathMethods.firstOrNull();
                if (methodData!=null) {
                    hookMethods(methodData);
                }else {
                    XLog.i("hookGetQrcPath error2");
                }
            }else {
                XLog.i("hookGetQrcPath error:"+pathMethods);
            }

        } else {
            XLog.i("hookGetQrcPath error1");
        }
        // Logged on every path through hook, whether or not a method was hooked.
        XLog.i("hookGetQrcPath", "hook time=" + (System.currentTimeMillis() - start) + "ms");
    }

}
