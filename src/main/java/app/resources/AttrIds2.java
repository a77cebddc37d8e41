/*
 * Holds 34 public static int arrays of numeric constants and 223 public static int fields, all
 * filled once by the static initializer when the class is first loaded. Each field named
 * attrSetNIndexM ends up holding M, and every such M is below the length of attrSetN, so
 * attrSetN[attrSetNIndexM] reads an element in bounds. Nothing here reads the values after
 * loading, but none is final, so any code may reassign them. Each array lists its values in
 * ascending order, and several values recur across arrays.
 */
package app.resources;

public abstract class AttrIds2 {
    /**
     * Fields of different sets are interleaved rather than grouped. None has an initializer, so
     * declaration order does not affect any value. The 24 fields ending in Index0 are never
     * assigned in the static block and keep Java's default 0, which matches their names; the other
     * 199 are set explicitly below.
     */
    public static int attrSet5Index2;
    public static int attrSet13Index1;
    public static int attrSet22Index4;
    public static int attrSet27Index26;
    public static int attrSet31Index18;
    public static int attrSet5Index3;
    public static int attrSet13Index86;
    public static int attrSet22Index5;
    public static int attrSet27Index28;
    public static int attrSet31Index19;
    public static int attrSet5Index4;
    public static int attrSet13Index116;
    public static int attrSet22Index6;
    public static int attrSet31Index20;
    public static int attrSet5Index5;
    public static int attrSet13Index117;
    public static int attrSet22Index7;
    public static int attrSet28Index0;
    public static int attrSet31Index21;
    public static int attrSet13Index118;
    public static int attrSet22Index8;
    public static int attrSet28Index1;
    public static int attrSet31Index22;
    public static int attrSet13Index119;
    public static int attrSet22Index9;
    public static int attrSet28Index2;
    public static int attrSet31Index23;
    public static int attrSet7Index0;
    public static int attrSet13Index120;
    public static int attrSet22Index10;
    public static int attrSet28Index3;
    public static int attrSet31Index24;
    public static int attrSet7Index1;
    public static int attrSet13Index121;
    public static int attrSet22Index11;
    public static int attrSet28Index4;
    public static int attrSet31Index25;
    public static int attrSet7Index2;
    public static int attrSet13Index122;
    public static int attrSet22Index12;
    public static int attrSet31Index26;
    public static int attrSet7Index3;
    public static int attrSet13Index123;
    public static int attrSet22Index13;
    public static int attrSet29Index0;
    public static int attrSet31Index27;
    public static int attrSet7Index4;
    public static int attrSet13Index124;
    public static int attrSet22Index14;
    public static int attrSet29Index1;
    public static int attrSet31Index28;
    public static int attrSet7Index5;
    public static int attrSet13Index125;
    public static int attrSet22Index15;
    public static int attrSet29Index2;
    public static int attrSet31Index29;
    public static int attrSet7Index6;
    public static int attrSet13Index126;
    public static int attrSet22Index16;
    public static int attrSet29Index3;
    public static int attrSet7Index7;
    public static int attrSet22Index17;
    public static int attrSet29Index4;
    public static int attrSet32Index0;
    public static int attrSet14Index0;
    public static int attrSet22Index18;
    public static int attrSet29Index5;
    public static int attrSet32Index4;
    public static int attrSet22Index19;
    public static int attrSet29Index6;
    public static int attrSet9Index1;
    public static int attrSet15Index0;
    public static int attrSet22Index20;
    public static int attrSet29Index7;
    public static int attrSet33Index0;
    public static int attrSet9Index2;
    public static int attrSet15Index1;
    public static int attrSet22Index21;
    public static int attrSet29Index8;
    public static int attrSet33Index1;
    public static int attrSet9Index3;
    public static int attrSet15Index2;
    public static int attrSet22Index22;
    public static int attrSet29Index9;
    public static int attrSet33Index2;
    public static int attrSet15Index3;
    public static int attrSet22Index23;
    public static int attrSet29Index10;
    public static int attrSet10Index0;
    public static int attrSet22Index24;
    public static int attrSet29Index11;
    public static int attrSet34Index0;
    public static int attrSet10Index1;
    public static int attrSet16Index0;
    public static int attrSet22Index25;
    public static int attrSet29Index12;
    public static int attrSet34Index1;
    public static int attrSet10Index2;
    public static int attrSet16Index1;
    public static int attrSet22Index26;
    public static int attrSet29Index13;
    public static int attrSet34Index2;
    public static int attrSet10Index3;
    public static int attrSet16Index2;
    public static int attrSet22Index27;
    public static int attrSet16Index3;
    public static int attrSet30Index0;
    public static int attrSet11Index0;
    public static int attrSet23Index1;
    public static int attrSet30Index1;
    public static int attrSet11Index1;
    public static int attrSet23Index5;
    public static int attrSet30Index2;
    public static int attrSet1Index0;
    public static int attrSet11Index2;
    public static int attrSet18Index0;
    public static int attrSet23Index7;
    public static int attrSet30Index3;
    public static int attrSet1Index1;
    public static int attrSet11Index3;
    public static int attrSet18Index1;
    public static int attrSet23Index8;
    public static int attrSet30Index10;
    public static int attrSet1Index2;
    public static int attrSet11Index4;
    public static int attrSet18Index2;
    public static int attrSet30Index11;
    public static int attrSet1Index3;
    public static int attrSet11Index5;
    public static int attrSet18Index3;
    public static int attrSet24Index0;
    public static int attrSet30Index12;
    public static int attrSet1Index7;
    public static int attrSet11Index6;
    public static int attrSet18Index4;
    public static int attrSet24Index2;
    public static int attrSet30Index13;
    public static int attrSet1Index9;
    public static int attrSet18Index5;
    public static int attrSet30Index14;
    public static int attrSet1Index10;
    public static int attrSet12Index1;
    public static int attrSet18Index6;
    public static int attrSet30Index15;
    public static int attrSet1Index12;
    public static int attrSet12Index2;
    public static int attrSet18Index7;
    public static int attrSet26Index0;
    public static int attrSet1Index13;
    public static int attrSet12Index3;
    public static int attrSet18Index8;
    public static int attrSet26Index1;
    public static int attrSet31Index0;
    public static int attrSet1Index14;
    public static int attrSet12Index4;
    public static int attrSet31Index2;
    public static int attrSet1Index15;
    public static int attrSet12Index5;
    public static int attrSet27Index1;
    public static int attrSet31Index3;
    public static int attrSet1Index17;
    public static int attrSet12Index6;
    public static int attrSet20Index0;
    public static int attrSet27Index2;
    public static int attrSet31Index4;
    public static int attrSet1Index20;
    public static int attrSet12Index7;
    public static int attrSet20Index1;
    public static int attrSet27Index5;
    public static int attrSet31Index5;
    public static int attrSet1Index22;
    public static int attrSet12Index8;
    public static int attrSet27Index6;
    public static int attrSet31Index6;
    public static int attrSet1Index25;
    public static int attrSet12Index9;
    public static int attrSet21Index0;
    public static int attrSet27Index12;
    public static int attrSet31Index7;
    public static int attrSet1Index26;
    public static int attrSet12Index10;
    public static int attrSet21Index1;
    public static int attrSet27Index13;
    public static int attrSet31Index8;
    public static int attrSet1Index27;
    public static int attrSet12Index11;
    public static int attrSet21Index2;
    public static int attrSet27Index14;
    public static int attrSet31Index9;
    public static int attrSet1Index28;
    public static int attrSet12Index12;
    public static int attrSet21Index3;
    public static int attrSet27Index15;
    public static int attrSet31Index10;
    public static int attrSet12Index13;
    public static int attrSet21Index4;
    public static int attrSet27Index18;
    public static int attrSet31Index11;
    public static int attrSet2Index0;
    public static int attrSet12Index14;
    public static int attrSet21Index5;
    public static int attrSet27Index19;
    public static int attrSet31Index12;
    public static int attrSet12Index15;
    public static int attrSet27Index20;
    public static int attrSet31Index13;
    public static int attrSet3Index0;
    public static int attrSet12Index18;
    public static int attrSet22Index0;
    public static int attrSet27Index21;
    public static int attrSet31Index14;
    public static int attrSet12Index19;
    public static int attrSet22Index1;
    public static int attrSet27Index22;
    public static int attrSet31Index15;
    public static int attrSet22Index2;
    public static int attrSet27Index23;
    public static int attrSet31Index16;
    public static int attrSet5Index0;
    public static int attrSet13Index0;
    public static int attrSet22Index3;
    public static int attrSet27Index25;
    public static int attrSet31Index17;
    /**
     * There are thirty-four arrays, attrSet1 to attrSet34. attrSet4 and attrSet8 are empty, and
     * attrSet4, attrSet6, attrSet8, attrSet17, attrSet19 and attrSet25 have no index field
     * pointing into them.
     */
    public static int[] attrSet1;
    public static int[] attrSet2;
    public static int[] attrSet3;
    public static int[] attrSet4;
    public static int[] attrSet5;
    public static int[] attrSet6;
    public static int[] attrSet7;
    public static int[] attrSet8;
    public static int[] attrSet9;
    public static int[] attrSet10;
    public static int[] attrSet11;
    public static int[] attrSet12;
    public static int[] attrSet13;
    public static int[] attrSet14;
    public static int[] attrSet15;
    public static int[] attrSet16;
    public static int[] attrSet17;
    public static int[] attrSet18;
    public static int[] attrSet19;
    public static int[] attrSet20;
    public static int[] attrSet21;
    public static int[] attrSet22;
    public static int[] attrSet23;
    public static int[] attrSet24;
    public static int[] attrSet25;
    public static int[] attrSet26;
    public static int[] attrSet27;
    public static int[] attrSet28;
    public static int[] attrSet29;
    public static int[] attrSet30;
    public static int[] attrSet31;
    public static int[] attrSet32;
    public static int[] attrSet33;
    public static int[] attrSet34;

