/*
 * Holds shared static int constants and int arrays that other code reads directly. No method here
 * computes anything, and every member is a public static field, initialized once when the class is
 * first loaded. The int fields hold small values from 0 to 73, which act as zero-based positions
 * into arrays of suitable length. Each array lists ids in a fixed order, so an id's position
 * depends on where it appears in that particular array, not on its value. The same id often
 * appears in several arrays at different positions, so an index only has meaning alongside the
 * array it was written for.
 */
package app.resources;

/**
 * Attribute index constants and attribute id arrays used when reading styled attributes.
 */
public abstract class AttrIds
{

	/**
	 * Public no-argument constructor of an abstract class, so it runs only while a subclass
	 * instance is being built. It sets nothing, because every field is static and is already
	 * initialized when the class loads, whether or not any instance ever exists.
	 */
	public AttrIds()
	{
	}

	/**
	 * First of many blank-line-separated groups of index constants; the group borders have no
	 * effect in code, since each field is read by name alone. These are plain static ints, not
	 * final, so they are not compile-time constants: other classes read the current field value at
	 * run time instead of having it copied into their own code, and assigning a new value here
	 * changes it for every reader. Worked example: attrValue2 holds 28, a zero-based position, so
	 * it reaches the 29th element and is valid only for an array with at least 29 entries.
	 */
	public static int attrValue1 = 4;
	public static int attrValue2 = 28;
	public static int attrValue3 = 1;

	/**
	 * Values repeat across fields: attrValue5 holds 4 just as attrValue1 does, and attrValue6
	 * holds 1 like attrValue3. Searching for a constant by its value alone is therefore ambiguous,
	 * so look it up by name. Changing one field never affects another field that happens to hold
	 * the same value, since each is a separate variable.
	 */
	public static int attrValue4 = 2;
	public static int attrValue5 = 4;
	public static int attrValue6 = 1;
	public static int attrValue7 = 49;
	public static int attrValue8 = 5;


	/**
	 * Zero is a valid position and addresses the first element, as attrValue11 and attrValue13 do
	 * here. An index used against emptyIntArray or emptyIntArrayAlt fails even at 0, because those
	 * arrays have no elements.
	 */
	public static int attrValue9 = 29;
	public static int attrValue10 = 3;
	public static int attrValue11 = 0;
	public static int attrValue12 = 2;
	public static int attrValue13 = 0;
	public static int attrValue14 = 50;
	public static int attrValue15 = 6;


	public static int attrValue16 = 30;
	public static int attrValue17 = 4;
	public static int attrValue18 = 1;
	public static int attrValue19 = 3;
	public static int attrValue20 = 51;
	public static int attrValue21 = 7;

	public static int attrValue22 = 31;
	public static int attrValue23 = 5;
	public static int attrValue24 = 2;
	public static int attrValue25 = 4;
	public static int attrValue26 = 0;
	public static int attrValue27 = 52;
	public static int attrValue28 = 8;


	public static int attrValue29 = 32;
	public static int attrValue30 = 6;
	public static int attrValue31 = 3;
	public static int attrValue32 = 5;
	public static int attrValue33 = 1;
	public static int attrValue34 = 53;
	public static int attrValue35 = 9;


	public static int attrValue36 = 33;
	public static int attrValue37 = 4;
	public static int attrValue38 = 6;
	public static int attrValue39 = 2;
	public static int attrValue40 = 54;
	public static int attrValue41 = 0;
	public static int attrValue42 = 10;


	public static int attrValue43 = 34;
	public static int attrValue44 = 0;
	public static int attrValue45 = 5;
	public static int attrValue46 = 7;
	public static int attrValue47 = 3;
	public static int attrValue48 = 55;
	public static int attrValue49 = 1;
	public static int attrValue50 = 11;


	public static int attrValue51 = 35;
	public static int attrValue52 = 1;
	public static int attrValue53 = 6;
	public static int attrValue54 = 8;
	public static int attrValue55 = 4;
	public static int attrValue56 = 56;
	public static int attrValue57 = 2;
	public static int attrValue58 = 12;


	public static int attrValue59 = 36;
	public static int attrValue60 = 2;
	public static int attrValue61 = 7;
	public static int attrValue62 = 9;
	public static int attrValue63 = 5;
	public static int attrValue64 = 57;
	public static int attrValue65 = 3;
	public static int attrValue66 = 13;


	/**
	 * attrValue67 holds 37, and the rest of this group steps through 3, 11, 6, 58, 4 and 14 in no
	 * numeric order, so the order of declarations gives no hint of value. Reordering or inserting
	 * fields changes no value, because each field keeps its own initializer.
	 */
	public static int attrValue67 = 37;
	public static int attrValue68 = 3;
	public static int attrValue69 = 11;
	public static int attrValue70 = 6;
	public static int attrValue71 = 58;
	public static int attrValue72 = 4;
	public static int attrValue73 = 14;


	public static int attrValue74 = 39;
	public static int attrValue75 = 4;
	public static int attrValue76 = 12;
	public static int attrValue77 = 7;
	public static int attrValue78 = 59;
	public static int attrValue79 = 5;
	public static int attrValue80 = 15;


	public static int attrValue81 = 40;
	public static int attrValue82 = 5;
	public static int attrValue83 = 0;
	public static int attrValue84 = 2;
	public static int attrValue85 = 8;
	public static int attrValue86 = 60;
	public static int attrValue87 = 6;
	public static int attrValue88 = 16;


	public static int attrValue89 = 41;
	public static int attrValue90 = 6;
	public static int attrValue91 = 0;

	public static int attrValue92 = 1;
	public static int attrValue93 = 3;
	public static int attrValue94 = 9;
	public static int attrValue95 = 61;
	public static int attrValue96 = 7;
	public static int attrValue97 = 17;

	public static int attrValue98 = 7;
	public static int attrValue99 = 1;
	public static int attrValue100 = 2;
	public static int attrValue101 = 4;
	public static int attrValue102 = 10;
	/**
	 * From here on, groups include values in the sixties and seventies. attrValue103 is 64, so any
	 * array read with it needs at least 65 entries; a shorter array throws
	 * ArrayIndexOutOfBoundsException rather than returning a default.
	 */
	public static int attrValue103 = 64;
	public static int attrValue104 = 8;


	public static int attrValue105 = 18;

	public static int attrValue106 = 0;
	public static int attrValue107 = 8;
	public static int attrValue108 = 2;
	public static int attrValue109 = 3;
	public static int attrValue110 = 5;
	public static int attrValue111 = 11;
	public static int attrValue112 = 65;
	public static int attrValue113 = 9;


	public static int attrValue114 = 19;
	public static int attrValue115 = 0;
	public static int attrValue116 = 1;
	public static int attrValue117 = 9;
	public static int attrValue118 = 3;
	public static int attrValue119 = 4;
	public static int attrValue120 = 6;
	public static int attrValue121 = 12;
	public static int attrValue122 = 66;
	public static int attrValue123 = 10;


