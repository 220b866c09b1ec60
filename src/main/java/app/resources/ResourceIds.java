/*
 * Holds three groups of values as public static fields of one final class: plain ints under
 * attrIndex names, int arrays under styleable names, and string ids copied from fields in another
 * package. Nothing here computes or validates anything, and callers read the fields directly.
 * Every value is set by its initializer when the class is first initialized, in source order. No
 * field is final, so a write from anywhere else replaces the value for every later reader in the
 * same class loader.
 */
package app.resources;

/**
 * Declared final with only the implicit public constructor, so it cannot be subclassed but can
 * still be instantiated; such an instance carries no state of its own, because every field is
 * static.
 */
public final class ResourceIds {
    /**
     * The attrIndex values are plain ints from 0 to 66. They repeat: attrIndex2 and attrIndex5
     * both hold 6, and many fields hold 0 or 1, so a value cannot be traced back to a single
     * field. Because the fields are not final, javac does not inline them into callers. Each read
     * returns whatever the field holds at that moment, including any reassignment made elsewhere,
     * and the first such read starts class initialization.
     */
    public static int attrIndex1 = 20;
    public static int attrIndex2 = 6;
    public static int attrIndex3 = 16;
    public static int attrIndex4 = 1;
    public static int attrIndex5 = 6;
    public static int attrIndex6 = 23;
    /**
     * From here the larger values rise by one every few fields: 32 here, 33 at attrIndex11, 34 at
     * attrIndex16, and on up to 66 at attrIndex206. Smaller values sit interleaved between them.
     */
    public static int attrIndex7 = 32;
    public static int attrIndex8 = 19;
    public static int attrIndex9 = 7;
    public static int attrIndex10 = 24;
    public static int attrIndex11 = 33;
    public static int attrIndex12 = 20;
    /**
     * Zero is the first position of any non-empty array. Read as a position into styleable4, which
     * has no entries, even 0 would throw ArrayIndexOutOfBoundsException.
     */
    public static int attrIndex13 = 0;
    public static int attrIndex14 = 8;
    public static int attrIndex15 = 25;
    public static int attrIndex16 = 34;
    public static int attrIndex17 = 3;
    public static int attrIndex18 = 0;
    public static int attrIndex19 = 0;
    public static int attrIndex20 = 1;
    public static int attrIndex21 = 9;
    public static int attrIndex22 = 35;
    public static int attrIndex23 = 0;
    public static int attrIndex24 = 1;
    public static int attrIndex25 = 1;
    public static int attrIndex26 = 0;
    public static int attrIndex27 = 2;
    public static int attrIndex28 = 0;
    public static int attrIndex29 = 36;
    public static int attrIndex30 = 1;
    public static int attrIndex31 = 0;
    public static int attrIndex32 = 2;
    public static int attrIndex33 = 1;
    public static int attrIndex34 = 1;
    public static int attrIndex35 = 37;
    public static int attrIndex36 = 2;
    public static int attrIndex37 = 1;
    public static int attrIndex38 = 0;
    public static int attrIndex39 = 2;
    public static int attrIndex40 = 0;
    public static int attrIndex41 = 2;
    public static int attrIndex42 = 38;
    public static int attrIndex43 = 3;
    public static int attrIndex44 = 3;
    public static int attrIndex45 = 1;
    public static int attrIndex46 = 1;
    public static int attrIndex47 = 3;
    public static int attrIndex48 = 39;
    public static int attrIndex49 = 4;
    public static int attrIndex50 = 4;
    public static int attrIndex51 = 2;
    public static int attrIndex52 = 1;
    public static int attrIndex53 = 2;
    public static int attrIndex54 = 0;
    public static int attrIndex55 = 4;
    public static int attrIndex56 = 40;
    public static int attrIndex57 = 5;
    public static int attrIndex58 = 5;
    public static int attrIndex59 = 2;
    public static int attrIndex60 = 1;
    public static int attrIndex61 = 5;
    public static int attrIndex62 = 41;
    public static int attrIndex63 = 6;
    public static int attrIndex64 = 6;
    public static int attrIndex65 = 3;
    public static int attrIndex66 = 0;
    public static int attrIndex67 = 2;
    public static int attrIndex68 = 6;
    public static int attrIndex69 = 42;
    public static int attrIndex70 = 7;
    public static int attrIndex71 = 7;
    public static int attrIndex72 = 4;
    public static int attrIndex73 = 1;
    public static int attrIndex74 = 3;
    public static int attrIndex75 = 7;
    public static int attrIndex76 = 43;
    public static int attrIndex77 = 8;
    public static int attrIndex78 = 8;
    public static int attrIndex79 = 3;
    public static int attrIndex80 = 6;
    public static int attrIndex81 = 4;
    public static int attrIndex82 = 8;
    public static int attrIndex83 = 44;
    public static int attrIndex84 = 9;
    public static int attrIndex85 = 9;
    public static int attrIndex86 = 4;
    public static int attrIndex87 = 7;
    public static int attrIndex88 = 0;
    public static int attrIndex89 = 5;
    public static int attrIndex90 = 9;
    public static int attrIndex91 = 45;
    public static int attrIndex92 = 10;
    public static int attrIndex93 = 10;
    public static int attrIndex94 = 5;
    public static int attrIndex95 = 8;
    public static int attrIndex96 = 1;
    public static int attrIndex97 = 6;
    public static int attrIndex98 = 10;
    public static int attrIndex99 = 46;
    public static int attrIndex100 = 11;
    public static int attrIndex101 = 11;
    public static int attrIndex102 = 9;
    public static int attrIndex103 = 2;
    public static int attrIndex104 = 7;
    public static int attrIndex105 = 12;
    public static int attrIndex106 = 47;
    public static int attrIndex107 = 12;
    public static int attrIndex108 = 3;
    public static int attrIndex109 = 14;
    public static int attrIndex110 = 48;
    public static int attrIndex111 = 13;
    public static int attrIndex112 = 0;
    public static int attrIndex113 = 4;
    public static int attrIndex114 = 49;
    public static int attrIndex115 = 0;
    public static int attrIndex116 = 14;
    public static int attrIndex117 = 1;
    public static int attrIndex118 = 0;
    public static int attrIndex119 = 50;
    public static int attrIndex120 = 1;
    public static int attrIndex121 = 15;
    public static int attrIndex122 = 2;
    public static int attrIndex123 = 51;
    public static int attrIndex124 = 2;
    public static int attrIndex125 = 16;
    public static int attrIndex126 = 3;
    public static int attrIndex127 = 0;
    public static int attrIndex128 = 52;
    public static int attrIndex129 = 3;
    public static int attrIndex130 = 17;
    public static int attrIndex131 = 4;
    public static int attrIndex132 = 1;
    public static int attrIndex133 = 53;
    public static int attrIndex134 = 4;
    public static int attrIndex135 = 18;
    public static int attrIndex136 = 5;
    public static int attrIndex137 = 2;
    public static int attrIndex138 = 54;
    public static int attrIndex139 = 5;
    public static int attrIndex140 = 19;
    public static int attrIndex141 = 0;
    public static int attrIndex142 = 6;
    public static int attrIndex143 = 0;
    public static int attrIndex144 = 3;
    public static int attrIndex145 = 55;
    public static int attrIndex146 = 6;
    public static int attrIndex147 = 20;
    public static int attrIndex148 = 2;
    public static int attrIndex149 = 7;
    public static int attrIndex150 = 4;
    public static int attrIndex151 = 56;
    public static int attrIndex152 = 7;
    public static int attrIndex153 = 21;
    public static int attrIndex154 = 3;
    public static int attrIndex155 = 8;
    public static int attrIndex156 = 0;
    public static int attrIndex157 = 5;
    /**
     * The rising run jumps from 56 at attrIndex151 straight to 59 here; no field in the list holds
     * 57 or 58.
     */
    public static int attrIndex158 = 59;
    public static int attrIndex159 = 8;
    public static int attrIndex160 = 22;
    public static int attrIndex161 = 4;
    public static int attrIndex162 = 0;
    public static int attrIndex163 = 9;
    public static int attrIndex164 = 1;
    public static int attrIndex165 = 6;
    public static int attrIndex166 = 60;
    public static int attrIndex167 = 9;
    public static int attrIndex168 = 23;
    public static int attrIndex169 = 5;
    public static int attrIndex170 = 1;
    public static int attrIndex171 = 2;
    public static int attrIndex172 = 7;
    public static int attrIndex173 = 61;
    public static int attrIndex174 = 10;
    public static int attrIndex175 = 24;
    public static int attrIndex176 = 2;
    public static int attrIndex177 = 0;
    public static int attrIndex178 = 8;
    public static int attrIndex179 = 62;
    public static int attrIndex180 = 11;
    public static int attrIndex181 = 25;
    public static int attrIndex182 = 0;
    public static int attrIndex183 = 3;
    public static int attrIndex184 = 1;
    public static int attrIndex185 = 0;
    public static int attrIndex186 = 9;
    public static int attrIndex187 = 63;
    public static int attrIndex188 = 26;
    public static int attrIndex189 = 1;
    public static int attrIndex190 = 2;
    public static int attrIndex191 = 1;
    public static int attrIndex192 = 10;
    public static int attrIndex193 = 64;
    public static int attrIndex194 = 27;
    public static int attrIndex195 = 3;
    public static int attrIndex196 = 2;
    public static int attrIndex197 = 11;
    public static int attrIndex198 = 65;
    public static int attrIndex199 = 0;
    public static int attrIndex200 = 28;
    public static int attrIndex201 = 0;
    public static int attrIndex202 = 0;
    public static int attrIndex203 = 4;
    public static int attrIndex204 = 3;
    public static int attrIndex205 = 12;
    /**
     * 66 is the largest value in the list. Read as a position, it needs an array of at least 67
     * entries; styleable125 has exactly 67, so 66 is its last valid slot, while a one-element
     * array such as styleable2 accepts only 0.
     */
    public static int attrIndex206 = 66;
    public static int attrIndex207 = 1;
    /**
     * A second rising run starts here at 29 and reaches 41 at attrIndex295. It passes over 38:
     * attrIndex271 holds 37 and attrIndex279 holds 39.
     */
    public static int attrIndex208 = 29;
    public static int attrIndex209 = 1;
    public static int attrIndex210 = 1;
    public static int attrIndex211 = 5;
    public static int attrIndex212 = 4;
    public static int attrIndex213 = 13;
    public static int attrIndex214 = 2;
    public static int attrIndex215 = 30;
    public static int attrIndex216 = 2;
    public static int attrIndex217 = 2;
    public static int attrIndex218 = 6;
    public static int attrIndex219 = 5;
    public static int attrIndex220 = 14;
    public static int attrIndex221 = 0;
    public static int attrIndex222 = 3;
    public static int attrIndex223 = 31;
    public static int attrIndex224 = 3;
    public static int attrIndex225 = 7;
    public static int attrIndex226 = 6;
    public static int attrIndex227 = 15;
    public static int attrIndex228 = 1;
    public static int attrIndex229 = 4;
    public static int attrIndex230 = 32;
    public static int attrIndex231 = 4;
    public static int attrIndex232 = 0;
    public static int attrIndex233 = 11;
    public static int attrIndex234 = 7;
    public static int attrIndex235 = 16;
    public static int attrIndex236 = 2;
    public static int attrIndex237 = 0;
    public static int attrIndex238 = 5;
    public static int attrIndex239 = 33;
    public static int attrIndex240 = 5;
    public static int attrIndex241 = 1;
    public static int attrIndex242 = 12;
    public static int attrIndex243 = 0;
    public static int attrIndex244 = 8;
    public static int attrIndex245 = 17;
    public static int attrIndex246 = 1;
    public static int attrIndex247 = 6;
    public static int attrIndex248 = 34;
    public static int attrIndex249 = 6;
    public static int attrIndex250 = 2;
    public static int attrIndex251 = 9;
    public static int attrIndex252 = 18;
    public static int attrIndex253 = 2;
    public static int attrIndex254 = 7;
    public static int attrIndex255 = 35;
    public static int attrIndex256 = 7;
    public static int attrIndex257 = 3;
    public static int attrIndex258 = 0;
    public static int attrIndex259 = 10;
    public static int attrIndex260 = 19;
    public static int attrIndex261 = 3;
    public static int attrIndex262 = 8;
    public static int attrIndex263 = 36;
    public static int attrIndex264 = 8;
    public static int attrIndex265 = 4;
    public static int attrIndex266 = 1;
    public static int attrIndex267 = 11;
    public static int attrIndex268 = 20;
    public static int attrIndex269 = 4;
    public static int attrIndex270 = 9;
    public static int attrIndex271 = 37;
    public static int attrIndex272 = 9;
    public static int attrIndex273 = 5;
    public static int attrIndex274 = 2;
    public static int attrIndex275 = 12;
    public static int attrIndex276 = 21;
    public static int attrIndex277 = 5;
    public static int attrIndex278 = 10;
    public static int attrIndex279 = 39;
    public static int attrIndex280 = 10;
    public static int attrIndex281 = 6;
    public static int attrIndex282 = 13;
    public static int attrIndex283 = 22;
    public static int attrIndex284 = 6;
    public static int attrIndex285 = 11;
    public static int attrIndex286 = 40;
    public static int attrIndex287 = 11;
    public static int attrIndex288 = 7;
    public static int attrIndex289 = 0;
    public static int attrIndex290 = 0;
    public static int attrIndex291 = 14;
    public static int attrIndex292 = 23;
    public static int attrIndex293 = 7;
    public static int attrIndex294 = 12;
    public static int attrIndex295 = 41;
    public static int attrIndex296 = 12;
    public static int attrIndex297 = 8;
    public static int attrIndex298 = 1;
    public static int attrIndex299 = 15;
    /**
     * A third run starts here at 24 and climbs to 31 in attrIndex353, the last attrIndex field.
     * Small values still sit between its steps, and 15 appears twice nearby, at attrIndex299 and
     * attrIndex302.
     */
    public static int attrIndex300 = 24;
    public static int attrIndex301 = 13;
    public static int attrIndex302 = 15;
    public static int attrIndex303 = 9;
    public static int attrIndex304 = 2;
    public static int attrIndex305 = 16;
    public static int attrIndex306 = 25;
    public static int attrIndex307 = 14;
    public static int attrIndex308 = 0;
    public static int attrIndex309 = 16;
    public static int attrIndex310 = 10;
    public static int attrIndex311 = 3;
    public static int attrIndex312 = 0;
    public static int attrIndex313 = 17;
    public static int attrIndex314 = 26;
    public static int attrIndex315 = 0;
    public static int attrIndex316 = 15;
    public static int attrIndex317 = 1;
    public static int attrIndex318 = 11;
    public static int attrIndex319 = 1;
    public static int attrIndex320 = 18;
    public static int attrIndex321 = 27;
    public static int attrIndex322 = 1;
    public static int attrIndex323 = 16;
    public static int attrIndex324 = 2;
    public static int attrIndex325 = 0;
    public static int attrIndex326 = 12;
    public static int attrIndex327 = 0;
    public static int attrIndex328 = 2;
    public static int attrIndex329 = 19;
    public static int attrIndex330 = 28;
    public static int attrIndex331 = 2;
    public static int attrIndex332 = 17;
    public static int attrIndex333 = 3;
    public static int attrIndex334 = 13;
    public static int attrIndex335 = 1;
    public static int attrIndex336 = 3;
    public static int attrIndex337 = 20;
    public static int attrIndex338 = 29;
    public static int attrIndex339 = 18;
    public static int attrIndex340 = 4;
    public static int attrIndex341 = 0;
    public static int attrIndex342 = 14;
    public static int attrIndex343 = 4;
    public static int attrIndex344 = 21;
    public static int attrIndex345 = 30;
    public static int attrIndex346 = 19;
    public static int attrIndex347 = 5;
    public static int attrIndex348 = 1;
    public static int attrIndex349 = 15;
    public static int attrIndex350 = 0;
    public static int attrIndex351 = 5;
    public static int attrIndex352 = 22;
    /**
     * Every value above is a written-out literal, not derived from the field's place in the list.
     * Moving, adding or removing a field changes no other field's value, but it does change what a
     * caller gets if that caller reads a field that has moved or gone.
     */
    public static int attrIndex353 = 31;


