/*
 * Holds string ids as public static int fields. Because they are not final, they can be reassigned
 * at run time, and callers read them rather than inlining them. The hex in a name spells its
 * value: 0x7f130258 is 2131952216.
 */
package app.resources;

public abstract class StringIds {

    public static int string7f130258 = 2131952216;
    /**
     * Values ascend in declaration order. Gaps, such as the one from 0x7f130258 to 0x7f130336,
     * mean this class has no field for the ids between them.
     */
    public static int string7f130336 = 2131952438;
    public static int string7f130337 = 2131952439;
    public static int string7f130338 = 2131952440;
    public static int string7f130339 = 2131952441;
    public static int string7f130362 = 2131952482;
    public static int string7f130363 = 2131952483;
    public static int string7f130364 = 2131952484;
    public static int string7f130365 = 2131952485;
    public static int string7f130366 = 2131952486;
    public static int string7f130367 = 2131952487;
    public static int string7f130368 = 2131952488;
    public static int string7f130369 = 2131952489;
    public static int string7f13036a = 2131952490;
    public static int string7f13036b = 2131952491;
    public static int string7f13036c = 2131952492;
    public static int string7f13036d = 2131952493;
    public static int string7f13036e = 2131952494;
    public static int string7f13036f = 2131952495;
    public static int string7f130370 = 2131952496;
    public static int string7f1304fc = 2131952892;
    public static int string7f1304fd = 2131952893;
    public static int string7f1304fe = 2131952894;

}