	public static int attrValue124 = 20;
	public static int attrValue125 = 1;
	public static int attrValue126 = 10;
	public static int attrValue127 = 4;
	public static int attrValue128 = 13;
	public static int attrValue129 = 67;
	public static int attrValue130 = 11;


	public static int attrValue131 = 21;
	public static int attrValue132 = 2;
	public static int attrValue133 = 11;
	public static int attrValue134 = 6;
	public static int attrValue135 = 0;
	public static int attrValue136 = 14;
	public static int attrValue137 = 68;
	public static int attrValue138 = 12;


	public static int attrValue139 = 23;
	public static int attrValue140 = 0;
	public static int attrValue141 = 12;
	public static int attrValue142 = 7;
	public static int attrValue143 = 1;
	public static int attrValue144 = 15;
	public static int attrValue145 = 69;
	public static int attrValue146 = 13;


	/**
	 * This group holds 0 twice, in attrValue147 and attrValue151. Two names with the same value
	 * read the same element of whichever array they are used with, so swapping one for the other
	 * has no effect until one of them is renumbered.
	 */
	public static int attrValue147 = 0;
	public static int attrValue148 = 13;
	public static int attrValue149 = 8;
	public static int attrValue150 = 2;
	public static int attrValue151 = 0;
	public static int attrValue152 = 16;
	public static int attrValue153 = 70;
	public static int attrValue154 = 14;

	public static int attrValue155 = 1;
	public static int attrValue156 = 14;
	public static int attrValue157 = 9;
	public static int attrValue158 = 3;
	public static int attrValue159 = 1;
	public static int attrValue160 = 17;
	public static int attrValue161 = 71;
	public static int attrValue162 = 15;

	public static int attrValue163 = 15;
	public static int attrValue164 = 10;
	public static int attrValue165 = 4;
	public static int attrValue166 = 2;
	public static int attrValue167 = 18;
	public static int attrValue168 = 72;
	public static int attrValue169 = 16;


	public static int attrValue170 = 3;
	public static int attrValue171 = 0;
	public static int attrValue172 = 16;
	public static int attrValue173 = 5;
	public static int attrValue174 = 3;
	public static int attrValue175 = 19;
	/**
	 * 73 is the largest value held by any index constant in this class, and 0 is the smallest.
	 * Position 73 reaches the 74th element, so only an array with at least 74 entries can be read
	 * with it. Here the only such arrays are attrsMenuSet, attrSet19, attrSet20, attrsAppBarSet,
	 * attrSet46 and attrSet111, which has exactly 74.
	 */
	public static int attrValue176 = 73;
	public static int attrValue177 = 17;


	public static int attrValue178 = 1;
	public static int attrValue179 = 0;
	public static int attrValue180 = 19;
	public static int attrValue181 = 6;
	public static int attrValue182 = 4;
	public static int attrValue183 = 20;
	public static int attrValue184 = 18;


	public static int attrValue185 = 2;
	public static int attrValue186 = 1;
	public static int attrValue187 = 20;
	public static int attrValue188 = 7;
	public static int attrValue189 = 5;
	public static int attrValue190 = 21;
	public static int attrValue191 = 0;
	public static int attrValue192 = 19;


	public static int attrValue193 = 0;
	public static int attrValue194 = 2;
	public static int attrValue195 = 21;
	public static int attrValue196 = 0;
	public static int attrValue197 = 8;
	public static int attrValue198 = 6;
	public static int attrValue199 = 22;
	public static int attrValue200 = 1;


	public static int attrValue201 = 20;
	public static int attrValue202 = 1;
	public static int attrValue203 = 0;
	public static int attrValue204 = 1;
	public static int attrValue205 = 9;
	public static int attrValue206 = 7;
	public static int attrValue207 = 23;
	public static int attrValue208 = 2;

	public static int attrValue209 = 21;
	public static int attrValue210 = 3;
	public static int attrValue211 = 1;
	public static int attrValue212 = 0;
	public static int attrValue213 = 10;
	public static int attrValue214 = 8;
	public static int attrValue215 = 24;
	public static int attrValue216 = 22;


	public static int attrValue217 = 4;
	public static int attrValue218 = 2;
	public static int attrValue219 = 1;
	public static int attrValue220 = 0;
	public static int attrValue221 = 11;
	public static int attrValue222 = 9;
	public static int attrValue223 = 25;
	public static int attrValue224 = 23;


	public static int attrValue225 = 5;
	public static int attrValue226 = 3;
	public static int attrValue227 = 2;
	public static int attrValue228 = 1;
	public static int attrValue229 = 12;
	public static int attrValue230 = 26;
	public static int attrValue231 = 24;
	public static int attrValue232 = 6;


	public static int attrValue233 = 4;
	public static int attrValue234 = 3;
	public static int attrValue235 = 13;
	public static int attrValue236 = 27;
	public static int attrValue237 = 25;
	public static int attrValue238 = 7;
	public static int attrValue239 = 5;
	public static int attrValue240 = 0;


	public static int attrValue241 = 14;
	public static int attrValue242 = 28;
	public static int attrValue243 = 26;
	public static int attrValue244 = 8;
	public static int attrValue245 = 6;
	public static int attrValue246 = 1;
	public static int attrValue247 = 1;
	public static int attrValue248 = 15;

	public static int attrValue249 = 29;
	public static int attrValue250 = 9;
	public static int attrValue251 = 7;
	public static int attrValue252 = 2;
	public static int attrValue253 = 2;
	public static int attrValue254 = 30;
	public static int attrValue255 = 1;
	public static int attrValue256 = 10;


	public static int attrValue257 = 8;
	public static int attrValue258 = 3;
	public static int attrValue259 = 3;
	public static int attrValue260 = 31;
	public static int attrValue261 = 2;
	public static int attrValue262 = 11;
	public static int attrValue263 = 9;
	public static int attrValue264 = 4;


	public static int attrValue265 = 4;
	public static int attrValue266 = 32;
	public static int attrValue267 = 3;
	public static int attrValue268 = 12;
	public static int attrValue269 = 10;
	public static int attrValue270 = 5;
	public static int attrValue271 = 5;
	public static int attrValue272 = 33;


	public static int attrValue273 = 0;
	public static int attrValue274 = 4;
	public static int attrValue275 = 13;
	public static int attrValue276 = 11;
	public static int attrValue277 = 7;
	public static int attrValue278 = 6;
	public static int attrValue279 = 34;
	public static int attrValue280 = 1;


	public static int attrValue281 = 5;
	public static int attrValue282 = 14;
	public static int attrValue283 = 12;
	public static int attrValue284 = 8;
	public static int attrValue285 = 35;
	public static int attrValue286 = 2;
	public static int attrValue287 = 6;
	public static int attrValue288 = 15;


