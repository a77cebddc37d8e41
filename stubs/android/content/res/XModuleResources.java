package android.content.res;

/**
 * Stand-in for the Xposed framework's class of the same name: the module APK's own resources,
 * opened from its path inside a hooked process.
 */
public class XModuleResources extends Resources {
    private XModuleResources(AssetManager assets) {
        super(assets, null, null);
    }

    /**
     * Opens the resources of the APK at {@code path}. The framework takes an XResources to copy
     * the display metrics and configuration from; it is passed null here and defaults apply.
     */
    public static XModuleResources createInstance(String path, Resources origRes) {
        AssetManager assets = new AssetManager();
        assets.addAssetPath(path);
        return new XModuleResources(assets);
    }
}