    /**
     * Each styleable field refers to its own int array, created once during class initialization.
     * Writing into an element changes it for every later reader. Assigning a new array to the
     * field does not affect callers that kept the old reference. This array has 29 entries, so
     * positions 0 to 28 are valid; position 20, for example, holds 2130969306.
     */
    public static int [] styleable1 = { 2130968656, 2130968663, 2130968664, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968910, 2130968941, 2130968942, 2130968979, 2130969117, 2130969124, 2130969130, 2130969131, 2130969135, 2130969156, 2130969179, 2130969306, 2130969436, 2130969504, 2130969528, 2130969529, 2130969680, 2130969684, 2130969826, 2130969839 };
    /**
     * One entry, so only position 0 is valid. The same id also begins styleable40, styleable65 and
     * styleable96, so it occurs at position 0 in several arrays.
     */
    public static int [] styleable2 = { 16842931 };
    public static int [] styleable3 = { 16843071 };
    /**
     * An empty array: its length is 0, a for-each loop over it runs no iterations, and any index,
     * even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static int [] styleable4 = {  };
    /**
     * Its first two ids match the first two of styleable1, and 2130969117, 2130969684 and
     * 2130969839 also occur in styleable1. Arrays share ids, so an id alone does not tell which
     * array it came from, and its position differs from array to array.
     */
    public static int [] styleable5 = { 2130968656, 2130968663, 2130968802, 2130969117, 2130969684, 2130969839 };
    public static int [] styleable6 = { 2130969008, 2130969162 };
    public static int [] styleable7 = { 16842994, 2130968717, 2130968718, 2130969294, 2130969295, 2130969431, 2130969623, 2130969627 };
    /**
     * Holds the same six ids in the same order as styleable116, but the two are distinct array
     * objects. Comparing them with == gives false while Arrays.equals gives true, and a write into
     * one is not seen through the other.
     */
    public static int [] styleable8 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static int [] styleable9 = { 16842960, 16843161 };
    /**
     * Its first id, 16843161, is also the second id of styleable9 and the only id of styleable117.
     * The same value therefore sits at position 0 here, position 1 there, and position 0 again in
     * styleable117.
     */
    public static int [] styleable10 = { 16843161, 16843849, 16843850, 16843851 };
    public static int [] styleable11 = { 16842964, 16843919, 16844096, 2130968979, 2130969009, 2130969282, 2130969283, 2130969670 };
    public static int [] styleable12 = { 2130969663, 2130969664, 2130969667, 2130969668 };
    public static int [] styleable13 = { 2130969278, 2130969279, 2130969280 };
    public static int [] styleable14 = { 16843033, 2130969652, 2130969824, 2130969825 };
    public static int [] styleable15 = { 16843074, 2130969820, 2130969821, 2130969822 };
    public static int [] styleable16 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    public static int [] styleable17 = { 16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968958, 2130968959, 2130968960, 2130968961, 2130968963, 2130968964, 2130968965, 2130968966, 2130968983, 2130969040, 2130969071, 2130969081, 2130969206, 2130969287, 2130969737, 2130969792 };
    /**
     * Two small ids come first, then a long run of large ones in which many neighbours differ by
     * exactly one. An entry's position is its index, so inserting or dropping one id moves every
     * later entry by one slot. Any position stored elsewhere for this array would then land on a
     * different id.
     */
    public static int [] styleable18 = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968620, 2130968623, 2130968624, 2130968625, 2130968626, 2130968648, 2130968692, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968720, 2130968721, 2130968749, 2130968759, 2130968815, 2130968816, 2130968817, 2130968819, 2130968820, 2130968821, 2130968822, 2130968839, 2130968841, 2130968853, 2130968881, 2130968932, 2130968937, 2130968938, 2130968944, 2130968949, 2130968970, 2130968971, 2130968975, 2130968976, 2130968978, 2130969130, 2130969149, 2130969290, 2130969291, 2130969292, 2130969293, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969469, 2130969470, 2130969471, 2130969503, 2130969505, 2130969536, 2130969538, 2130969539, 2130969540, 2130969569, 2130969574, 2130969576, 2130969577, 2130969639, 2130969640, 2130969699, 2130969760, 2130969762, 2130969763, 2130969764, 2130969766, 2130969767, 2130969768, 2130969769, 2130969780, 2130969781, 2130969841, 2130969842, 2130969844, 2130969845, 2130969881, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907 };
    public static int [] styleable19 = { 2130968657, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969132, 2130969133, 2130969379, 2130969448, 2130969878, 2130969879 };
    public static int [] styleable20 = { 16843065, 2130969122, 2130969157, 2130969392, 2130969615, 2130969617, 2130969853, 2130969856, 2130969858 };
    public static int [] styleable21 = { 2130968665, 2130968979, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969125, 2130969435, 2130969462, 2130969464, 2130969465 };
    public static int [] styleable22 = { 16843072, 2130969173 };
    public static int [] styleable23 = { 16843039, 16843040, 16843840, 2130968665, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969097, 2130969335, 2130969336, 2130969337, 2130969462, 2130969464, 2130969465, 2130969468, 2130969582, 2130969590 };
    public static int [] styleable24 = { 2130968630 };
    public static int [] styleable25 = { 16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968872, 2130968873, 2130968875, 2130968876, 2130968878 };
    public static int [] styleable26 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968752, 2130968753, 2130968757, 2130968758, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968775, 2130968776, 2130968777, 2130968779, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968994, 2130969123, 2130969136, 2130969141, 2130969554, 2130969582, 2130969590, 2130969619, 2130969782, 2130969797 };
    public static int [] styleable27 = { 2130968751, 2130968771, 2130968772, 2130968773, 2130969579, 2130969628, 2130969630 };
    public static int [] styleable28 = { 2130969158, 2130969160, 2130969161 };
    public static int [] styleable29 = { 2130968791, 2130968794 };
    public static int [] styleable30 = { 2130968792, 2130969367, 2130969580 };
    public static int [] styleable31 = { 2130968806, 2130968807, 2130968808, 2130968879, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969025, 2130969083, 2130969382, 2130969563, 2130969565, 2130969671, 2130969826, 2130969828, 2130969829, 2130969836, 2130969840 };
    public static int [] styleable32 = { 2130969216, 2130969217 };
    public static int [] styleable33 = { 16843173, 16843551, 16844359, 2130968631, 2130969202 };
    public static int [] styleable34 = { 16843015, 2130968715, 2130968722, 2130968723 };
    /**
     * Shares most of its ids with styleable38 but not all of them. 16843551 is at position 13
     * here. In styleable38, the two extra ids 16843189 and 16843190 come before it, which pushes
     * it to position 15. The arrays cannot be indexed with the same positions.
     */
    public static int [] styleable35 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637, 2130968674, 2130968675, 2130968676, 2130968744, 2130968861, 2130968862, 2130968957, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969113, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969281, 2130969425, 2130969426, 2130969477, 2130969490, 2130969496, 2130969530, 2130969531, 2130969532, 2130969861, 2130969863, 2130969865, 2130969886 };
    /**
     * Overlaps heavily with styleable35 and styleable38 in its long run of large ids. Its leading
     * small ids differ, though, so positions here line up with neither of them.
     */
    public static int [] styleable36 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676, 2130968744, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968858, 2130968861, 2130968862, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969113, 2130969210, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969277, 2130969281 };
    public static int [] styleable37 = { 2130968864, 2130969495 };
    /**
     * Apart from the extra ids before 16843551, it lacks some ids that styleable35 has, such as
     * 2130969236 and 2130969259, and it adds 2130969661 near its end. From each of those
     * differences onward, positions shift again relative to styleable35.
     */
    public static int [] styleable38 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637, 2130968674, 2130968675, 2130968676, 2130968744, 2130968857, 2130968861, 2130968862, 2130968928, 2130968957, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969113, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969281, 2130969425, 2130969426, 2130969477, 2130969490, 2130969496, 2130969532, 2130969661, 2130969863, 2130969865 };
    public static int [] styleable39 = { 2130969201, 2130969669 };
    public static int [] styleable40 = { 16842931, 2130969213, 2130969214, 2130969215, 2130969264, 2130969274, 2130969275 };
    public static int [] styleable41 = { 2130968646, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968911, 2130968912, 2130968913, 2130969388 };
    public static int [] styleable42 = { 2130968644, 2130968645, 2130968673, 2130968814, 2130968962, 2130969087, 2130969638, 2130969808 };
    /**
     * A single id that also occurs in styleable1, styleable11, styleable21, styleable44,
     * styleable46 and further arrays below. Changing it here does not change those other copies,
     * because each array holds its own elements.
     */
    public static int [] styleable43 = { 2130968979 };
    public static int [] styleable44 = { 2130968805, 2130968979, 2130969019, 2130969123, 2130969619, 2130969624 };
    public static int [] styleable45 = { 2130968677, 2130968678 };
    public static int [] styleable46 = { 16842766, 2130968665, 2130968666, 2130968691, 2130968979, 2130968994, 2130969031, 2130969032, 2130969123, 2130969134, 2130969381, 2130969526, 2130969554, 2130969582, 2130969590, 2130969619, 2130969874 };
    /**
     * Its only id is also the first id of styleable45, which has 2130968678 after it. Position 0
     * is valid in both arrays, but position 1 is valid only in styleable45.
     */
    public static int [] styleable47 = { 2130968677 };
    public static int [] styleable48 = { 2130969190, 2130969288 };
    public static int [] styleable49 = { 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079 };
    public static int [] styleable50 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969070, 2130969080, 2130969081, 2130969082, 2130969870 };
    public static int [] styleable51 = { 16843017, 16843264, 2130969084 };
    public static int [] styleable52 = { 16842755, 16842960, 16842961 };
    public static int [] styleable53 = { 16842755, 16842961 };
    public static int [] styleable54 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static int [] styleable55 = { 16843173, 16844052 };
    public static int [] styleable56 = { 2130968633, 2130968688, 2130968709, 2130968880, 2130968900, 2130969150, 2130969151, 2130969152, 2130969153, 2130969460, 2130969556, 2130969557, 2130969559, 2130969890 };
    public static int [] styleable57 = { 2130969335, 2130969336, 2130969337, 2130969462, 2130969464, 2130969465, 2130969468 };
    public static int [] styleable58 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969086, 2130969425, 2130969427, 2130969861, 2130969863, 2130969865 };
    public static int [] styleable59 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969086, 2130969425, 2130969427, 2130969863, 2130969865, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896 };
    public static int [] styleable60 = { 2130968903, 2130968957, 2130969086, 2130969199, 2130969427, 2130969477, 2130969479, 2130969480, 2130969481, 2130969482, 2130969631, 2130969863 };
    public static int [] styleable61 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968903, 2130969086, 2130969425, 2130969427, 2130969863, 2130969865, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895 };
    public static int [] styleable62 = { 2130969086, 2130969427, 2130969428, 2130969429, 2130969450, 2130969452, 2130969453, 2130969867, 2130969868, 2130969869, 2130969883, 2130969884, 2130969885 };
    public static int [] styleable63 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968674, 2130968675, 2130968676, 2130968744, 2130968861, 2130968862, 2130969113, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969281, 2130969380, 2130969384, 2130969391, 2130969395 };
    public static int [] styleable64 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968942, 2130968947, 2130969385, 2130969618 };
    public static int [] styleable65 = { 16842931, 16842996, 16842997, 16843137 };
    public static int [] styleable66 = { 2130969155, 2130969159 };
    public static int [] styleable67 = { 16843436, 16843437 };
    public static int [] styleable68 = { 2130968658, 2130968659, 2130968660, 2130968661 };
    public static int [] styleable69 = { 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344 };
    public static int [] styleable70 = { 16843296, 2130969625, 2130969626 };
    public static int [] styleable71 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130968888, 2130968979, 2130969135, 2130969137, 2130969138, 2130969139, 2130969142, 2130969143, 2130969554, 2130969582, 2130969590, 2130969672, 2130969673 };
    public static int [] styleable72 = { 2130968750, 2130969579, 2130969630 };
    public static int [] styleable73 = { 16843277, 2130968916, 2130968917, 2130968918, 2130968919, 2130969442, 2130969537, 2130969912, 2130969913, 2130969914 };
    public static int [] styleable74 = { 16843191, 16843192, 16843193, 16843194, 2130969171, 2130969183, 2130969184, 2130969191, 2130969192, 2130969196 };
    public static int [] styleable75 = { 16843237, 2130968728, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130969554, 2130969582, 2130969590, 2130969665, 2130969672, 2130969673 };
    public static int [] styleable76 = { 2130968722, 2130968743, 2130969875 };
    public static int [] styleable77 = { 2130968943, 2130968945, 2130968946, 2130968948, 2130969207 };
    public static int [] styleable78 = { 2130968722, 2130969875 };
    public static int [] styleable79 = { 2130969582, 2130969590 };
    public static int [] styleable80 = { 16843958, 16844159, 2130969287 };
    public static int [] styleable81 = { 16842804, 16844159, 2130969287 };
    public static int [] styleable82 = { 2130968793, 2130969200 };
    public static int [] styleable83 = { 2130969307, 2130969309, 2130969435, 2130969681, 2130969827 };
    public static int [] styleable84 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static int [] styleable85 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968613, 2130968617, 2130968632, 2130968865, 2130969142, 2130969143, 2130969449, 2130969616, 2130969847 };
    public static int [] styleable86 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969525, 2130969674 };
    public static int [] styleable87 = { 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401 };
    public static int [] styleable88 = { 2130968636, 2130968637, 2130968957, 2130969424, 2130969426, 2130969477, 2130969530, 2130969531, 2130969532, 2130969863 };
    public static int [] styleable89 = { 2130969451, 2130969454 };
    public static int [] styleable90 = { 2130968641, 2130968902, 2130969210, 2130969402, 2130969425, 2130969620 };
    public static int [] styleable91 = { 2130968920, 2130969211 };
    public static int [] styleable92 = { 2130969734, 2130969735, 2130969736 };
    public static int [] styleable93 = { 16843093, 16843097, 16843173, 2130969334, 2130969582 };
    public static int [] styleable94 = { 2130968665, 2130968979, 2130969169, 2130969170, 2130969175, 2130969176, 2130969180, 2130969181, 2130969182, 2130969194, 2130969195, 2130969196, 2130969205, 2130969386 };
    public static int [] styleable95 = { 2130969116, 2130969178, 2130969387, 2130969462, 2130969468 };
    public static int [] styleable96 = { 16842931, 16842964, 16842973, 16843039, 2130968694, 2130968945, 2130968946, 2130968968, 2130968979, 2130969116, 2130969170, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969193, 2130969196, 2130969197, 2130969386, 2130969582, 2130969590, 2130969675, 2130969676, 2130969677, 2130969678, 2130969848 };
    public static int [] styleable97 = { 2130968790, 2130969732 };
    public static int [] styleable98 = { 2130968647, 2130968954, 2130968955, 2130968956, 2130969286, 2130969376, 2130969383, 2130969430, 2130969440, 2130969456, 2130969555, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969849, 2130969850, 2130969851 };
    public static int [] styleable99 = { 16843126, 16843465, 2130969459 };
    public static int [] styleable100 = { 2130969662 };
    public static int [] styleable101 = { 16842972, 16843551, 2130969252, 2130969425, 2130969886 };
    public static int [] styleable102 = { 2130969367 };
    public static int [] styleable103 = { 2130969393, 2130969877 };
    public static int [] styleable104 = { 2130969461, 2130969467 };
    public static int [] styleable105 = { 16842948, 16842987, 16842993, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969212, 2130969551, 2130969637, 2130969653 };
    public static int [] styleable106 = { 2130969164 };
    public static int [] styleable107 = { 2130968684 };
    public static int [] styleable108 = { 16842970, 16843039, 16843296, 16843364, 2130968795, 2130968856, 2130968922, 2130969098, 2130969144, 2130969209, 2130969533, 2130969534, 2130969567, 2130969568, 2130969679, 2130969689, 2130969889 };
    public static int [] styleable109 = { 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893 };
    public static int [] styleable110 = { 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130969582, 2130969590, 2130969672, 2130969673 };
    public static int [] styleable111 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969114, 2130969115, 2130969203, 2130969204, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969817, 2130969818, 2130969819, 2130969823, 2130969853, 2130969854, 2130969855, 2130969857 };
    public static int [] styleable112 = { 2130969633, 2130969634, 2130969635 };
    public static int [] styleable113 = { 16843039, 2130968616, 2130968638, 2130968662, 2130968665, 2130968666, 2130968979, 2130969377 };
    public static int [] styleable114 = { 16842930, 16843126, 16843131, 16843362, 2130969504 };
    public static int [] styleable115 = { 16842960, 2130968863 };
    /**
     * Equal in content to styleable8 but kept as a separate array. A change made through either
     * field leaves the other unchanged.
     */
    public static int [] styleable116 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static int [] styleable117 = { 16843161 };
    public static int [] styleable118 = { 2130968923 };
    public static int [] styleable119 = { 16843044, 16843045, 16843074, 2130969622, 2130969646, 2130969695, 2130969696, 2130969700, 2130969814, 2130969815, 2130969816, 2130969852, 2130969859, 2130969860 };
    public static int [] styleable120 = { 2130969875 };
    public static int [] styleable121 = { 16842754, 16842994, 16843087 };
    public static int [] styleable122 = { 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969727, 2130969729, 2130969730, 2130969731 };
    public static int [] styleable123 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969071, 2130969081, 2130969737, 2130969792 };
    public static int [] styleable124 = { 2130969787 };
    /**
     * Has 67 entries, positions 0 to 66. The first seven are the small ids and the remaining sixty
     * are the larger ones, so the largest attrIndex value, 66, would be the last valid position
     * here.
     */
    public static int [] styleable125 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969004, 2130969005, 2130969010, 2130969118, 2130969119, 2130969120, 2130969121, 2130969126, 2130969127, 2130969128, 2130969129, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969492, 2130969493, 2130969494, 2130969522, 2130969523, 2130969524, 2130969582, 2130969590, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969686, 2130969687, 2130969688 };
    public static int [] styleable126 = { 16842804, 2130968992, 2130968993 };
    public static int [] styleable127 = { 16842927, 16843072, 2130968716, 2130968803, 2130968804, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130969306, 2130969308, 2130969378, 2130969386, 2130969433, 2130969434, 2130969504, 2130969680, 2130969682, 2130969683, 2130969826, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969837, 2130969838 };
    public static int [] styleable128 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665 };
    public static int [] styleable129 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969861 };
    public static int [] styleable130 = { 16842960, 2130968654, 2130968859, 2130968860, 2130968973, 2130969211, 2130969422, 2130969477, 2130969654, 2130969862, 2130969864 };
    public static int [] styleable131 = { 2130968863, 2130969546, 2130969547, 2130969548, 2130969549 };
    public static int [] styleable132 = { 16842752, 16842970, 2130969463, 2130969466, 2130969806 };
    public static int [] styleable133 = { 16842964, 2130968665, 2130968666 };
    /**
     * One entry, so only position 0 is valid. The same id is the first entry of styleable35,
     * styleable36, styleable38 and styleable63.
     */
    public static int [] styleable134 = { 16842948 };
    /**
     * The last array in the list, with three entries, so positions 0 to 2 are valid. Adding an
     * array after it changes no earlier field.
     */
    public static int [] styleable135 = { 16842960, 16842994, 16842995 };

    /** The rows of an account's "more" sheet (valvirix.view.ValviRixScreen). */
    public static int accountLabel = com.solvevia.banking.R.string.valvirix_account;
    /**
     * Like accountLabel, this copies a value from a field in another package when this class is
     * initialized. Renaming or removing that field there makes this line fail to compile rather
     * than fail at run time.
     */
    public static int detailsLabel = com.solvevia.banking.R.string.valvirix_details;
    /**
     * Holds only the id taken from the other package. The text it stands for is not stored or
     * checked here, and the field can be reassigned like every other one in this class.
     */
    public static int calculatorLabel = com.solvevia.banking.R.string.valvirix_repayment_calculator;
    /**
     * The active and inactive forms are two separate fields, each copied from its own source
     * field. Changing one leaves the other as it is.
     */
    public static int barcodeActiveLabel = com.solvevia.banking.R.string.valvirix_barcode_active;
    public static int barcodeInactiveLabel = com.solvevia.banking.R.string.valvirix_barcode_inactive;
    /**
     * Despite the Format in its name, the field holds only an int id copied at initialization.
     * Nothing here fills in or checks any text.
     */
    public static int barcodeExpiresFormat = com.solvevia.banking.R.string.valvirix_barcode_expires;
    /**
     * Same pattern as barcodeExpiresFormat, copied from a separate source field. It is the last
     * field, so adding another after it shifts nothing above.
     */
    public static int barcodeLimitFormat = com.solvevia.banking.R.string.valvirix_barcode_limit;
}