    static {
        // Assignments run in the same sequence as the declarations, leaving out the Index0 fields.
        // If an array's length or element order changes without updating its index values,
        // attrSetN[attrSetNIndexM] will read a different element or go out of bounds.
        attrSet5Index2 = 2;
        attrSet13Index1 = 1;
        attrSet22Index4 = 4;
        attrSet27Index26 = 26;
        attrSet31Index18 = 18;
        attrSet5Index3 = 3;
        attrSet13Index86 = 86;
        attrSet22Index5 = 5;
        attrSet27Index28 = 28;
        attrSet31Index19 = 19;
        attrSet5Index4 = 4;
        attrSet13Index116 = 116;
        attrSet22Index6 = 6;
        attrSet31Index20 = 20;
        attrSet5Index5 = 5;
        attrSet13Index117 = 117;
        attrSet22Index7 = 7;
        attrSet31Index21 = 21;
        attrSet13Index118 = 118;
        attrSet22Index8 = 8;
        attrSet28Index1 = 1;
        attrSet31Index22 = 22;
        attrSet13Index119 = 119;
        attrSet22Index9 = 9;
        attrSet28Index2 = 2;
        attrSet31Index23 = 23;
        attrSet13Index120 = 120;
        attrSet22Index10 = 10;
        attrSet28Index3 = 3;
        attrSet31Index24 = 24;
        attrSet7Index1 = 1;
        attrSet13Index121 = 121;
        attrSet22Index11 = 11;
        attrSet28Index4 = 4;
        attrSet31Index25 = 25;
        attrSet7Index2 = 2;
        attrSet13Index122 = 122;
        attrSet22Index12 = 12;
        attrSet31Index26 = 26;
        attrSet7Index3 = 3;
        attrSet13Index123 = 123;
        attrSet22Index13 = 13;
        attrSet31Index27 = 27;
        attrSet7Index4 = 4;
        attrSet13Index124 = 124;
        attrSet22Index14 = 14;
        attrSet29Index1 = 1;
        attrSet31Index28 = 28;
        attrSet7Index5 = 5;
        attrSet13Index125 = 125;
        attrSet22Index15 = 15;
        attrSet29Index2 = 2;
        attrSet31Index29 = 29;
        attrSet7Index6 = 6;
        attrSet13Index126 = 126;
        attrSet22Index16 = 16;
        attrSet29Index3 = 3;
        attrSet7Index7 = 7;
        attrSet22Index17 = 17;
        attrSet29Index4 = 4;
        attrSet22Index18 = 18;
        attrSet29Index5 = 5;
        attrSet32Index4 = 4;
        attrSet22Index19 = 19;
        attrSet29Index6 = 6;
        attrSet9Index1 = 1;
        attrSet22Index20 = 20;
        attrSet29Index7 = 7;
        attrSet9Index2 = 2;
        attrSet15Index1 = 1;
        attrSet22Index21 = 21;
        attrSet29Index8 = 8;
        attrSet33Index1 = 1;
        attrSet9Index3 = 3;
        attrSet15Index2 = 2;
        attrSet22Index22 = 22;
        attrSet29Index9 = 9;
        attrSet33Index2 = 2;
        attrSet15Index3 = 3;
        attrSet22Index23 = 23;
        attrSet29Index10 = 10;
        attrSet22Index24 = 24;
        attrSet29Index11 = 11;
        attrSet10Index1 = 1;
        attrSet22Index25 = 25;
        attrSet29Index12 = 12;
        attrSet34Index1 = 1;
        attrSet10Index2 = 2;
        attrSet16Index1 = 1;
        attrSet22Index26 = 26;
        attrSet29Index13 = 13;
        attrSet34Index2 = 2;
        attrSet10Index3 = 3;
        attrSet16Index2 = 2;
        attrSet22Index27 = 27;
        attrSet16Index3 = 3;
        attrSet23Index1 = 1;
        attrSet30Index1 = 1;
        attrSet11Index1 = 1;
        attrSet23Index5 = 5;
        attrSet30Index2 = 2;
        attrSet11Index2 = 2;
        attrSet23Index7 = 7;
        attrSet30Index3 = 3;
        attrSet1Index1 = 1;
        attrSet11Index3 = 3;
        attrSet18Index1 = 1;
        attrSet23Index8 = 8;
        attrSet30Index10 = 10;
        attrSet1Index2 = 2;
        attrSet11Index4 = 4;
        attrSet18Index2 = 2;
        attrSet30Index11 = 11;
        attrSet1Index3 = 3;
        attrSet11Index5 = 5;
        attrSet18Index3 = 3;
        attrSet30Index12 = 12;
        attrSet1Index7 = 7;
        attrSet11Index6 = 6;
        attrSet18Index4 = 4;
        attrSet24Index2 = 2;
        attrSet30Index13 = 13;
        attrSet1Index9 = 9;
        attrSet18Index5 = 5;
        attrSet30Index14 = 14;
        attrSet1Index10 = 10;
        attrSet12Index1 = 1;
        attrSet18Index6 = 6;
        attrSet30Index15 = 15;
        attrSet1Index12 = 12;
        attrSet12Index2 = 2;
        attrSet18Index7 = 7;
        attrSet1Index13 = 13;
        attrSet12Index3 = 3;
        attrSet18Index8 = 8;
        attrSet26Index1 = 1;
        attrSet1Index14 = 14;
        attrSet12Index4 = 4;
        attrSet31Index2 = 2;
        attrSet1Index15 = 15;
        attrSet12Index5 = 5;
        attrSet27Index1 = 1;
        attrSet31Index3 = 3;
        attrSet1Index17 = 17;
        attrSet12Index6 = 6;
        attrSet27Index2 = 2;
        attrSet31Index4 = 4;
        attrSet1Index20 = 20;
        attrSet12Index7 = 7;
        attrSet20Index1 = 1;
        attrSet27Index5 = 5;
        attrSet31Index5 = 5;
        attrSet1Index22 = 22;
        attrSet12Index8 = 8;
        attrSet27Index6 = 6;
        attrSet31Index6 = 6;
        attrSet1Index25 = 25;
        attrSet12Index9 = 9;
        attrSet27Index12 = 12;
        attrSet31Index7 = 7;
        attrSet1Index26 = 26;
        attrSet12Index10 = 10;
        attrSet21Index1 = 1;
        attrSet27Index13 = 13;
        attrSet31Index8 = 8;
        attrSet1Index27 = 27;
        attrSet12Index11 = 11;
        attrSet21Index2 = 2;
        attrSet27Index14 = 14;
        attrSet31Index9 = 9;
        attrSet1Index28 = 28;
        attrSet12Index12 = 12;
        attrSet21Index3 = 3;
        attrSet27Index15 = 15;
        attrSet31Index10 = 10;
        attrSet12Index13 = 13;
        attrSet21Index4 = 4;
        attrSet27Index18 = 18;
        attrSet31Index11 = 11;
        attrSet12Index14 = 14;
        attrSet21Index5 = 5;
        attrSet27Index19 = 19;
        attrSet31Index12 = 12;
        attrSet12Index15 = 15;
        attrSet27Index20 = 20;
        attrSet31Index13 = 13;
        attrSet12Index18 = 18;
        attrSet27Index21 = 21;
        attrSet31Index14 = 14;
        attrSet12Index19 = 19;
        attrSet22Index1 = 1;
        attrSet27Index22 = 22;
        attrSet31Index15 = 15;
        attrSet22Index2 = 2;
        attrSet27Index23 = 23;
        attrSet31Index16 = 16;
        attrSet22Index3 = 3;
        attrSet27Index25 = 25;
        attrSet31Index17 = 17;
        // 29 entries, indices 0 to 28. Named positions are 0 to 3, 7, 9, 10, 12 to 15, 17, 20, 22
        // and 25 to 28. For example, attrSet1Index7 = 7 selects 2130968923 and attrSet1Index28 =
        // 28 selects the last entry, 2130969973. Entries 3 to 8 reappear as entries 5 to 10 of
        // attrSet31.
        attrSet1 = new int[]{2130968659, 2130968666, 2130968667, 2130968919, 2130968920, 2130968921, 2130968922,
                2130968923, 2130968924, 2130968965, 2130969002, 2130969003, 2130969038, 2130969167, 2130969175, 2130969181,
                2130969182, 2130969186, 2130969205, 2130969230, 2130969364, 2130969502, 2130969652, 2130969671, 2130969672,
                2130969807, 2130969811, 2130969959, 2130969973};
        // One entry, selected by attrSet2Index0, which stays 0. The same value opens attrSet19.
        attrSet2 = new int[]{16842931};
        // One entry, selected by attrSet3Index0 at its default 0.
        attrSet3 = new int[]{16843071};
        // Empty array with no index field; reading any element would throw
        // ArrayIndexOutOfBoundsException.
        attrSet4 = new int[0];
        // Six entries. Named positions 0, 2, 3, 4 and 5 leave index 1 (2130968666) unnamed. Five
        // of its six values, all but 2130968828, also occur in attrSet1.
        attrSet5 = new int[]{2130968659, 2130968666, 2130968828, 2130969167, 2130969811, 2130969973};
        // Two entries, with no index field in this class.
        attrSet6 = new int[]{2130969071, 2130969211};
        // Eight entries, each with its own field, attrSet7Index0 to attrSet7Index7; Index7 selects
        // the last, 2130969752.
        attrSet7 = new int[]{16842994, 2130968742, 2130968745, 2130969350, 2130969352, 2130969496, 2130969743,
                2130969752};
        // A second empty array, also without index fields.
        attrSet8 = new int[0];
        // Four entries. attrSet9Index1 to attrSet9Index3 name the last three, and no field names
        // index 0.
        attrSet9 = new int[]{16843033, 2130969775, 2130969956, 2130969957};
        // Four entries, fully covered by attrSet10Index0 to attrSet10Index3. Its first value also
        // sits at index 2 of attrSet29.
        attrSet10 = new int[]{16843074, 2130969950, 2130969951, 2130969952};
        // Seven entries, named by attrSet11Index0 to attrSet11Index6.
        attrSet11 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // 22 entries. Named positions 1 to 15, 18 and 19 leave 0, 16, 17, 20 and 21 unnamed.
        // attrSet12Index19 = 19 selects 2130969342, while the unnamed last entry, 2130969923, also
        // ends attrSet30.
        attrSet12 = new int[]{16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969015,
                2130969016, 2130969017, 2130969018, 2130969020, 2130969021, 2130969022, 2130969023, 2130969042, 2130969106,
                2130969143, 2130969152, 2130969259, 2130969342, 2130969868, 2130969923};
        // 127 entries, the largest array, but only 14 positions are named: 0, 1, 86 and 116 to
        // 126. Counting along the rows, attrSet13Index86 = 86 selects 2130969615,
        // attrSet13Index116 = 116 selects 2130970021, and attrSet13Index126 = 126 selects the
        // final 2130970046.
        attrSet13 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
                2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
                2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
                2130968617, 2130968621, 2130968622, 2130968623, 2130968624, 2130968650, 2130968715, 2130968734, 2130968735,
                2130968736, 2130968737, 2130968738, 2130968746, 2130968747, 2130968775, 2130968786, 2130968841, 2130968843,
                2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968877, 2130968879, 2130968901, 2130968934,
                2130968988, 2130968998, 2130968999, 2130969005, 2130969010, 2130969028, 2130969029, 2130969034, 2130969035,
                2130969037, 2130969181, 2130969198, 2130969345, 2130969346, 2130969347, 2130969348, 2130969355, 2130969356,
                2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969615, 2130969617,
                2130969618, 2130969651, 2130969653, 2130969679, 2130969681, 2130969682, 2130969683, 2130969709, 2130969714,
                2130969716, 2130969717, 2130969763, 2130969764, 2130969830, 2130969891, 2130969893, 2130969894, 2130969895,
                2130969897, 2130969898, 2130969899, 2130969900, 2130969911, 2130969912, 2130969977, 2130969978, 2130969980,
                2130969981, 2130970021, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043,
                2130970044, 2130970045, 2130970046};
        // One entry, named by attrSet14Index0 at its default 0.
        attrSet14 = new int[]{2130968628};
        // Four entries, named by attrSet15Index0 to attrSet15Index3.
        attrSet15 = new int[]{16843016, 2130968772, 2130968773, 2130968774};
        // Four entries, named by attrSet16Index0 to attrSet16Index3.
        attrSet16 = new int[]{16843015, 2130968739, 2130968748, 2130968749};
        // Eight entries, with no index field.
        attrSet17 = new int[]{2130968645, 2130968646, 2130968687, 2130968840, 2130969019, 2130969159, 2130969762,
                2130969934};
        // Nine entries, named by attrSet18Index0 to attrSet18Index8; Index8 selects the last,
        // 2130969738.
        attrSet18 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969003, 2130969008, 2130969432,
                2130969738};
        // Four entries, with no index field. Its first value is the only entry of attrSet2.
        attrSet19 = new int[]{16842931, 16842996, 16842997, 16843137};
        // Two entries, named by attrSet20Index0 and attrSet20Index1.
        attrSet20 = new int[]{16843436, 16843437};
        // Six entries, named by attrSet21Index0 to attrSet21Index5. Its first five values also
        // appear in attrSet22, but 16843232 does not.
        attrSet21 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        // 28 entries, each named, from attrSet22Index0 to attrSet22Index27. attrSet22Index18 = 18
        // selects 2130968592 and attrSet22Index27 = 27 selects the last, 2130969983.
        attrSet22 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 16843379, 16843481, 16843515, 16843516, 16843657, 2130968592,
                2130968612, 2130968614, 2130968632, 2130968918, 2130969193, 2130969194, 2130969512, 2130969736, 2130969983};
        // Nine entries. Named positions 1, 5, 7 and 8 leave 0, 2, 3, 4 and 6 unnamed, so
        // attrSet23Index8 selects the last entry, 2130969801.
        attrSet23 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969668,
                2130969801};
        // Three entries. attrSet24Index0 and attrSet24Index2 name the two ends, and index 1 has no
        // field. Its first value also appears in attrSet28.
        attrSet24 = new int[]{16843126, 16843465, 2130969526};
        // One entry, with no index field.
        attrSet25 = new int[]{2130969786};
        // Two entries, named by attrSet26Index0 and attrSet26Index1.
        attrSet26 = new int[]{2130969528, 2130969535};
        // 29 entries. Named positions are 1, 2, 5, 6, 12 to 15, 18 to 23, 25, 26 and 28, which
        // leaves twelve unnamed, among them index 0. attrSet27Index26 = 26 selects 2130969815 and
        // attrSet27Index28 = 28 selects the last, 2130970027.
        attrSet27 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968636,
                2130968637, 2130968651, 2130968658, 2130968668, 2130968821, 2130968907, 2130968978, 2130969161, 2130969166,
                2130969174, 2130969195, 2130969262, 2130969676, 2130969677, 2130969706, 2130969707, 2130969708, 2130969806,
                2130969815, 2130970015, 2130970027};
        // Five entries, named by attrSet28Index0 to attrSet28Index4. Its last value also occurs in
        // attrSet1 and attrSet31.
        attrSet28 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969652};
        // 14 entries, each named by one of attrSet29Index0 to attrSet29Index13.
        attrSet29 = new int[]{16843044, 16843045, 16843074, 2130969742, 2130969769, 2130969824, 2130969827, 2130969831,
                2130969944, 2130969945, 2130969946, 2130969988, 2130969998, 2130969999};
        // 16 entries. Named positions 0 to 3 and 10 to 15 leave 4 to 9 unnamed; attrSet30Index12 =
        // 12 selects 2130969143. Its last four values also occur in attrSet12, at indices 16, 17,
        // 20 and 21.
        attrSet30 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969143, 2130969152, 2130969868, 2130969923};
        // 30 entries. Every index except 1 is named, up to attrSet31Index29, which selects the
        // last entry, 2130969971.
        attrSet31 = new int[]{16842927, 16843072, 2130968740, 2130968829, 2130968830, 2130968919, 2130968920,
                2130968921, 2130968922, 2130968923, 2130968924, 2130969364, 2130969366, 2130969423, 2130969433, 2130969499,
                2130969500, 2130969652, 2130969807, 2130969809, 2130969810, 2130969959, 2130969963, 2130969964, 2130969965,
                2130969966, 2130969967, 2130969968, 2130969970, 2130969971};
        // Five entries. Only the ends are named, by attrSet32Index0 and attrSet32Index4, so
        // indices 1 to 3 have no field.
        attrSet32 = new int[]{16842752, 16842970, 2130969530, 2130969533, 2130969933};
        // Three entries, named by attrSet33Index0 to attrSet33Index2.
        attrSet33 = new int[]{16842964, 2130968668, 2130968669};
        // Three entries, named by attrSet34Index0 to attrSet34Index2.
        attrSet34 = new int[]{16842960, 16842994, 16842995};
    }
}
