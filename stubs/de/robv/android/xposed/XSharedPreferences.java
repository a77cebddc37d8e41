/*
 * Parses the file synchronously, in the constructor and in each reload() that sees a new
 * modification time or length; the Xposed class does this on a background thread and makes every
 * getter wait for it.
 */
package de.robv.android.xposed;

import android.app.AndroidAppHelper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Xposed API class of the same name: read-only SharedPreferences over another
 * package's preferences file ({@code <its data dir>/shared_prefs/<name>.xml}), read the way
 * Android's own SharedPreferences reads it. The module opens its {@code Settings} file with it
 * from SystemUI.
 */
public final class XSharedPreferences implements SharedPreferences {
    private final File mFile;
    private Map<String, Object> mMap = Collections.emptyMap();
    private long mLastModified = -1;
    private long mFileSize = -1;

    public XSharedPreferences(String packageName, String prefFileName) {
        mFile = new File(dataDir(packageName), "shared_prefs/" + prefFileName + ".xml");
        reload();
    }

    /** The package's data directory as the package manager gives it, else the default place. */
    private static File dataDir(String packageName) {
        try {
            return new File(AndroidAppHelper.currentApplication().getPackageManager().getApplicationInfo(packageName, 0).dataDir);
        } catch (PackageManager.NameNotFoundException e) {
            return new File(Environment.getDataDirectory(), "data/" + packageName);
        }
    }

    public boolean makeWorldReadable() {
        return mFile.exists() && mFile.setReadable(true, false);
    }

    /** Reads the file again if it changed since the last read. */
    @SuppressWarnings("unchecked")
    public synchronized void reload() {
        if (mFile.lastModified() == mLastModified && mFile.length() == mFileSize) {
            return;
        }
        mLastModified = mFile.lastModified();
        mFileSize = mFile.length();
        if (!mFile.canRead()) {
            mMap = Collections.emptyMap();
            return;
        }
        try (InputStream in = new FileInputStream(mFile)) {
            Map<String, ?> map = XmlUtils.readMapXml(in);
            mMap = map == null ? Collections.emptyMap() : (Map<String, Object>) map;
        } catch (Exception e) {
            XposedBridge.log(e);
            mMap = Collections.emptyMap();
        }
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(mMap);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        String v = (String) mMap.get(key);
        return v != null ? v : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> v = (Set<String>) mMap.get(key);
        return v != null ? v : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Integer v = (Integer) mMap.get(key);
        return v != null ? v : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        Long v = (Long) mMap.get(key);
        return v != null ? v : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Float v = (Float) mMap.get(key);
        return v != null ? v : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Boolean v = (Boolean) mMap.get(key);
        return v != null ? v : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return mMap.containsKey(key);
    }

    /** Read-only, as in the framework. */
    @Override
    public Editor edit() {
        throw new UnsupportedOperationException("read-only implementation");
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("listeners are not supported in this implementation");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("listeners are not supported in this implementation");
    }
}