	public static int attrValue289 = 13;
	public static int attrValue290 = 9;
	public static int attrValue291 = 0;
	public static int attrValue292 = 0;
	public static int attrValue293 = 36;
	public static int attrValue294 = 3;
	public static int attrValue295 = 7;
	public static int attrValue296 = 16;


	public static int attrValue297 = 14;
	public static int attrValue298 = 10;
	public static int attrValue299 = 1;

	public static int attrValue300 = 1;
	public static int attrValue301 = 37;
	public static int attrValue302 = 4;
	public static int attrValue303 = 8;
	public static int attrValue304 = 17;
	public static int attrValue305 = 15;
	public static int attrValue306 = 2;
	public static int attrValue307 = 0;


	public static int attrValue308 = 2;
	public static int attrValue309 = 38;
	public static int attrValue310 = 5;
	public static int attrValue311 = 18;
	public static int attrValue312 = 16;
	public static int attrValue313 = 0;
	public static int attrValue314 = 3;
	public static int attrValue315 = 39;


	public static int attrValue316 = 6;
	public static int attrValue317 = 19;
	public static int attrValue318 = 17;
	public static int attrValue319 = 0;
	public static int attrValue320 = 1;
	public static int attrValue321 = 0;
	public static int attrValue322 = 4;
	public static int attrValue323 = 40;


	public static int attrValue324 = 7;
	public static int attrValue325 = 0;
	public static int attrValue326 = 20;
	public static int attrValue327 = 18;
	public static int attrValue328 = 1;
	public static int attrValue329 = 2;
	public static int attrValue330 = 1;
	public static int attrValue331 = 5;

	public static int attrValue332 = 41;
	public static int attrValue333 = 8;
	public static int attrValue334 = 1;
	public static int attrValue335 = 21;
	public static int attrValue336 = 19;
	public static int attrValue337 = 2;
	public static int attrValue338 = 3;
	public static int attrValue339 = 2;

	public static int attrValue340 = 6;
	public static int attrValue341 = 42;
	public static int attrValue342 = 2;
	public static int attrValue343 = 22;
	public static int attrValue344 = 20;
	public static int attrValue345 = 3;
	public static int attrValue346 = 4;
	public static int attrValue347 = 7;


	public static int attrValue348 = 43;
	public static int attrValue349 = 23;
	public static int attrValue350 = 21;
	public static int attrValue351 = 4;
	public static int attrValue352 = 5;
	public static int attrValue353 = 0;
	public static int attrValue354 = 8;
	public static int attrValue355 = 44;


	public static int attrValue356 = 0;
	public static int attrValue357 = 0;
	public static int attrValue358 = 24;
	public static int attrValue359 = 22;
	public static int attrValue360 = 6;
	public static int attrValue361 = 0;
	public static int attrValue362 = 9;
	public static int attrValue363 = 45;


	public static int attrValue364 = 1;
	public static int attrValue365 = 1;
	public static int attrValue366 = 25;
	public static int attrValue367 = 23;
	public static int attrValue368 = 7;
	public static int attrValue369 = 1;
	public static int attrValue370 = 10;
	public static int attrValue371 = 46;

	public static int attrValue372 = 2;
	public static int attrValue373 = 2;
	public static int attrValue374 = 26;
	public static int attrValue375 = 0;
	public static int attrValue376 = 8;
	public static int attrValue377 = 2;
	public static int attrValue378 = 12;
	public static int attrValue379 = 47;

	public static int attrValue380 = 3;
	public static int attrValue381 = 27;
	public static int attrValue382 = 0;
	public static int attrValue383 = 1;
	public static int attrValue384 = 9;
	public static int attrValue385 = 3;
	public static int attrValue386 = 0;
	public static int attrValue387 = 14;


	/**
	 * Last index constant, standing alone after the final group. Its value of 48 needs an array of
	 * at least 49 entries, which rules out every array below with 48 or fewer.
	 */
	public static int attrValue388 = 48;


	/**
	 * 29 ids in ascending order, so valid positions run from 0 to 28: position 0 holds 2130968659
	 * and position 28 holds 2130969973. Because positions follow list order, inserting a new id in
	 * its sorted place shifts every later id up by one. That changes the value any index constant
	 * must hold for those ids.
	 */
	public static int[] primaryAttrSet = {
		2130968659,
		2130968666,
		2130968667,
		2130968919,
		2130968920,
		2130968921,
		2130968922,
		2130968923,
		2130968924,
		2130968965,
		2130969002,
		2130969003,
		2130969038,
		2130969167,
		2130969175,
		2130969181,
		2130969182,
		2130969186,
		2130969205,
		2130969230,
		2130969364,
		2130969502,
		2130969652,
		2130969671,
		2130969672,
		2130969807,
		2130969811,
		2130969959,
		2130969973};

	/**
	 * Single-element arrays such as attrSet2 and attrSet3 accept only position 0. attrSet2's one
	 * id is also the first entry of attrSet23, attrSet48 and attrSet80, so sharing an id does not
	 * mean sharing an array object or a layout.
	 */
	public static int[] attrSet2 = {
		16842931};

	public static int[] attrSet3 = {
		16843071};

	/**
	 * Zero-length array: a loop over it runs its body zero times, and reading any position, even
	 * 0, throws ArrayIndexOutOfBoundsException. It is a separate object from emptyIntArrayAlt, so
	 * the two compare unequal with == even though both are empty.
	 */
	public static int[] emptyIntArray = new int[]{};

	/**
	 * Six ids, five of which also appear in primaryAttrSet but at different positions: 2130969973
	 * is position 5 here and position 28 there, and 2130968828 exists only here. Reading this
	 * array with a position meant for primaryAttrSet either returns a different id or, for any
	 * value above 5, throws.
	 */
	public static int[] attrsBorderStyle = {
		2130968659,
		2130968666,
		2130968828,
		2130969167,
		2130969811,
		2130969973
	};

	public static int[] attrsPaddingPair = {
		2130969071,
		2130969211
	};

	public static int[] attrsCardSet = {
		16842994,
		2130968742,
		2130968745,
		2130969350,
		2130969352,
		2130969496,
		2130969743,
		2130969752
	};

