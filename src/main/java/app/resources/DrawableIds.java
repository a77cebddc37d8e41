/*
 * Holds a table of drawable ids as public static int fields. The fields are not final, so any code
 * can reassign them at run time. Because they are not compile-time constants, callers read the
 * current value each time rather than having it inlined when they are built. The hex in a field's
 * name spells its value: for example, 0x7f070245 equals 2131165765 and 0x7f070074 equals
 * 2131165300. Lookups should go through the fields and not through copied numbers.
 */
package app.resources;

public abstract class DrawableIds {

    /**
     * The first run, through drawable7f070296, is in ascending order of value. Gaps, such as the
     * jump from 0x7f070247 to 0x7f07024d, mean this class has no field for the ids in between.
     */
    public static int drawable7f070245 = 2131165765;
    public static int drawable7f070246 = 2131165766;
    public static int drawable7f070247 = 2131165767;
    public static int drawable7f07024d = 2131165773;
    public static int drawable7f070255 = 2131165781;
    public static int drawable7f070256 = 2131165782;
    public static int drawable7f070257 = 2131165783;
    public static int drawable7f070258 = 2131165784;
    public static int drawable7f070259 = 2131165785;
    public static int drawable7f07025a = 2131165786;
    public static int drawable7f07025b = 2131165787;
    public static int drawable7f07025c = 2131165788;
    public static int drawable7f07025d = 2131165789;
    public static int drawable7f07025e = 2131165790;
    public static int drawable7f070262 = 2131165794;
    public static int drawable7f070263 = 2131165795;
    public static int drawable7f070265 = 2131165797;
    public static int drawable7f070266 = 2131165798;
    public static int drawable7f070267 = 2131165799;
    public static int drawable7f070268 = 2131165800;
    public static int drawable7f07026a = 2131165802;
    public static int drawable7f07026b = 2131165803;
    public static int drawable7f07026d = 2131165805;
    public static int drawable7f070293 = 2131165843;
    public static int drawable7f070294 = 2131165844;
    public static int drawable7f070296 = 2131165846;
    /**
     * From here two ascending series alternate. One starts at 0x7f070074 (2131165300) and the
     * other at 0x7f07029a (2131165850). Declaration order is therefore not value order, so a
     * search by value cannot assume the fields are sorted.
     */
    public static int drawable7f070074 = 2131165300;
    public static int drawable7f07029a = 2131165850;
    public static int drawable7f070075 = 2131165301;
    public static int drawable7f07029b = 2131165851;
    public static int drawable7f070076 = 2131165302;
    public static int drawable7f07029c = 2131165852;
    public static int drawable7f07007b = 2131165307;
    public static int drawable7f0702a8 = 2131165864;
    public static int drawable7f07007c = 2131165308;
    public static int drawable7f0702a9 = 2131165865;
    public static int drawable7f07007e = 2131165310;
    public static int drawable7f0702aa = 2131165866;
    public static int drawable7f07007f = 2131165311;
    public static int drawable7f0702ab = 2131165867;
    public static int drawable7f070083 = 2131165315;
    public static int drawable7f0702ac = 2131165868;
    public static int drawable7f07008d = 2131165325;
    public static int drawable7f0702c2 = 2131165890;
    public static int drawable7f07009c = 2131165340;
    public static int drawable7f0702c4 = 2131165892;
    public static int drawable7f07009d = 2131165341;
    public static int drawable7f0702e1 = 2131165921;
    public static int drawable7f0700a3 = 2131165347;
    public static int drawable7f0702e2 = 2131165922;
    public static int drawable7f0700c4 = 2131165380;
    public static int drawable7f0702e3 = 2131165923;
    public static int drawable7f0700c5 = 2131165381;
    public static int drawable7f0702f5 = 2131165941;
    public static int drawable7f0700c8 = 2131165384;
    public static int drawable7f0702fa = 2131165946;
    public static int drawable7f0700c9 = 2131165385;
    public static int drawable7f070300 = 2131165952;
    public static int drawable7f0700ca = 2131165386;
    public static int drawable7f070303 = 2131165955;
    public static int drawable7f0700cd = 2131165389;
    public static int drawable7f07030f = 2131165967;
    public static int drawable7f0700d1 = 2131165393;
    public static int drawable7f07031c = 2131165980;
    public static int drawable7f0700d3 = 2131165395;
    public static int drawable7f07031d = 2131165981;
    public static int drawable7f070105 = 2131165445;
    public static int drawable7f07031e = 2131165982;
    public static int drawable7f070107 = 2131165447;
    public static int drawable7f07031f = 2131165983;
    /**
     * After 0x7f07031f the higher series ends, and the lower one continues alone to the last
     * field, 0x7f0701d8, which is 2131165656.
     */
    public static int drawable7f070109 = 2131165449;
    public static int drawable7f07010a = 2131165450;
    public static int drawable7f070167 = 2131165543;
    public static int drawable7f0701d8 = 2131165656;

}
