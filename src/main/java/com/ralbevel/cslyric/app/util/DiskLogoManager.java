/*
 * Stores logo images for one app on external storage and keeps an index of them in a JSON file
 * named LOGOS in that app's folder. saveToDisk copies an image into its own random folder and
 * returns its path relative to the app folder, which getAbsolutePath later resolves. Every change
 * goes through modifyLogoData, which reads the whole index, applies a lambda and writes it back,
 * while readers parse the file fresh on each call. Deleting an entry whose type isn't 5 also
 * removes the folder holding its image.
 */
package com.ralbevel.cslyric.app.util;

import android.os.Environment;

import androidx.annotation.Nullable;

import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.DiskLogoData;
import com.ralbevel.cslyric.common.data.DiskRuleLogo;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.Gsons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DiskLogoManager {

    private static final String TAG = "DiskLogoManager";
    /**
     * Shared root under the public Documents directory; clearAll() deletes it for every app at
     * once and ignores failures.
     */
    private static final File BASE_DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".cslyric/logo");
    private final File appDir;
    private final File logosFile;

    public static void clearAll() {
        //清空文件
        try {
            CommonUtils.deleteDirectory(BASE_DIR);
        } catch (Exception ignored) {
        }
    }

    public static void clearAll(AppConfig appConfig) {
        new DiskLogoManager(appConfig, appConfig.packageName).clear();
    }

    public DiskLogoManager(AppConfig appConfig, String packageName) {
        // The module's own entries go one level deeper, in a "com.ralbevel.cslyric" folder, so they
        // stay apart from an app with the same package name.
        if (appConfig.isSelf()) {
            // 模块本体
            appDir = new File(new File(BASE_DIR, "com.ralbevel.cslyric"), packageName);
        } else {
            appDir = new File(BASE_DIR, packageName);
        }
        logosFile = new File(appDir, "LOGOS");
    }

    private DiskLogoData createEmptyLogoData() {
        // The empty index is made by parsing "{}" through Gson, the same path a saved file takes,
        // instead of calling a constructor.
        return Gsons.GSON.fromJson("{}", DiskLogoData.class);
    }

    private void deleteLogoFiles(String logo) {
        String absolutePath = getAbsolutePath(logo);
        if (absolutePath != null) {
            // The whole parent folder is deleted; for a path from saveToDisk such as "a/b" that is
            // appDir/a, the folder made only for that image.
            File parentFile = new File(absolutePath).getParentFile();
            if (parentFile != null) {
                try {
                    CommonUtils.deleteDirectory(parentFile);
                } catch (Exception ignored) {
                }
            }
        }

    }

    public static File getLogoDir() {
        return BASE_DIR;
    }

    private void deleteLogoFromData(DiskLogo logo, DiskLogoData data) {
        // Removes every entry with this id, duplicates included.
        data.logos.removeIf(i -> i.id.equals(logo.id));
        //删除存储的图片
        String relativeFile = logo.relativeFile;
        if (relativeFile != null) {
            // Entries of type 5 leave their stored files in place; only the index entry goes.
            if (logo.type != 5) {
                deleteLogoFiles(relativeFile);
            }
        }
    }

    public void addLogo(DiskLogo... logo) {
        modifyLogoData(data -> {
            // Appends without checking ids, so adding an existing id again leaves duplicates.
            data.logos.addAll(Arrays.asList(logo));
        });
    }

    public void addRuleLogo(String logoId, DiskRuleLogo... ruleLogo) {
        modifyLogoData(data -> {
            // Only the first logo with the id is changed; an unknown id still rewrites the file
            // unchanged.
            data.logos.stream().filter(i -> i.id.equals(logoId)).findFirst().ifPresent(i -> {
                i.diskRuleLogos.addAll(Arrays.asList(ruleLogo));
            });
        });
    }

    public void clear() {
        try {
            // Deletes the app's whole folder, LOGOS included, so later reads see an empty index.
            CommonUtils.deleteDirectory(appDir);
        } catch (Exception ignored) {
        }
    }

    public void delete(DiskLogo logo) {
        modifyLogoData(data -> {
            deleteLogoFromData(logo, data);
        });
    }

    public void deleteRule(String logoId, String ruleLogoId) {
        modifyLogoData(data -> {
            data.logos.stream().filter(i -> i.id.equals(logoId)).findFirst().ifPresent(logo -> {
                // Rule logos are matched by the id of their inner logo.
                logo.diskRuleLogos.removeIf(i -> i.logo.id.equals(ruleLogoId));
            });
        });
    }

    public DiskLogo get(String id) {
        return getLogoData().logos.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    @Nullable
    public String getAbsolutePath(String file) {
        if (file != null) {
            return new File(appDir, file).getAbsolutePath();
        }
        return null;
    }

    /**
     * Any read or parse failure yields an empty index, so a missing file and a corrupt one look
     * the same here.
     */
    public DiskLogoData getLogoData() {
        try {
            return readLogoData();
        } catch (Exception e) {
            return createEmptyLogoData();
        }
    }

    private DiskLogoData readLogoData() throws Exception {
        if (!logosFile.exists()) {
            return createEmptyLogoData();
        }
        String src = CommonUtils.readAsString(logosFile);
        DiskLogoData data = Gsons.GSON.fromJson(src, DiskLogoData.class);
        // Gson returns null for empty content, which also maps to an empty index.
        return data != null ? data : createEmptyLogoData();
    }

    @Nullable
    public String getRelativePath(String file) {
        // Example: with appDir /d/pkg, "/d/pkg/a/b" gives "a/b", where the +1 drops the separator;
        // paths outside appDir give null.
        if (file != null && file.startsWith(appDir.getAbsolutePath())) {
            return file.substring(appDir.getAbsolutePath().length() + 1);
        }
        return null;
    }

    public boolean hasDiskLogo(String id) {
        return getLogoData().logos.stream().anyMatch(l -> l.id.equals(id));
    }

    /**
     * 修改LogoData
     */
    private void modifyLogoData(LogoDataModifier modifier) {
        DiskLogoData logoData;
        try {
            logoData = readLogoData();
        } catch (UncheckedIOException e) {
            // A file that can't be read now is left as it is; one that doesn't parse is replaced.
            return;
        } catch (Exception e) {
            logoData = createEmptyLogoData();
        }
        modifier.modify(logoData);
        // The boolean from save is ignored, so a failed write loses the change silently.
        save(logoData);
    }

    public boolean save(DiskLogoData data) {
        try {
            String src = Gsons.GSON.toJson(data);
            CommonUtils.writeFile(logosFile, src);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String saveToDisk(InputStream input) throws IOException {
        // Each image gets its own random folder holding a randomly named file, so deleteLogoFiles
        // can remove the folder without touching other images.
        File saveDir = new File(appDir, UUID.randomUUID().toString());
        File output = new File(saveDir, UUID.randomUUID().toString());
        if (!saveDir.mkdirs()) {
            throw new IOException("Failed to create directory: " + saveDir);
        }
        try (FileOutputStream outputStream = new FileOutputStream(output)) {
            CommonUtils.copy(input, outputStream);
        }
        return getRelativePath(output.getAbsolutePath());
    }

    public void update(DiskLogo logo) {
        modifyLogoData(data -> {
            for (int i = 0; i < data.logos.size(); i++) {
                if (data.logos.get(i).id.equals(logo.id)) {
                    // Only the first match is replaced; if no entry has the id, nothing is added.
                    data.logos.set(i, logo);
                    return;
                }
            }
        });
    }

    public void updateRuleLogo(String logoId, DiskRuleLogo ruleLogo) {
        modifyLogoData(data -> {
            data.logos.stream().filter(i -> i.id.equals(logoId)).findFirst().ifPresent(logo -> {
                List<DiskRuleLogo> ruleLogos = logo.diskRuleLogos;
                for (int i = 0; i < ruleLogos.size(); i++) {
                    //TODO 应当使用id标识是否相同
                    if (ruleLogos.get(i).logo.id.equals(ruleLogo.logo.id)) {
                        // As in deleteRule, matching is by the inner logo's id and stops at the
                        // first match.
                        ruleLogos.set(i, ruleLogo);
                        return;
                    }
                }
            });
        });
    }

    @FunctionalInterface
    public interface LogoDataModifier {
        void modify(DiskLogoData data);
    }



}
