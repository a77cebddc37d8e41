/*
 * Builds a Typeface from a FontSet through reflection on android.graphics.FontFamily. Each entry's
 * font resource is copied to a temp file and added to one FontFamily with its weight and italic
 * flag. The family is then wrapped in a one-element array and passed to
 * Typeface.createFromFamiliesWithDefault. initReflection looks up the class, the constructor and
 * both methods once and stores them in static fields that each helper reads after calling it. A
 * failed temp file, copy or add, or a RuntimeException while adding, makes createFromFontFamily
 * return null.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectTypefaceBuilder extends FontProviderBase {
    public static Constructor familyConstructor;

    public static Method addFontStyleMethod;

    public static Class fontFamilyClass;

    public static Method createFromFamiliesMethod;

    /**
     * Set before the lookups run, so a failed lookup is not retried and leaves all four members
     * null.
     */
    public static boolean reflectionReady;

    /**
     * 将单个字体文件添加到字体族中。
     *
     * @param family 目标字体族。
     * @param path 字体文件路径。
     * @param weight 字重。
     * @param italic 是否为斜体。
     * @return 是否添加成功。
     */
    public static boolean addFontFile(Object family, String path, int weight, boolean italic) {
        initReflection();
        try {
            // Returns the boolean reported by addFontWeightStyle; reflection failures are wrapped
            // in RuntimeException.
            return (boolean)addFontStyleMethod.invoke(family, path, weight, italic);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 通过反射把已组装好的字体族对象构造成 {@link Typeface}。
     *
     * @param family 字体族反射对象。
     * @return 构造得到的 Typeface。
     */
    private static Typeface createTypeface(Object family) {
        initReflection();
        try {
            // A one-element FontFamily[] has to be built with Array because the element class is
            // known only at runtime.
            Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            // Static method, so the receiver is null.
            return (Typeface)createFromFamiliesMethod.invoke(null, familyArray);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 初始化 FontFamily、Typeface 所需的反射对象与成员引用。
     */
    public static void initReflection() {
        if (reflectionReady) return;
        // The flag is set before the lookups, so later calls return at once whatever the outcome.
        reflectionReady = true;
        Constructor newFamilyConstructor = null;
        Method newAddFontStyleMethod = null;
        Method newCreateFromFamiliesMethod = null;
        Class newFontFamilyClass = null;
        try {
            newFontFamilyClass = Class.forName("android.graphics.FontFamily");
            newFamilyConstructor = newFontFamilyClass.getConstructor();
            newAddFontStyleMethod = newFontFamilyClass.getMethod("addFontWeightStyle", String.class, int.class, boolean.class);
            // getMethod needs the FontFamily[] class as the parameter type, so it is taken from an
            // empty one-element array.
            Class fontFamilyArrayClass = Array.newInstance(newFontFamilyClass, 1).getClass();
            newCreateFromFamiliesMethod = Typeface.class.getMethod("createFromFamiliesWithDefault", fontFamilyArrayClass);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // 任一成员缺失时全部置空
            newFamilyConstructor = null;
            newAddFontStyleMethod = null;
            newCreateFromFamiliesMethod = null;
            newFontFamilyClass = null;
        }
        // The fields are assigned only after all lookups finish, either all found or all null.
        familyConstructor = newFamilyConstructor;
        addFontStyleMethod = newAddFontStyleMethod;
        fontFamilyClass = newFontFamilyClass;
        createFromFamiliesMethod = newCreateFromFamiliesMethod;
    }

    /**
     * 创建一个新的 {@code FontFamily} 反射对象。
     *
     * @return {@code FontFamily} 实例。
     */
    private static Object newFontFamily() {
        initReflection();
        try {
            return familyConstructor.newInstance();
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将字体集中的全部字体项写成临时文件、加入字体族，并最终构造为 {@link Typeface}。
     *
     * @param context 用于访问缓存目录的上下文。
     * @param fontSet 当前字体族配置。
     * @param resources 资源对象。
     * @param style 原始 Typeface 样式。
     * @return 构造完成的 Typeface；失败时返回 {@code null}。
     */
    @Override
    public Typeface createFromFontFamily(Context context, FontCatalog.FontSet fontSet, Resources resources, int style) {
        // One family collects every entry before a single Typeface is created.
        Object family = newFontFamily();
        for (FontCatalog.FontEntry font : fontSet.getEntries()) {
            // Each entry gets its own temp file; null means none could be created, and the whole
            // build returns null.
            File newFile = FontFileHelper.getTempFile(context);
            if (newFile == null) {
                return null;
            }
            try {
                if (!FontFileHelper.copyToFile(newFile, resources, font.getResourceId())) {
                    return null;
                }
                if (!addFontFile(family, newFile.getPath(), font.getWeight(), font.isItalic())) {
                    return null;
                }
            } catch (RuntimeException e) {
                // Wrapped reflection failures from addFontFile become a null result instead of
                // propagating.
                return null;
            } finally {
                // The temp file is deleted after each entry on every path, including the early
                // returns.
                newFile.delete();
            }
        }
        // With no entries, an empty family is passed to createTypeface.
        return createTypeface(family);
    }
}