	/**
	 * Holds the same six ids in the same order as attrSet102, but each initializer creates its own
	 * array object. Writing into an element of one leaves the other unchanged, and the two are not
	 * == to each other; comparing their contents takes Arrays.equals.
	 */
	public static int[] attrsDividerSet = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};

	/**
	 * Its second id, 16843161, is also the first id of attrsSpinnerSet and the only id of
	 * attrSet103. The same id can therefore sit at position 1 in one array and at position 0 in
	 * others.
	 */
	public static int[] attrsTextPair = {
		16842960,
		16843161
	};

	public static int[] attrsSpinnerSet = {
		16843161,
		16843849,
		16843850,
		16843851
	};

	public static int[] attrsSwitchSet = {
		16842964,
		16843919,
		16844096,
		2130969038,
		2130969072,
		2130969336,
		2130969337,
		2130969338,
		2130969797
	};

	public static int[] attrsProgressSet = {
		2130969787,
		2130969788,
		2130969792,
		2130969793
	};

	public static int[] attrsTabSet = {
		2130969332,
		2130969333,
		2130969334
	};

	/**
	 * Length 0 like emptyIntArray but a distinct object. An empty array has no element to
	 * overwrite, so handing either one to several callers cannot let one caller change what
	 * another sees.
	 */
	public static int[] emptyIntArrayAlt = new int[]{};

	public static int[] styleableBadgeAttrs = {
		16843033,
		2130969775,
		2130969956,
		2130969957
	};

	public static int[] attrsRatingSet = {
		16843074,
		2130969950,
		2130969951,
		2130969952
	};

	public static int[] attrsSeekBarSet = {
		16842804,
		16843117,
		16843118,
		16843119,
		16843120,
		16843666,
		16843667
	};

	/**
	 * 22 ids at positions 0 to 21. Its first id, 16842804, is also first in attrsSeekBarSet,
	 * attrsToolbarSet and several later arrays. This overlap is common throughout the class, and a
	 * shared id says nothing about whether two arrays line up elsewhere.
	 */
	public static int[] attrsPopupSet = {
		16842804,
		2130968652,
		2130968653,
		2130968654,
		2130968655,
		2130968656,
		2130969015,
		2130969016,
		2130969017,
		2130969018,
		2130969020,
		2130969021,
		2130969022,
		2130969023,
		2130969042,
		2130969106,
		2130969143,
		2130969152,
		2130969259,
		2130969342,
		2130969868,
		2130969923
	};

	/**
	 * 127 ids in ascending order, the longest array here, with valid positions 0 to 126. The
	 * values have gaps: 2130968592 and 2130968612 through 2130968616 are missing, so an id's
	 * position cannot be found by subtracting the first value. It has to be counted, or searched
	 * with Arrays.binarySearch, which only gives correct answers while the ascending order is
	 * kept.
	 */
	public static int[] attrsMenuSet = {
		16842839,
		16842926,
		2130968579,
		2130968580,
		2130968581,
		2130968582,
		2130968583,
		2130968584,
		2130968585,
		2130968586,
		2130968587,
		2130968588,
		2130968589,
		2130968590,
		2130968591,
		2130968593,
		2130968594,
		2130968595,
		2130968596,
		2130968597,
		2130968598,
		2130968599,
		2130968600,
		2130968601,
		2130968602,
		2130968603,
		2130968604,
		2130968605,
		2130968606,
		2130968607,
		2130968608,
		2130968609,
		2130968610,
		2130968611,
		2130968617,
		2130968621,
		2130968622,
		2130968623,
		2130968624,
		2130968650,
		2130968715,
		2130968734,
		2130968735,
		2130968736,
		2130968737,
		2130968738,
		2130968746,
		2130968747,
		2130968775,
		2130968786,
		2130968841,
		2130968843,
		2130968844,
		2130968846,
		2130968847,
		2130968848,
		2130968849,
		2130968877,
		2130968879,
		2130968901,
		2130968934,
		2130968988,
		2130968998,
		2130968999,
		2130969005,
		2130969010,
		2130969028,
		2130969029,
		2130969034,
		2130969035,
		2130969037,
		2130969181,
		2130969198,
		2130969345,
		2130969346,
		2130969347,
		2130969348,
		2130969355,
		2130969356,
		2130969357,
		2130969358,
		2130969359,
		2130969360,
		2130969361,
		2130969362,
		2130969363,
		2130969615,
		2130969617,
		2130969618,
		2130969651,
		2130969653,
		2130969679,
		2130969681,
		2130969682,
		2130969683,
		2130969709,
		2130969714,
		2130969716,
		2130969717,
		2130969763,
		2130969764,
		2130969830,
		2130969891,
		2130969893,
		2130969894,
		2130969895,
		2130969897,
		2130969898,
		2130969899,
		2130969900,
		2130969911,
		2130969912,
		2130969977,
		2130969978,
		2130969980,
		2130969981,
		2130970021,
		2130970037,
		2130970038,
		2130970039,
		2130970040,
		2130970041,
		2130970042,
		2130970043,
		2130970044,
		2130970045,
		2130970046
	};

	/**
	 * 27 ids. 2130968676 is at position 7, not at 28 as subtracting the first id 2130968648 would
	 * suggest, because 2130968649 to 2130968659, 2130968661 to 2130968669 and 2130968675 are
	 * absent. Every position here must be counted from the start.
	 */
	public static int[] attrsFontSet = {
		2130968648,
		2130968660,
		2130968670,
		2130968671,
		2130968672,
		2130968673,
		2130968674,
		2130968676,
		2130968677,
		2130968678,
		2130968679,
		2130968680,
		2130968681,
		2130968682,
		2130968683,
		2130968684,
		2130968685,
		2130968686,
		2130969183,
		2130969184,
		2130969258,
		2130969424,
		2130969428,
		2130969511,
		2130969513,
		2130970019,
		2130970020
	};

	public static int[] attrSet4 = {
		16843065,
		2130969172,
		2130969206,
		2130969440,
		2130969735,
		2130969737,
		2130969989,
		2130969992,
		2130969997
	};


	public static int[] attrSet5 = {
		2130968619,
		2130968668,
		2130969038,
		2130969090,
		2130969091,
		2130969092,
		2130969093,
		2130969094,
		2130969095,
		2130969096,
		2130969176,
		2130969434,
		2130969501,
		2130969529,
		2130969531,
		2130969532,
		2130969693
	};

	public static int[] attrSet6 = {
		16843072,
		2130968908,
		2130969224,
		2130969721,
		2130969729
	};

	public static int[] attrSet7 = {
		16843039,
		16843040,
		16843840,
		2130968668,
		2130968693,
		2130968694,
		2130968695,
		2130968696,
		2130968697,
		2130968699,
		2130968700,
		2130968701,
		2130968702,
		2130969160,
		2130969369,
		2130969370,
		2130969371,
		2130969529,
		2130969531,
		2130969532,
		2130969536,
		2130969721,
		2130969729,
		2130969734
	};

	public static int[] attrSet8 = {
		2130968628
	};

	public static int[] attrSet9 = {
		2130969678,
		2130969732
	};

	public static int[] attrSet10 = {
		16843071,
		16843072,
		2130968751,
		2130968752,
		2130968753,
		2130968755,
		2130968756,
		2130968757,
		2130968925,
		2130968926,
		2130968928,
		2130968929,
		2130968931
	};

	public static int[] attrsSearchSet = {
		16843016,
		2130968772,
		2130968773,
		2130968774
	};

	public static int[] attrsToolbarSet = {
		16842804,
		16842901,
		16842904,
		16842923,
		16843039,
		16843087,
		16843237,
		2130968778,
		2130968779,
		2130968783,
		2130968784,
		2130968787,
		2130968788,
		2130968789,
		2130968791,
		2130968792,
		2130968793,
		2130968794,
		2130968795,
		2130968796,
		2130968797,
		2130968802,
		2130968803,
		2130968804,
		2130968806,
		2130968821,
		2130968822,
		2130968823,
		2130968824,
		2130968825,
		2130968826,
		2130968827,
		2130969056,
		2130969173,
		2130969187,
		2130969192,
		2130969696,
		2130969721,
		2130969729,
		2130969739,
		2130969913,
		2130969928
	};

	public static int[] attrSet11 = {
		2130968777,
		2130968798,
		2130968799,
		2130968800,
		2130969718,
		2130969753,
		2130969755
	};

	/**
	 * The trailing comma after the last id is allowed in Java array initializers and adds no
	 * element, so this array has three entries at positions 0 to 2. attrSet14 and attrSet76 use
	 * the same form, and the blank line inside attrSet14 changes nothing either.
	 */
	public static int[] attrSet12 = {
		2130969207,
		2130969209,
		2130969210,
	};

	public static int[] attrSet13 = {
		2130968817,
		2130968820};

	public static int[] attrSet14 = {
		2130968818,
		2130969401,
		2130969719,

	};

	public static int[] attrSet15 = {
		2130968832,
		2130968833,
		2130968834,
		2130968932,
		2130969074,
		2130969075,
		2130969076,
		2130969077,
		2130969078,
		2130969079,
		2130969080,
		2130969081,
		2130969089,
		2130969154,
		2130969427,
		2130969703,
		2130969705,
		2130969798,
		2130969959,
		2130969961,
		2130969962,
		2130969969,
		2130969972,
		2130969976
	};

	public static int[] attrSet16 = {
		2130969269,
		2130969270
	};

	public static int[] attrSet17 = {
		16843173,
		16843551,
		16844359,
		2130968629,
		2130969254
	};


	public static int[] attrSet18 = {
		16843015,
		2130968739,
		2130968748,
		2130968749
	};

	/**
	 * Its first thirteen ids match the first thirteen of attrsAppBarSet. attrsAppBarSet then
	 * inserts 16843189 and 16843190, so 16843551 is position 13 here and position 15 there. After
	 * any insertion, every later position differs between two arrays that otherwise look alike.
	 */
	public static int[] attrSet19 = {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968635,
		2130968638,
		2130968688,
		2130968689,
		2130968690,
		2130968770,
		2130968913,
		2130968914,
		2130969014,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969127,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969133,
		2130969134,
		2130969135,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969163,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969279,
		2130969280,
		2130969281,
		2130969282,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969318,
		2130969319,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969330,
		2130969335,
		2130969490,
		2130969491,
		2130969624,
		2130969637,
		2130969643,
		2130969673,
		2130969674,
		2130969675,
		2130970000,
		2130970002,
		2130970004,
		2130970026
	};

	/**
	 * Shares many ids with attrSet19 but also holds ids attrSet19 lacks, such as 16842965 through
	 * 16842969 placed right after its first id. As a result, 16842972 is position 6 here and
	 * position 2 in attrSet19.
	 */
	public static int[] attrSet20 = {
		16842948,
		16842965,
		16842966,
		16842967,
		16842968,
		16842969,
		16842972,
		16842996,
		16842997,
		16842998,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843699,
		16843700,
		16843701,
		16843702,
		16843840,
		16844091,
		16844092,
		2130968688,
		2130968689,
		2130968690,
		2130968770,
		2130968809,
		2130968810,
		2130968811,
		2130968812,
		2130968813,
		2130968910,
		2130968913,
		2130968914,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969127,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969133,
		2130969134,
		2130969135,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969163,
		2130969263,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969279,
		2130969280,
		2130969281,
		2130969282,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969318,
		2130969319,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969330,
		2130969331,
		2130969335};

	public static int[] attrSet21 = {
		2130968917,
		2130969642
	};

	/**
	 * Besides the ids it inserts, this array also omits ids that attrSet19 carries, among them
	 * 2130969289 and 2130969312. Lengths and positions therefore drift apart in both directions,
	 * and one array's index constants cannot be reused for the other.
	 */
	public static int[] attrsAppBarSet = {
		16842948,
		16842960,
		16842972,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843039,
		16843040,
		16843071,
		16843072,
		16843189,
		16843190,
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843701,
		16843702,
		16843770,
		16843840,
		2130968635,
		2130968638,
		2130968688,
		2130968689,
		2130968690,
		2130968770,
		2130968909,
		2130968913,
		2130968914,
		2130968986,
		2130969014,
		2130969123,
		2130969124,
		2130969125,
		2130969126,
		2130969127,
		2130969128,
		2130969129,
		2130969130,
		2130969131,
		2130969132,
		2130969133,
		2130969134,
		2130969135,
		2130969137,
		2130969138,
		2130969139,
		2130969140,
		2130969141,
		2130969163,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969279,
		2130969280,
		2130969281,
		2130969282,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969305,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969318,
		2130969319,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969330,
		2130969335,
		2130969490,
		2130969491,
		2130969624,
		2130969637,
		2130969643,
		2130969675,
		2130970002,
		2130970004
	};

	public static int[] attrSet22 = {
		2130969253,
		2130969796
	};

	public static int[] attrSet23 = {
		16842931,
		2130969266,
		2130969267,
		2130969268,
		2130969317,
		2130969328,
		2130969329
	};

	public static int[] attrSet24 = {
		2130968647,
		2130968959,
		2130968960,
		2130968961,
		2130968962,
		2130968963,
		2130968964,
		2130968966,
		2130968967,
		2130968968,
		2130969436
	};

	public static int[] attrSet25 = {
		2130968645,
		2130968646,
		2130968687,
		2130968840,
		2130969019,
		2130969159,
		2130969762,
		2130969934
	};

	public static int[] attrSet26 = {
		2130969038
	};

	public static int[] attrSet27 = {
		2130968831,
		2130969038,
		2130969082,
		2130969083,
		2130969173,
		2130969739,
		2130969744
	};

	public static int[] attrSet28 = {
		2130968691,
		2130968692
	};

	public static int[] attrSet29 = {
		16842766,
		2130968668,
		2130968669,
		2130968714,
		2130969038,
		2130969056,
		2130969097,
		2130969098,
		2130969173,
		2130969185,
		2130969426,
		2130969669,
		2130969696,
		2130969721,
		2130969729,
		2130969739,
		2130970014
	};

	public static int[] attrSet30 = {
		2130968691
	};

	public static int[] attrSet31 = {
		2130969241,
		2130969343
	};

	/**
	 * Seven consecutive ids from 2130969144 to 2130969150 with no gaps, so here the id at position
	 * i equals 2130969144 plus i; for example, position 4 holds 2130969148. attrSet52, attrSet71
	 * and attrSet98 are likewise gap-free runs. The shortcut holds only while a run stays
	 * unbroken.
	 */
	public static int[] attrSet32 = {
		2130969144,
		2130969145,
		2130969146,
		2130969147,
		2130969148,
		2130969149,
		2130969150
	};

	public static int[] attrSet33 = {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130969142,
		2130969151,
		2130969152,
		2130969153,
		2130970009
	};

	public static int[] attrSet34 = {
		16843017,
		16843264,
		2130969156
	};

	/**
	 * attrSet36 is this array without its middle id 16842960. So 16842961 moves from position 2
	 * here to position 1 there, while 16842755 stays at position 0 in both.
	 */
	public static int[] attrSet35 = {
		16842755,
		16842960,
		16842961
	};

	public static int[] attrSet36 = {
		16842755,
		16842961
	};

	public static int[] attrSet37 = {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051};

	public static int[] attrSet38 = {
		16843173,
		16844052
	};

	public static int[] attrSet39 = {
		2130968633,
		2130968703,
		2130968733,
		2130968933,
		2130968954,
		2130969199,
		2130969200,
		2130969201,
		2130969202,
		2130969527,
		2130969698,
		2130969699,
		2130969701,
		2130970028
	};

	public static int[] attrSet40 = {
		2130969369,
		2130969370,
		2130969371,
		2130969529,
		2130969531,
		2130969532,
		2130969534,
		2130969536
	};

	public static int[] attrSet41 = {
		16843551,
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968958,
		2130969158,
		2130969490,
		2130969492,
		2130970000,
		2130970002,
		2130970004
	};

	/**
	 * attrSet42 and attrSet44 both have 21 ids and agree on their first 16. They differ only in
	 * the tail: attrSet42 ends with 2130970030 to 2130970034, and attrSet44 with 2130970029 to
	 * 2130970033. So 2130970030 is position 16 here but 17 in attrSet44, and 2130970034 exists
	 * only here, even though equal lengths make the two look interchangeable.
	 */
	public static int[] attrSet42 = {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968958,
		2130969158,
		2130969490,
		2130969492,
		2130970002,
		2130970004,
		2130970030,
		2130970031,
		2130970032,
		2130970033,
		2130970034
	};

	public static int[] attrSet43 = {
		2130968958,
		2130969014,
		2130969158,
		2130969251,
		2130969492,
		2130969624,
		2130969626,
		2130969627,
		2130969628,
		2130969629,
		2130969756,
		2130970002};

	public static int[] attrSet44 = {
		16843551,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130968958,
		2130969158,
		2130969490,
		2130969492,
		2130970002,
		2130970004,
		2130970029,
		2130970030,
		2130970031,
		2130970032,
		2130970033
	};

	public static int[] attrSet45 = {
		2130969158,
		2130969492,
		2130969493,
		2130969494,
		2130969514,
		2130969516,
		2130969517,
		2130970006,
		2130970007,
		2130970008,
		2130970023,
		2130970024,
		2130970025
	};

	public static int[] attrSet46 = {
		16842948,
		16842996,
		16842997,
		16842999,
		16843000,
		16843001,
		16843002,
		16843701,
		16843702,
		2130968688,
		2130968689,
		2130968690,
		2130968770,
		2130968913,
		2130968914,
		2130969163,
		2130969271,
		2130969272,
		2130969273,
		2130969274,
		2130969275,
		2130969276,
		2130969277,
		2130969278,
		2130969279,
		2130969280,
		2130969281,
		2130969282,
		2130969283,
		2130969284,
		2130969285,
		2130969286,
		2130969287,
		2130969288,
		2130969289,
		2130969290,
		2130969291,
		2130969292,
		2130969293,
		2130969294,
		2130969295,
		2130969296,
		2130969297,
		2130969298,
		2130969299,
		2130969300,
		2130969301,
		2130969302,
		2130969303,
		2130969304,
		2130969306,
		2130969307,
		2130969308,
		2130969309,
		2130969310,
		2130969311,
		2130969312,
		2130969313,
		2130969314,
		2130969315,
		2130969316,
		2130969318,
		2130969319,
		2130969321,
		2130969322,
		2130969323,
		2130969324,
		2130969325,
		2130969326,
		2130969327,
		2130969330,
		2130969335,
		2130969425,
		2130969431,
		2130969439,
		2130969443};

	public static int[] attrSet47 = {
		16842927,
		16842948,
		16843046,
		16843047,
		16843048,
		2130969003,
		2130969008,
		2130969432,
		2130969738
	};

	public static int[] attrSet48 = {
		16842931,
		16842996,
		16842997,
		16843137
	};

	public static int[] attrSet49 = {
		2130969204,
		2130969208
	};

	public static int[] attrSet50 = {
		16843436,
		16843437
	};

	public static int[] attrSet51 = {
		2130968661,
		2130968662,
		2130968663,
		2130968664,
		2130968668
	};

	public static int[] attrSet52 = {
		2130969372,
		2130969373,
		2130969374,
		2130969375,
		2130969376,
		2130969377
	};

	public static int[] attrSet53 = {
		16843296,
		16843916,
		2130969027,
		2130969747,
		2130969748,
		2130969749,
		2130969750
	};

	public static int[] attrSet54 = {
		16842964,
		16843191,
		16843192,
		16843193,
		16843194,
		16843237,
		2130968668,
		2130968669,
		2130968942,
		2130969038,
		2130969186,
		2130969188,
		2130969189,
		2130969190,
		2130969193,
		2130969194,
		2130969696,
		2130969721,
		2130969729,
		2130969799,
		2130969800,
		2130969974
	};

	public static int[] attrSet55 = {
		16842766,
		2130968776,
		2130969718,
		2130969755
	};

	public static int[] attrSet56 = {
		16843277,
		2130968668,
		2130968971,
		2130968972,
		2130968973,
		2130968974,
		2130969508,
		2130969680,
		2130970047,
		2130970048,
		2130970049
	};

	public static int[] attrSet57 = {
		16843191,
		16843192,
		16843193,
		16843194,
		2130969222,
		2130969234,
		2130969235,
		2130969242,
		2130969243,
		2130969248
	};

	public static int[] attrSet58 = {
		16843237,
		2130968754,
		2130968778,
		2130968780,
		2130968781,
		2130968782,
		2130968783,
		2130969696,
		2130969721,
		2130969729,
		2130969789,
		2130969799,
		2130969800
	};

	public static int[] attrSet59 = {
		16843015,
		2130968739,
		2130968741,
		2130968743,
		2130968744,
		2130968748,
		2130968769,
		2130968785,
		2130969060,
		2130969067,
		2130970016
	};

	public static int[] attrSet60 = {
		2130969790,
		2130969791
	};

	public static int[] attrSet61 = {
		2130969004,
		2130969006,
		2130969007,
		2130969009,
		2130969260
	};

	public static int[] attrSet62 = {
		2130968748,
		2130970016
	};


	/**
	 * The pair 2130969721 and 2130969729 recurs in many arrays at different positions. In
	 * attrSet6, for example, it sits at positions 3 and 4, while this two-element array holds it
	 * at positions 0 and 1.
	 */
	public static int[] attrSet63 = {
		2130969721,
		2130969729
	};

	public static int[] attrSet64 = {
		2130969937,
		2130969938,
		2130969939,
		2130969940,
		2130969993,
		2130969994,
		2130969995
	};

	/**
	 * attrSet65 and attrSet66 both hold three ids and share their last two at positions 1 and 2.
	 * Only position 0 differs, so an index of 1 or 2 reads the same id from either array while 0
	 * does not.
	 */
	public static int[] attrSet65 = {
		16843958,
		16844159,
		2130969342
	};

	public static int[] attrSet66 = {
		16842804,
		16844159,
		2130969342
	};

	public static int[] attrSet67 = {
		2130968668,
		2130968819,
		2130969252
	};

	public static int[] attrSet68 = {
		2130969365,
		2130969367,
		2130969501,
		2130969808,
		2130969960
	};


	public static int[] attrSet69 = {
		16842766,
		16842960,
		16843156,
		16843230,
		16843231,
		16843232
	};


	public static int[] attrsTextAppearanceSet = {
		16842754,
		16842766,
		16842960,
		16843014,
		16843156,
		16843230,
		16843231,
		16843233,
		16843234,
		16843235,
		16843236,
		16843237,
		16843375,
		16843379,
		16843481,
		16843515,
		16843516,
		16843657,
		2130968592,
		2130968612,
		2130968614,
		2130968632,
		2130968918,
		2130969193,
		2130969194,
		2130969512,
		2130969736,
		2130969983
	};

	public static int[] attrSet70 = {
		16842926,
		16843052,
		16843053,
		16843054,
		16843055,
		16843056,
		16843057,
		2130969668,
		2130969801
	};

	public static int[] attrSet71 = {
		2130969444,
		2130969445,
		2130969446,
		2130969447,
		2130969448,
		2130969449
	};

	public static int[] attrSet72 = {
		2130968635,
		2130968638,
		2130969014,
		2130969489,
		2130969491,
		2130969624,
		2130969673,
		2130969674,
		2130969675,
		2130970002
	};

	public static int[] attrSet73 = {
		2130969515,
		2130969518
	};


	public static int[] attrSet74 = {
		2130968642,
		2130968955,
		2130969263,
		2130969450,
		2130969490,
		2130969740
	};

	public static int[] attrSet75 = {
		2130968975,
		2130969264
	};

	public static int[] attrSet76 = {
		2130969865,
		2130969866,
		2130969867,

	};

	public static int[] attrSet77 = {
		16843093,
		16843097,
		16843173,
		2130969368,
		2130969721};

	public static int[] attrSet78 = {
		2130968615,
		2130968668,
		2130969038,
		2130969220,
		2130969221,
		2130969226,
		2130969227,
		2130969231,
		2130969232,
		2130969233,
		2130969245,
		2130969246,
		2130969247,
		2130969248,
		2130969257,
		2130969433
	};

	public static int[] attrSet79 = {
		2130969166,
		2130969229,
		2130969435,
		2130969529,
		2130969534,
		2130969536,
		2130969721,
		2130969729
	};

	public static int[] attrSet80 = {
		16842931,
		16842964,
		16842973,
		16843039,
		2130968717,
		2130969006,
		2130969007,
		2130969025,
		2130969038,
		2130969166,
		2130969221,
		2130969223,
		2130969225,
		2130969226,
		2130969227,
		2130969228,
		2130969233,
		2130969234,
		2130969235,
		2130969236,
		2130969237,
		2130969238,
		2130969239,
		2130969240,
		2130969244,
		2130969246,
		2130969248,
		2130969249,
		2130969433,
		2130969721,
		2130969729,
		2130969802,
		2130969803,
		2130969804,
		2130969805,
		2130969984
	};

	public static int[] attrSet81 = {
		2130968816,
		2130969863
	};

	public static int[] attrSet82 = {
		2130968649,
		2130969011,
		2130969012,
		2130969013,
		2130969341,
		2130969421,
		2130969430,
		2130969495,
		2130969506,
		2130969520,
		2130969697,
		2130969770,
		2130969771,
		2130969772,
		2130969773,
		2130969774,
		2130969985,
		2130969986,
		2130969987
	};

	public static int[] attrSet83 = {
		16843126,
		16843465,
		2130969526
	};

	public static int[] attrSet84 = {
		2130969786
	};

	public static int[] attrSet85 = {
		16842972,
		16843551,
		2130969305,
		2130969490,
		2130970026
	};

	public static int[] attrSet86 = {
		2130969401
	};

	public static int[] attrSet87 = {
		2130969441,
		2130970018
	};

	public static int[] attrSet88 = {
		2130969528,
		2130969535
	};

	public static int[] attrSet89 = {
		16842948,
		16842987,
		16842993,
		2130969099,
		2130969100,
		2130969101,
		2130969102,
		2130969103,
		2130969265,
		2130969695,
		2130969761,
		2130969776
	};

	public static int[] attrSet90 = {
		2130969214};

	public static int[] attrSet91 = {
		2130968698
	};

	public static int[] attrSet92 = {
		16842804,
		16843087,
		16843088,
		2130968668,
		2130968976,
		2130968979,
		2130969038,
		2130969155,
		2130969174,
		2130969501,
		2130969799,
		2130969800,
		2130969958
	};

	public static int[] attrSet93 = {
		16842804,
		16842970,
		16843039,
		16843087,
		16843088,
		16843296,
		16843364,
		2130968636,
		2130968637,
		2130968651,
		2130968658,
		2130968668,
		2130968821,
		2130968907,
		2130968978,
		2130969161,
		2130969166,
		2130969174,
		2130969195,
		2130969262,
		2130969676,
		2130969677,
		2130969706,
		2130969707,
		2130969708,
		2130969806,
		2130969815,
		2130970015,
		2130970027
	};

	/**
	 * Ten ascending ids from 2130968937 to 2130968947, with 2130968942 absent. Ids after the gap
	 * sit one position lower than subtraction from the first id would give, so 2130968943 is
	 * position 5, not 6.
	 */
	public static int[] attrSet94 = {
		2130968937,
		2130968938,
		2130968939,
		2130968940,
		2130968941,
		2130968943,
		2130968944,
		2130968945,
		2130968946,
		2130968947
	};

	public static int[] attrSet95 = {
		2130968925,
		2130968926,
		2130968927,
		2130968928,
		2130968929,
		2130968930,
		2130968931,
		2130969721,
		2130969729,
		2130969799,
		2130969800
	};

	public static int[] attrSet96 = {
		16843039,
		16843040,
		16843840,
		2130968668,
		2130968693,
		2130968936,
		2130969721,
		2130969729
	};

	public static int[] attrSet97 = {
		16842766,
		16842788,
		16843078,
		16843486,
		16843487,
		2130969164,
		2130969165,
		2130969255,
		2130969256,
		2130969442,
		2130969935,
		2130969936,
		2130969941,
		2130969942,
		2130969943,
		2130969947,
		2130969948,
		2130969949,
		2130969953,
		2130969954,
		2130969955,
		2130969989,
		2130969990,
		2130969991,
		2130969996
	};


	public static int[] attrSet98 = {
		2130969758,
		2130969759,
		2130969760
	};

	public static int[] attrSet99 = {
		16843039,
		2130968613,
		2130968639,
		2130968665,
		2130968668,
		2130968669,
		2130969038,
		2130969422,
		2130969721,
		2130969729
	};

	public static int[] attrSet100 = {
		16842930,
		16843126,
		16843131,
		16843362,
		2130969652
	};

	public static int[] attrSet101 = {
		16842960,
		2130968915
	};

	public static int[] attrSet102 = {
		16843036,
		16843156,
		16843157,
		16843158,
		16843532,
		16843533
	};

	public static int[] attrSet103 = {
		16843161
	};

	public static int[] attrSet104 = {
		2130968980
	};

	public static int[] attrSet105 = {
		16843044,
		16843045,
		16843074,
		2130969742,
		2130969769,
		2130969824,
		2130969827,
		2130969831,
		2130969944,
		2130969945,
		2130969946,
		2130969988,
		2130969998,
		2130969999
	};

	/**
	 * Single id 2130970016, which is also the last entry of attrSet59 and of attrSet62. This
	 * one-element array holds it at position 0, while those two hold it at positions 10 and 1.
	 */
	public static int[] attrSet106 = {
		2130970016
	};

	public static int[] attrSet107 = {
		16842754,
		16842994,
		16843087
	};

	/**
	 * 27 ids. A gap-free run from 2130969834 to 2130969855 fills positions 0 to 21. After it,
	 * 2130969856 and 2130969859 are absent, so 2130969857 is position 22 and 2130969862 is the
	 * last, at position 26.
	 */
	public static int[] attrSet108 = {
		2130969834,
		2130969835,
		2130969836,
		2130969837,
		2130969838,
		2130969839,
		2130969840,
		2130969841,
		2130969842,
		2130969843,
		2130969844,
		2130969845,
		2130969846,
		2130969847,
		2130969848,
		2130969849,
		2130969850,
		2130969851,
		2130969852,
		2130969853,
		2130969854,
		2130969855,
		2130969857,
		2130969858,
		2130969860,
		2130969861,
		2130969862
	};

	public static int[] attrSet109 = {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969143,
		2130969152,
		2130969868,
		2130969923
	};

	public static int[] attrSet110 = {
		2130969918
	};

	/**
	 * 74 ids at positions 0 to 73. It mixes short gap-free runs, such as 2130968722 to 2130968732
	 * at positions 7 to 17, with gaps between them, so any id past a gap has to be located by
	 * counting from the start.
	 */
	public static int[] attrSet111 = {
		16842766,
		16842906,
		16843039,
		16843071,
		16843088,
		16843095,
		16843098,
		2130968722,
		2130968723,
		2130968724,
		2130968725,
		2130968726,
		2130968727,
		2130968728,
		2130968729,
		2130968730,
		2130968731,
		2130968732,
		2130968948,
		2130968949,
		2130968950,
		2130968951,
		2130968952,
		2130968953,
		2130968956,
		2130968957,
		2130969046,
		2130969047,
		2130969048,
		2130969049,
		2130969050,
		2130969051,
		2130969052,
		2130969053,
		2130969061,
		2130969062,
		2130969063,
		2130969064,
		2130969065,
		2130969066,
		2130969068,
		2130969069,
		2130969073,
		2130969168,
		2130969169,
		2130969170,
		2130969171,
		2130969177,
		2130969178,
		2130969179,
		2130969180,
		2130969619,
		2130969620,
		2130969621,
		2130969622,
		2130969623,
		2130969639,
		2130969640,
		2130969641,
		2130969665,
		2130969666,
		2130969667,
		2130969721,
		2130969729,
		2130969779,
		2130969780,
		2130969781,
		2130969782,
		2130969783,
		2130969784,
		2130969785,
		2130969812,
		2130969813,
		2130969814
	};

	public static int[] attrSet112 = {
		16842804,
		2130969054,
		2130969055
	};

	/**
	 * 30 ids. Six of them, 2130968919 through 2130968924, also appear in primaryAttrSet, at
	 * positions 5 to 10 here and 3 to 8 there. A shared run does not keep shared positions.
	 */
	public static int[] attrSet113 = {
		16842927,
		16843072,
		2130968740,
		2130968829,
		2130968830,
		2130968919,
		2130968920,
		2130968921,
		2130968922,
		2130968923,
		2130968924,
		2130969364,
		2130969366,
		2130969423,
		2130969433,
		2130969499,
		2130969500,
		2130969652,
		2130969807,
		2130969809,
		2130969810,
		2130969959,
		2130969963,
		2130969964,
		2130969965,
		2130969966,
		2130969967,
		2130969968,
		2130969970,
		2130969971
	};

	public static int[] attrSet114 = {
		16842804,
		16842904,
		16842965,
		16842998,
		16843071,
		16843072,
		16843087,
		2130968668
	};

	public static int[] attrSet115 = {
		16843552,
		16843553,
		16843554,
		16843555,
		16843556,
		16843557,
		16843558,
		16843559,
		16843560,
		16843770,
		16843840,
		2130970000
	};

	public static int[] attrSet116 = {
		16842960,
		2130968657,
		2130968911,
		2130968912,
		2130969031,
		2130969264,
		2130969487,
		2130969624,
		2130969777,
		2130970001,
		2130970003
	};

	public static int[] attrSet117 = {
		2130968915,
		2130969689,
		2130969690,
		2130969691,
		2130969692
	};

	public static int[] attrSet118 = {
		16842752,
		16842970,
		2130969530,
		2130969533,
		2130969933
	};

	public static int[] attrSet119 = {
		16842964,
		2130968668,
		2130968669
	};

	public static int[] attrSet120 = {
		16842948
	};

	/**
	 * Last array, with three ids. Its first, 16842960, also heads attrsTextPair and attrSet101,
	 * but sits at position 1 in attrSet19 and attrSet35. Adding new arrays after this one shifts
	 * no existing array or constant, since every field is initialized independently.
	 */
	public static int[] attrSet121 = {
		16842960,
		16842994,
		16842995
	};


}
