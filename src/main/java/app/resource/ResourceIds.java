/*
 * Supplies int resource ids as public static fields in two sections: a table of literals, each
 * named res followed by the eight hexadecimal digits of its value, and a list of readable names
 * that copy values from R.string. The class declares no methods, so callers read fields directly.
 * The fields are static but not final, so any class can reassign one and every later reader sees
 * the new value. None of them is a constant expression, so none can serve as a switch case label.
 * Initializers run once, top to bottom, when ResourceIds is first initialized, so the literal
 * table is set before any R.string copy is taken.
 */
package app.resource;

/**
 * Resource identifiers; each field is named after the hexadecimal form of its id.
 */
public final class ResourceIds {

    /**
     * Name and value match through hexadecimal. 0x7f times 16777216 is 2130706432 and 0x13 times
     * 65536 is 1245184, which together give 2131951616 for 0x7f130000. Adding 0x143, which is 323,
     * gives the 2131951939 held here. A new field converted the same way and named with lower-case
     * digits, as the names here are, can be found by searching for its id in hexadecimal.
     */
    public static int res7f130143 = 2131951939;
    public static int res7f130184 = 2131952004;
    public static int res7f1301c4 = 2131952068;
    public static int res7f130200 = 2131952128;
    public static int res7f13025c = 2131952220;
    public static int res7f1304e1 = 2131952865;
    public static int res7f1307ad = 2131953581;
    public static int res7f130895 = 2131953813;

    /**
     * Fields are not declared in numeric order. Each block takes the next value from each of
     * several ascending runs. The first field of each block reads 0x143, 0x144, 0x145 and onward
     * down the file, and the second reads 0x184, 0x185, 0x186. Position in the file has no effect
     * on any value, since only the literal is assigned, so an id is found by its name and not by
     * counting lines.
     */
    public static int res7f130144 = 2131951940;
    public static int res7f130185 = 2131952005;
    public static int res7f1301c5 = 2131952069;
    public static int res7f130205 = 2131952133;
    public static int res7f13025f = 2131952223;
    public static int res7f130506 = 2131952902;
    public static int res7f1307ae = 2131953582;
    public static int res7f130897 = 2131953815;

    /**
     * Judging by the names, the ids in this table run from res7f130014, at 2131951636, up to
     * res7f130b22, at 2131954466. Both are well under Integer.MAX_VALUE of 2147483647, so the
     * literals compile as positive int values with no overflow and need no long.
     */
    public static int res7f130145 = 2131951941;
    public static int res7f130186 = 2131952006;
    public static int res7f1301c9 = 2131952073;
    public static int res7f130206 = 2131952134;
    public static int res7f130262 = 2131952226;
    public static int res7f13052a = 2131952938;
    public static int res7f1307af = 2131953583;
    public static int res7f13095a = 2131954010;

    /**
     * Hex digits a to f count as 10 to 15. For example, res7f13014a, declared a few blocks down,
     * is 2131951616 plus 330, or 2131951946. That is exactly one more than res7f130149 at
     * 2131951945, so the two sit next to each other in the same run.
     */
    public static int res7f130146 = 2131951942;
    public static int res7f130188 = 2131952008;
    public static int res7f1301ca = 2131952074;
    public static int res7f130207 = 2131952135;
    public static int res7f130264 = 2131952228;
    public static int res7f130530 = 2131952944;
    public static int res7f1307b0 = 2131953584;
    /**
     * The eighth run is not contiguous. It goes 0x895, 0x897, then 0x95a to 0x95c, and then 0xb20
     * to 0xb22, so two neighbours in one run can differ by far more than one. Nothing in this
     * class relies on ids being consecutive.
     */
    public static int res7f13095b = 2131954011;

    public static int res7f130147 = 2131951943;
    public static int res7f130189 = 2131952009;
    public static int res7f1301cb = 2131952075;
    public static int res7f130208 = 2131952136;
    public static int res7f130265 = 2131952229;
    public static int res7f130531 = 2131952945;
    public static int res7f1307b2 = 2131953586;
    public static int res7f13095c = 2131954012;

    public static int res7f130148 = 2131951944;
    public static int res7f13018a = 2131952010;
    public static int res7f1301cc = 2131952076;
    public static int res7f130209 = 2131952137;
    public static int res7f130266 = 2131952230;
    public static int res7f130532 = 2131952946;
    public static int res7f1307b4 = 2131953588;
    /**
     * Worked example for the largest run: 0xb20 is 11 times 256 plus 2 times 16, or 2848, and
     * 2131951616 plus 2848 gives the 2131954464 held here.
     */
    public static int res7f130b20 = 2131954464;

    public static int res7f130149 = 2131951945;
    public static int res7f13018b = 2131952011;
    public static int res7f1301cd = 2131952077;
    public static int res7f13020a = 2131952138;
    public static int res7f130267 = 2131952231;
    public static int res7f130533 = 2131952947;
    public static int res7f1307b5 = 2131953589;
    public static int res7f130b21 = 2131954465;

    public static int res7f13014a = 2131951946;
    public static int res7f13018c = 2131952012;
    public static int res7f1301ce = 2131952078;
    public static int res7f13020b = 2131952139;
    public static int res7f130269 = 2131952233;
    public static int res7f13055e = 2131952990;
    public static int res7f1307b6 = 2131953590;
    public static int res7f130b22 = 2131954466;

    /**
     * From this block to the one ending with res7f1307c9, each block holds seven fields instead of
     * eight. The run that ended with res7f130b22 has no further entries, and an eighth field
     * returns with res7f130014.
     */
    public static int res7f13014b = 2131951947;
    public static int res7f13018e = 2131952014;
    public static int res7f1301cf = 2131952079;
    public static int res7f13020c = 2131952140;
    public static int res7f13026a = 2131952234;
    public static int res7f13055f = 2131952991;
    public static int res7f1307b7 = 2131953591;

    public static int res7f13014c = 2131951948;
    public static int res7f13018f = 2131952015;
    public static int res7f1301d1 = 2131952081;
    public static int res7f130210 = 2131952144;
    public static int res7f13026b = 2131952235;
    public static int res7f130560 = 2131952992;
    public static int res7f1307b8 = 2131953592;

    public static int res7f13014d = 2131951949;
    public static int res7f130192 = 2131952018;
    public static int res7f1301d2 = 2131952082;
    public static int res7f130211 = 2131952145;
    public static int res7f13026c = 2131952236;
    public static int res7f130561 = 2131952993;
    public static int res7f1307b9 = 2131953593;

    public static int res7f13014e = 2131951950;
    public static int res7f130193 = 2131952019;
    public static int res7f1301d4 = 2131952084;
    public static int res7f130212 = 2131952146;
    public static int res7f13026e = 2131952238;
    public static int res7f130562 = 2131952994;
    public static int res7f1307ba = 2131953594;

    public static int res7f13014f = 2131951951;
    public static int res7f130195 = 2131952021;
    public static int res7f1301d5 = 2131952085;
    public static int res7f130213 = 2131952147;
    public static int res7f13026f = 2131952239;
    /**
     * The sixth run jumps from 0x562 in the block above to 0x777 here. 0x777 is 1911, so the value
     * is 2131951616 plus 1911, or 2131953527.
     */
    public static int res7f130777 = 2131953527;
    public static int res7f1307bb = 2131953595;

    public static int res7f130150 = 2131951952;
    public static int res7f130196 = 2131952022;
    public static int res7f1301d6 = 2131952086;
    public static int res7f130215 = 2131952149;
    public static int res7f130270 = 2131952240;
    public static int res7f13077a = 2131953530;
    public static int res7f1307bc = 2131953596;

    public static int res7f130151 = 2131951953;
    public static int res7f130197 = 2131952023;
    public static int res7f1301d7 = 2131952087;
    public static int res7f130216 = 2131952150;
    public static int res7f130271 = 2131952241;
    public static int res7f13077b = 2131953531;
    public static int res7f1307bd = 2131953597;

    /**
     * The first run skips two values here, going from res7f130151 straight to res7f130154. 0x154
     * is 340, giving 2131951956, which is three more than the 2131951953 above.
     */
    public static int res7f130154 = 2131951956;
    public static int res7f13019a = 2131952026;
    public static int res7f1301d8 = 2131952088;
    public static int res7f130217 = 2131952151;
    public static int res7f130272 = 2131952242;
    public static int res7f13077c = 2131953532;
    public static int res7f1307be = 2131953598;

    public static int res7f130155 = 2131951957;
    public static int res7f13019b = 2131952027;
    public static int res7f1301d9 = 2131952089;
    public static int res7f130218 = 2131952152;
    public static int res7f130273 = 2131952243;
    public static int res7f13077e = 2131953534;
    public static int res7f1307bf = 2131953599;

    public static int res7f130156 = 2131951958;
    public static int res7f13019c = 2131952028;
    public static int res7f1301da = 2131952090;
    public static int res7f130219 = 2131952153;
    public static int res7f130275 = 2131952245;
    public static int res7f13077f = 2131953535;
    public static int res7f1307c0 = 2131953600;

    public static int res7f130157 = 2131951959;
    public static int res7f13019d = 2131952029;
    public static int res7f1301db = 2131952091;
    public static int res7f13021a = 2131952154;
    public static int res7f130277 = 2131952247;
    public static int res7f130781 = 2131953537;
    public static int res7f1307c1 = 2131953601;

    public static int res7f130158 = 2131951960;
    public static int res7f13019e = 2131952030;
    public static int res7f1301dc = 2131952092;
    public static int res7f13021b = 2131952155;
    public static int res7f130278 = 2131952248;
    public static int res7f130783 = 2131953539;
    public static int res7f1307c2 = 2131953602;

    public static int res7f130159 = 2131951961;
    public static int res7f13019f = 2131952031;
    public static int res7f1301dd = 2131952093;
    public static int res7f13021c = 2131952156;
    public static int res7f13027a = 2131952250;
    public static int res7f130784 = 2131953540;
    public static int res7f1307c4 = 2131953604;

    public static int res7f13015a = 2131951962;
    /**
     * The second run steps from res7f13019f to res7f1301a1 with no field for 0x1a0. 0x1a1 is 417,
     * so the value is 2131951616 plus 417, or 2131952033.
     */
    public static int res7f1301a1 = 2131952033;
    public static int res7f1301df = 2131952095;
    public static int res7f13021d = 2131952157;
    public static int res7f13027b = 2131952251;
    public static int res7f130786 = 2131953542;
    public static int res7f1307c5 = 2131953605;

    public static int res7f13015b = 2131951963;
    public static int res7f1301a2 = 2131952034;
    public static int res7f1301e0 = 2131952096;
    public static int res7f13021e = 2131952158;
    public static int res7f13027c = 2131952252;
    public static int res7f130787 = 2131953543;
    public static int res7f1307c6 = 2131953606;

    public static int res7f13015c = 2131951964;
    public static int res7f1301a4 = 2131952036;
    public static int res7f1301e1 = 2131952097;
    public static int res7f13021f = 2131952159;
    public static int res7f130281 = 2131952257;
    public static int res7f130788 = 2131953544;
    public static int res7f1307c7 = 2131953607;

    public static int res7f13015d = 2131951965;
    public static int res7f1301a5 = 2131952037;
    public static int res7f1301e2 = 2131952098;
    public static int res7f130220 = 2131952160;
    public static int res7f130282 = 2131952258;
    public static int res7f130789 = 2131953545;
    public static int res7f1307c8 = 2131953608;

    public static int res7f13015e = 2131951966;
    public static int res7f1301a7 = 2131952039;
    public static int res7f1301e3 = 2131952099;
    public static int res7f130224 = 2131952164;
    public static int res7f130283 = 2131952259;
    public static int res7f13078a = 2131953546;
    public static int res7f1307c9 = 2131953609;

    /**
     * A new run begins here. res7f130014 is 2131951616 plus 20, or 2131951636, the lowest id by
     * name in the table, yet it is declared in the middle of the file.
     */
    public static int res7f130014 = 2131951636;
    public static int res7f13015f = 2131951967;
    public static int res7f1301a9 = 2131952041;
    public static int res7f1301e4 = 2131952100;
    public static int res7f130225 = 2131952165;
    public static int res7f130284 = 2131952260;
    public static int res7f13078b = 2131953547;
    public static int res7f1307ca = 2131953610;

    public static int res7f130015 = 2131951637;
    public static int res7f130162 = 2131951970;
    public static int res7f1301aa = 2131952042;
    public static int res7f1301e5 = 2131952101;
    public static int res7f13022b = 2131952171;
    public static int res7f130287 = 2131952263;
    public static int res7f13078c = 2131953548;
    public static int res7f1307cb = 2131953611;

    public static int res7f130016 = 2131951638;
    public static int res7f130163 = 2131951971;
    public static int res7f1301ab = 2131952043;
    public static int res7f1301e6 = 2131952102;
    public static int res7f13022c = 2131952172;
    public static int res7f130288 = 2131952264;
    public static int res7f13078d = 2131953549;
    public static int res7f1307cc = 2131953612;

    public static int res7f130017 = 2131951639;
    public static int res7f130164 = 2131951972;
    public static int res7f1301ac = 2131952044;
    public static int res7f1301e7 = 2131952103;
    public static int res7f13022d = 2131952173;
    public static int res7f130289 = 2131952265;
    public static int res7f13078e = 2131953550;
    public static int res7f1307cd = 2131953613;

    /**
     * This run is sparse: after 0x14 to 0x17 it moves to 0x37, which is 55, giving 2131951671. It
     * then moves on to 0xdd, 0xe0, 0xe2 and 0x130 in the blocks below.
     */
    public static int res7f130037 = 2131951671;
    public static int res7f130165 = 2131951973;
    public static int res7f1301ad = 2131952045;
    public static int res7f1301e8 = 2131952104;
    public static int res7f13022f = 2131952175;
    public static int res7f13028a = 2131952266;
    public static int res7f13078f = 2131953551;
    public static int res7f1307ce = 2131953614;

    public static int res7f1300dd = 2131951837;
    public static int res7f130166 = 2131951974;
    public static int res7f1301ae = 2131952046;
    public static int res7f1301e9 = 2131952105;
    public static int res7f130230 = 2131952176;
    public static int res7f13028b = 2131952267;
    public static int res7f130790 = 2131953552;
    public static int res7f1307cf = 2131953615;

    public static int res7f1300e0 = 2131951840;
    public static int res7f130167 = 2131951975;
    public static int res7f1301af = 2131952047;
    public static int res7f1301ea = 2131952106;
    public static int res7f130231 = 2131952177;
    public static int res7f13028c = 2131952268;
    public static int res7f130791 = 2131953553;
    public static int res7f1307d0 = 2131953616;

    public static int res7f1300e2 = 2131951842;
    public static int res7f130169 = 2131951977;
    public static int res7f1301b0 = 2131952048;
    public static int res7f1301ec = 2131952108;
    public static int res7f130232 = 2131952178;
    /**
     * The sixth run leaves 0x28c for 0x4a5 here. 0x4a5 is 4 times 256 plus 10 times 16 plus 5, or
     * 1189, so the value is 2131952805.
     */
    public static int res7f1304a5 = 2131952805;
    public static int res7f130792 = 2131953554;
    public static int res7f1307d2 = 2131953618;

    public static int res7f130130 = 2131951920;
    public static int res7f13016a = 2131951978;
    public static int res7f1301b1 = 2131952049;
    public static int res7f1301ee = 2131952110;
    public static int res7f130233 = 2131952179;
    public static int res7f1304a9 = 2131952809;
    public static int res7f130793 = 2131953555;
    public static int res7f1307d3 = 2131953619;

    public static int res7f130131 = 2131951921;
    public static int res7f13016b = 2131951979;
    public static int res7f1301b2 = 2131952050;
    public static int res7f1301ef = 2131952111;
    public static int res7f130234 = 2131952180;
    public static int res7f1304aa = 2131952810;
    public static int res7f130794 = 2131953556;
    public static int res7f1307d4 = 2131953620;

    public static int res7f130132 = 2131951922;
    public static int res7f13016c = 2131951980;
    public static int res7f1301b3 = 2131952051;
    public static int res7f1301f0 = 2131952112;
    public static int res7f130235 = 2131952181;
    public static int res7f1304ad = 2131952813;
    public static int res7f130795 = 2131953557;
    public static int res7f1307d6 = 2131953622;

    public static int res7f130133 = 2131951923;
    public static int res7f13016d = 2131951981;
    public static int res7f1301b4 = 2131952052;
    public static int res7f1301f1 = 2131952113;
    public static int res7f130236 = 2131952182;
    public static int res7f1304af = 2131952815;
    public static int res7f130796 = 2131953558;
    public static int res7f1307d8 = 2131953624;

    public static int res7f130134 = 2131951924;
    public static int res7f13016e = 2131951982;
    public static int res7f1301b5 = 2131952053;
    public static int res7f1301f2 = 2131952114;
    public static int res7f130238 = 2131952184;
    public static int res7f1304b0 = 2131952816;
    public static int res7f130797 = 2131953559;
    public static int res7f1307da = 2131953626;

    public static int res7f130135 = 2131951925;
    public static int res7f13016f = 2131951983;
    public static int res7f1301b6 = 2131952054;
    public static int res7f1301f3 = 2131952115;
    public static int res7f130239 = 2131952185;
    public static int res7f1304b2 = 2131952818;
    public static int res7f130798 = 2131953560;
    public static int res7f1307dc = 2131953628;

    public static int res7f130136 = 2131951926;
    public static int res7f130172 = 2131951986;
    public static int res7f1301b7 = 2131952055;
    public static int res7f1301f4 = 2131952116;
    public static int res7f13023a = 2131952186;
    public static int res7f1304b3 = 2131952819;
    public static int res7f130799 = 2131953561;
    public static int res7f1307de = 2131953630;

    public static int res7f130137 = 2131951927;
    public static int res7f130173 = 2131951987;
    public static int res7f1301b8 = 2131952056;
    public static int res7f1301f5 = 2131952117;
    public static int res7f13023b = 2131952187;
    public static int res7f1304b9 = 2131952825;
    public static int res7f13079a = 2131953562;
    public static int res7f1307e0 = 2131953632;

    public static int res7f130138 = 2131951928;
    public static int res7f130174 = 2131951988;
    public static int res7f1301b9 = 2131952057;
    public static int res7f1301f6 = 2131952118;
    public static int res7f13023c = 2131952188;
    public static int res7f1304ba = 2131952826;
    public static int res7f13079b = 2131953563;
    public static int res7f1307e1 = 2131953633;

    public static int res7f13013a = 2131951930;
    public static int res7f130175 = 2131951989;
    public static int res7f1301ba = 2131952058;
    public static int res7f1301f7 = 2131952119;
    public static int res7f13023d = 2131952189;
    public static int res7f1304bb = 2131952827;
    /**
     * Two runs restart at once. The seventh moves from 0x79b to 0x7a4, which gives 2131953572. The
     * eighth moves from 0x7e1 to 0x88c, which is 2188, so its value is 2131951616 plus 2188, or
     * 2131953804.
     */
    public static int res7f1307a4 = 2131953572;
    public static int res7f13088c = 2131953804;

    public static int res7f13013b = 2131951931;
    public static int res7f130176 = 2131951990;
    public static int res7f1301bb = 2131952059;
    public static int res7f1301f8 = 2131952120;
    public static int res7f13023e = 2131952190;
    public static int res7f1304bc = 2131952828;
    public static int res7f1307a5 = 2131953573;
    public static int res7f13088d = 2131953805;

    public static int res7f13013c = 2131951932;
    public static int res7f130177 = 2131951991;
    public static int res7f1301bc = 2131952060;
    public static int res7f1301f9 = 2131952121;
    public static int res7f13023f = 2131952191;
    public static int res7f1304bd = 2131952829;
    public static int res7f1307a6 = 2131953574;
    public static int res7f13088e = 2131953806;

    public static int res7f13013d = 2131951933;
    public static int res7f13017c = 2131951996;
    public static int res7f1301bd = 2131952061;
    public static int res7f1301fa = 2131952122;
    public static int res7f130240 = 2131952192;
    public static int res7f1304be = 2131952830;
    public static int res7f1307a7 = 2131953575;
    public static int res7f13088f = 2131953807;

    public static int res7f13013e = 2131951934;
    public static int res7f13017d = 2131951997;
    public static int res7f1301be = 2131952062;
    public static int res7f1301fb = 2131952123;
    public static int res7f130246 = 2131952198;
    public static int res7f1304bf = 2131952831;
    public static int res7f1307a8 = 2131953576;
    public static int res7f130890 = 2131953808;

    public static int res7f13013f = 2131951935;
    public static int res7f130180 = 2131952000;
    public static int res7f1301bf = 2131952063;
    public static int res7f1301fc = 2131952124;
    public static int res7f13024a = 2131952202;
    public static int res7f1304c0 = 2131952832;
    public static int res7f1307a9 = 2131953577;
    public static int res7f130891 = 2131953809;

    public static int res7f130140 = 2131951936;
    public static int res7f130181 = 2131952001;
    public static int res7f1301c0 = 2131952064;
    public static int res7f1301fd = 2131952125;
    public static int res7f13024e = 2131952206;
    public static int res7f1304c1 = 2131952833;
    public static int res7f1307aa = 2131953578;
    public static int res7f130892 = 2131953810;

    public static int res7f130141 = 2131951937;
    public static int res7f130182 = 2131952002;
    public static int res7f1301c1 = 2131952065;
    public static int res7f1301fe = 2131952126;
    public static int res7f13024f = 2131952207;
    public static int res7f1304c2 = 2131952834;
    public static int res7f1307ab = 2131953579;
    public static int res7f130893 = 2131953811;

    /**
     * Read column by column, several runs carry on from this last block into the first block of
     * the table. res7f130142 is followed by res7f130143, res7f130183 by res7f130184, res7f1301ff
     * by res7f130200, res7f13025b by res7f13025c, res7f1307ac by res7f1307ad and res7f130894 by
     * res7f130895.
     */
    public static int res7f130142 = 2131951938;
    public static int res7f130183 = 2131952003;
    public static int res7f1301c2 = 2131952066;
    public static int res7f1301ff = 2131952127;
    public static int res7f13025b = 2131952219;
    public static int res7f1304c3 = 2131952835;
    public static int res7f1307ac = 2131953580;
    public static int res7f130894 = 2131953812;

    // Named ids that callers use, each its own resource.
    public static int accountDetailsLabel = R.string.accountDetailsLabel;
    /**
     * Each named field copies an int from R.string once, when ResourceIds is initialized. With no
     * import, R resolves to a class in package app.resource. Assigning to a field here later
     * changes only this copy and leaves R.string alone. The fields are listed in ASCII order of
     * the R.string name each copies, so upper case comes before underscore and underscore before
     * lower case. That is why aipButtonText precedes aip_amount_label.
     */
    public static int accountDetailsTitle = R.string.accountDetailsTitle;
    public static int accountHolderLabel = R.string.accountHolderLabel;
    public static int accountNameLabel = R.string.accountNameLabel;
    public static int accountNumberLabel = R.string.accountNumberLabel;
    /**
     * Label and Url ids come in pairs with a shared prefix: accountWeb, emptyPortfolioWeb,
     * externalLink, positionsWeb, primaryLink, secondaryLink and webBanking. Each half is a
     * separate field copied from a separate R.string entry. Replacing one half therefore leaves
     * its partner unchanged.
     */
    public static int accountWebLabel = R.string.accountWebLabel;
    public static int accountWebUrl = R.string.accountWebUrl;
    public static int action_in_progress_message = R.string.action_in_progress_message;
    public static int aipButtonText = R.string.aipButtonText;
    public static int aipEmptyButton = R.string.aipEmptyButton;
    public static int aipEmptyDescription = R.string.aipEmptyDescription;
    public static int aipEmptyTitle = R.string.aipEmptyTitle;
    public static int aip_amount_label = R.string.aip_amount_label;
    public static int aip_cancellation_error = R.string.aip_cancellation_error;
    public static int aip_execution_day_label = R.string.aip_execution_day_label;
    public static int aip_execution_day_value = R.string.aip_execution_day_value;
    public static int aip_execution_period_label = R.string.aip_execution_period_label;
    public static int aip_next_execution_in_days = R.string.aip_next_execution_in_days;
    public static int aip_next_execution_label = R.string.aip_next_execution_label;
    public static int aip_next_execution_today = R.string.aip_next_execution_today;
    public static int aip_next_execution_tomorrow = R.string.aip_next_execution_tomorrow;
    /**
     * Each rate-amount error appears twice, once plain and once with _Arg1 appended. Each field
     * copies its own R.string entry of the same name, and nothing in this class links the two or
     * derives one from the other.
     */
    public static int aip_rate_amount_too_large_error_v2 = R.string.aip_rate_amount_too_large_error_v2;
    public static int aip_rate_amount_too_large_error_v2_Arg1 = R.string.aip_rate_amount_too_large_error_v2_Arg1;
    public static int aip_rate_amount_too_small_error_v2 = R.string.aip_rate_amount_too_small_error_v2;
    public static int aip_rate_amount_too_small_error_v2_Arg1 = R.string.aip_rate_amount_too_small_error_v2_Arg1;
    public static int aip_start_date_label = R.string.aip_start_date_label;
    public static int allResultsTitle = R.string.allResultsTitle;
    public static int amountAboveMaximum = R.string.amountAboveMaximum;
    public static int amountDescription = R.string.amountDescription;
    public static int amountInputLabel = R.string.amountInputLabel;
    public static int amountTitle = R.string.amountTitle;
    public static int analyst_rating_disclaimer = R.string.analyst_rating_disclaimer;
    public static int analyst_rating_number_of_analysts = R.string.analyst_rating_number_of_analysts;
    public static int analyst_rating_target_price = R.string.analyst_rating_target_price;
    public static int analyst_rating_title = R.string.analyst_rating_title;
    /**
     * Bond, Derivative, Etf, Fund and Stock each have both a plain assetClass field and an
     * assetClassTitle field. InvestmentProduct and LeveragedProduct have only the plain one, and
     * Other has only the Title one. A lookup that expects both forms for every class finds no
     * field for the missing ones.
     */
    public static int assetClassBond = R.string.assetClassBond;
    public static int assetClassDerivative = R.string.assetClassDerivative;
    public static int assetClassEtf = R.string.assetClassEtf;
    public static int assetClassFund = R.string.assetClassFund;
    public static int assetClassInvestmentProduct = R.string.assetClassInvestmentProduct;
    public static int assetClassLeveragedProduct = R.string.assetClassLeveragedProduct;
    public static int assetClassStock = R.string.assetClassStock;
    public static int assetClassTitleBond = R.string.assetClassTitleBond;
    public static int assetClassTitleDerivative = R.string.assetClassTitleDerivative;
    public static int assetClassTitleEtf = R.string.assetClassTitleEtf;
    public static int assetClassTitleFund = R.string.assetClassTitleFund;
    public static int assetClassTitleOther = R.string.assetClassTitleOther;
    public static int assetClassTitleStock = R.string.assetClassTitleStock;
    public static int availablePositionText = R.string.availablePositionText;
    public static int averagePriceTitle = R.string.averagePriceTitle;
    public static int bondsGroupTitle = R.string.bondsGroupTitle;
    public static int buyButtonText = R.string.buyButtonText;
    public static int confirmButtonText = R.string.confirmButtonText;
    public static int continueButton = R.string.continueButton;
    public static int currencyHeader = R.string.currencyHeader;
    public static int currentValueTitle = R.string.currentValueTitle;
    public static int derivativesGroupTitle = R.string.derivativesGroupTitle;
    public static int disclaimerText = R.string.disclaimerText;
    /**
     * The ASCII ordering puts distributionFrequencyHeader in the middle of the eleven frequency
     * values instead of before them. The list includes Hourly and Daily as well as the monthly and
     * yearly periods.
     */
    public static int distributionFrequencyAnnually = R.string.distributionFrequencyAnnually;
    public static int distributionFrequencyBiAnnually = R.string.distributionFrequencyBiAnnually;
    public static int distributionFrequencyBiMonthly = R.string.distributionFrequencyBiMonthly;
    public static int distributionFrequencyDaily = R.string.distributionFrequencyDaily;
    public static int distributionFrequencyHeader = R.string.distributionFrequencyHeader;
    public static int distributionFrequencyHourly = R.string.distributionFrequencyHourly;
    public static int distributionFrequencyMonthly = R.string.distributionFrequencyMonthly;
    public static int distributionFrequencyQuarterly = R.string.distributionFrequencyQuarterly;
    public static int distributionFrequencySemiAnnually = R.string.distributionFrequencySemiAnnually;
    public static int distributionFrequencySemiMonthly = R.string.distributionFrequencySemiMonthly;
    public static int distributionFrequencyThriceAnnually = R.string.distributionFrequencyThriceAnnually;
    public static int distributionFrequencyWeekly = R.string.distributionFrequencyWeekly;
    public static int distributionHeader = R.string.distributionHeader;
    public static int distributionWithFrequency = R.string.distributionWithFrequency;
    public static int distributionWithoutFrequency = R.string.distributionWithoutFrequency;
    public static int dividendCardText = R.string.dividendCardText;
    public static int dividendGrowthHeader = R.string.dividendGrowthHeader;
    public static int dividendValueHeader = R.string.dividendValueHeader;
    public static int dividendYieldHeader = R.string.dividendYieldHeader;
    public static int domicileTitle = R.string.domicileTitle;
    public static int emptyPortfolioWebLabel = R.string.emptyPortfolioWebLabel;
    public static int emptyPortfolioWebUrl = R.string.emptyPortfolioWebUrl;
    public static int estimatedTotalLabel = R.string.estimatedTotalLabel;
    public static int executionDayTitle = R.string.executionDayTitle;
    public static int executionDayValue = R.string.executionDayValue;
    /**
     * Five execution periods each come as a full field and a Compact field: Annually, BiMonthly,
     * Monthly, Quarterly and SemiAnnually. This set is smaller than the eleven
     * distributionFrequency values, so the two families do not match one to one.
     */
    public static int executionPeriodAnnually = R.string.executionPeriodAnnually;
    public static int executionPeriodAnnuallyCompact = R.string.executionPeriodAnnuallyCompact;
    public static int executionPeriodBiMonthly = R.string.executionPeriodBiMonthly;
    public static int executionPeriodBiMonthlyCompact = R.string.executionPeriodBiMonthlyCompact;
    public static int executionPeriodMonthly = R.string.executionPeriodMonthly;
    public static int executionPeriodMonthlyCompact = R.string.executionPeriodMonthlyCompact;
    public static int executionPeriodQuarterly = R.string.executionPeriodQuarterly;
    public static int executionPeriodQuarterlyCompact = R.string.executionPeriodQuarterlyCompact;
    public static int executionPeriodSemiAnnually = R.string.executionPeriodSemiAnnually;
    public static int executionPeriodSemiAnnuallyCompact = R.string.executionPeriodSemiAnnuallyCompact;
    public static int executionPeriodTitle = R.string.executionPeriodTitle;
    public static int executionQuoteLabel = R.string.executionQuoteLabel;
    public static int externalLinkLabel = R.string.externalLinkLabel;
    public static int externalLinkUrl = R.string.externalLinkUrl;
    public static int firstExecutionSummary = R.string.firstExecutionSummary;
    public static int firstExecutionTitle = R.string.firstExecutionTitle;
    public static int footerLinkText = R.string.footerLinkText;
    public static int fundsGroupTitle = R.string.fundsGroupTitle;
    /**
     * The field name differs from its source. marketSelectionTitle reads R.string.galviRiaTitle,
     * so a search for one name does not find the other, and the field sits among the g entries
     * because of the ordering rule.
     */
    public static int marketSelectionTitle = R.string.galviRiaTitle;
    public static int genericErrorMessage = R.string.genericErrorMessage;
    public static int infoLinkText = R.string.infoLinkText;
    public static int instrument_details_name = R.string.instrument_details_name;
    public static int instrument_isin_label = R.string.instrument_isin_label;
    public static int instrument_name_label = R.string.instrument_name_label;
    public static int instrument_section_title = R.string.instrument_section_title;
    public static int instrument_wkn_label = R.string.instrument_wkn_label;
    public static int investmentProductsTitle = R.string.investmentProductsTitle;
    public static int isinLabel = R.string.isinLabel;
    public static int isinTitle = R.string.isinTitle;
    public static int issuerTitle = R.string.issuerTitle;
    public static int keyInformationEndLabel = R.string.keyInformationEndLabel;
    public static int keyInformationStartLabel = R.string.keyInformationStartLabel;
    public static int leveragedProductsTitle = R.string.leveragedProductsTitle;
    public static int limitDescriptionLimit = R.string.limitDescriptionLimit;
    public static int limitDescriptionLimitWithAmount = R.string.limitDescriptionLimitWithAmount;
    public static int limitDescriptionMarketBuy = R.string.limitDescriptionMarketBuy;
    public static int limitDescriptionMarketSell = R.string.limitDescriptionMarketSell;
    public static int limitDescriptionStopBuyWithAmount = R.string.limitDescriptionStopBuyWithAmount;
    public static int limitDescriptionStopLimit = R.string.limitDescriptionStopLimit;
    public static int limitDescriptionStopSellWithAmount = R.string.limitDescriptionStopSellWithAmount;
    public static int limitLabel = R.string.limitLabel;
    public static int limitMarketOrder = R.string.limitMarketOrder;
    public static int limitTypeLimit = R.string.limitTypeLimit;
    public static int limitTypeMarket = R.string.limitTypeMarket;
    public static int limitTypeMarketGroupTitle = R.string.limitTypeMarketGroupTitle;
    public static int limitTypeOneCancelOther = R.string.limitTypeOneCancelOther;
    public static int limitTypeSelectionTitle = R.string.limitTypeSelectionTitle;
    public static int limitTypeStopBuy = R.string.limitTypeStopBuy;
    public static int limitTypeStopGroupTitle = R.string.limitTypeStopGroupTitle;
    public static int limitTypeStopLimitBuy = R.string.limitTypeStopLimitBuy;
    public static int limitTypeStopLimitSell = R.string.limitTypeStopLimitSell;
    public static int limitTypeStopSell = R.string.limitTypeStopSell;
    public static int limitTypeTrailingStop = R.string.limitTypeTrailingStop;
    public static int limitTypeWithDescription = R.string.limitTypeWithDescription;
    public static int limitWithDescription = R.string.limitWithDescription;
    public static int m3_bestExecution = R.string.m3_bestExecution;
    public static int m3_order_buy_execution_by_broker = R.string.m3_order_buy_execution_by_broker;
    public static int m3_order_buy_fund_companies = R.string.m3_order_buy_fund_companies;
    public static int m3_order_buy_garantueed_execution_info = R.string.m3_order_buy_garantueed_execution_info;
    public static int m3_order_buy_organised_trading_facillity = R.string.m3_order_buy_organised_trading_facillity;
    public static int m3_order_buy_primary_broker = R.string.m3_order_buy_primary_broker;
    public static int m3_order_buy_regulated_foreign_markets = R.string.m3_order_buy_regulated_foreign_markets;
    public static int m3_order_buy_regulated_german_markets = R.string.m3_order_buy_regulated_german_markets;
    public static int networkErrorMessage = R.string.networkErrorMessage;
    public static int nextExecutionTitle = R.string.nextExecutionTitle;
    public static int noDocumentsBadRequestMessage = R.string.noDocumentsBadRequestMessage;
    public static int noDocumentsBadRequestTitle = R.string.noDocumentsBadRequestTitle;
    public static int noDocumentsMessage = R.string.noDocumentsMessage;
    public static int noDocumentsTitle = R.string.noDocumentsTitle;
    public static int openQuantityLabel = R.string.openQuantityLabel;
    public static int orderAmountWarning = R.string.orderAmountWarning;
    public static int orderBookEmptyButtonText = R.string.orderBookEmptyButtonText;
    public static int orderBookEmptySubtitle = R.string.orderBookEmptySubtitle;
    public static int orderBookEmptyTitle = R.string.orderBookEmptyTitle;
    public static int orderCancellationFailed = R.string.orderCancellationFailed;
    public static int orderDescriptionBuy = R.string.orderDescriptionBuy;
    public static int orderDescriptionSell = R.string.orderDescriptionSell;
    public static int orderLimitMissingWarning = R.string.orderLimitMissingWarning;
    /**
     * Thirteen orderStatus fields appear here, Undefined among them. Four carry a Pending prefix
     * (Changed, Confirmed, Deleted, Eliminated) and sit beside, not in place of, the plain Deleted
     * and Eliminated.
     */
    public static int orderStatusCanceled = R.string.orderStatusCanceled;
    public static int orderStatusDeleted = R.string.orderStatusDeleted;
    public static int orderStatusEliminated = R.string.orderStatusEliminated;
    public static int orderStatusExecuted = R.string.orderStatusExecuted;
    public static int orderStatusExpired = R.string.orderStatusExpired;
    public static int orderStatusOpen = R.string.orderStatusOpen;
    public static int orderStatusPartiallyExecuted = R.string.orderStatusPartiallyExecuted;
    public static int orderStatusPendingChanged = R.string.orderStatusPendingChanged;
    public static int orderStatusPendingConfirmed = R.string.orderStatusPendingConfirmed;
    public static int orderStatusPendingDeleted = R.string.orderStatusPendingDeleted;
    public static int orderStatusPendingEliminated = R.string.orderStatusPendingEliminated;
    public static int orderStatusSettled = R.string.orderStatusSettled;
    public static int orderStatusUndefined = R.string.orderStatusUndefined;
    /**
     * The nine orderType fields are separate from the limitType fields above. Similar names in the
     * two groups, such as StopLimitBuy, copy different R.string entries, so changing the text
     * behind one group leaves the other as it was.
     */
    public static int orderTypeLimitBuy = R.string.orderTypeLimitBuy;
    public static int orderTypeLimitSell = R.string.orderTypeLimitSell;
    public static int orderTypeMarket = R.string.orderTypeMarket;
    public static int orderTypeMarketAlternative = R.string.orderTypeMarketAlternative;
    public static int orderTypeOther = R.string.orderTypeOther;
    public static int orderTypeStopBuy = R.string.orderTypeStopBuy;
    public static int orderTypeStopLimitBuy = R.string.orderTypeStopLimitBuy;
    public static int orderTypeStopLimitSell = R.string.orderTypeStopLimitSell;
    public static int orderTypeStopSell = R.string.orderTypeStopSell;
    public static int order_book_aip_group_count = R.string.order_book_aip_group_count;
    public static int order_book_aip_group_title = R.string.order_book_aip_group_title;
    /**
     * These three mirror the aip_next_execution trio declared earlier, with in_days, today and
     * tomorrow forms. They copy their own R.string entries, so updating one set leaves the other
     * as it was.
     */
    public static int order_book_aip_next_execution_in_days = R.string.order_book_aip_next_execution_in_days;
    public static int order_book_aip_next_execution_today = R.string.order_book_aip_next_execution_today;
    public static int order_book_aip_next_execution_tomorrow = R.string.order_book_aip_next_execution_tomorrow;
    public static int order_book_group_open_orders = R.string.order_book_group_open_orders;
    public static int order_book_group_today = R.string.order_book_group_today;
    public static int order_side_buy = R.string.order_side_buy;
    public static int order_side_sell = R.string.order_side_sell;
    /**
     * The row numbers sort as text, not as numbers. So 10 to 18 come between 1 and 3, and 30 and
     * 31 between 3 and 4. Fields exist only for rows 0, 1, 3 to 18, 30, 31 and 54 to 59, 26 in
     * all. A row such as 2 has no field, and naming it fails to compile.
     */
    public static int orderbook3_row_0 = R.string.orderbook3_row_0;
    public static int orderbook3_row_1 = R.string.orderbook3_row_1;
    public static int orderbook3_row_10 = R.string.orderbook3_row_10;
    public static int orderbook3_row_11 = R.string.orderbook3_row_11;
    public static int orderbook3_row_12 = R.string.orderbook3_row_12;
    public static int orderbook3_row_13 = R.string.orderbook3_row_13;
    public static int orderbook3_row_14 = R.string.orderbook3_row_14;
    public static int orderbook3_row_15 = R.string.orderbook3_row_15;
    public static int orderbook3_row_16 = R.string.orderbook3_row_16;
    public static int orderbook3_row_17 = R.string.orderbook3_row_17;
    public static int orderbook3_row_18 = R.string.orderbook3_row_18;
    public static int orderbook3_row_3 = R.string.orderbook3_row_3;
    public static int orderbook3_row_30 = R.string.orderbook3_row_30;
    public static int orderbook3_row_31 = R.string.orderbook3_row_31;
    public static int orderbook3_row_4 = R.string.orderbook3_row_4;
    public static int orderbook3_row_5 = R.string.orderbook3_row_5;
    public static int orderbook3_row_54 = R.string.orderbook3_row_54;
    public static int orderbook3_row_55 = R.string.orderbook3_row_55;
    public static int orderbook3_row_56 = R.string.orderbook3_row_56;
    public static int orderbook3_row_57 = R.string.orderbook3_row_57;
    public static int orderbook3_row_58 = R.string.orderbook3_row_58;
    public static int orderbook3_row_59 = R.string.orderbook3_row_59;
    public static int orderbook3_row_6 = R.string.orderbook3_row_6;
    public static int orderbook3_row_7 = R.string.orderbook3_row_7;
    public static int orderbook3_row_8 = R.string.orderbook3_row_8;
    public static int orderbook3_row_9 = R.string.orderbook3_row_9;
    public static int performanceTitle = R.string.performanceTitle;
    public static int portfolioEmptyCardDescription = R.string.portfolioEmptyCardDescription;
    public static int portfolioEmptyCardHeader = R.string.portfolioEmptyCardHeader;
    public static int portfolioMenuTitle = R.string.portfolioMenuTitle;
    public static int positionListItemLabel = R.string.positionListItemLabel;
    public static int positionsLabel = R.string.positionsLabel;
    public static int positionsWebLabel = R.string.positionsWebLabel;
    public static int positionsWebUrl = R.string.positionsWebUrl;
    public static int positions_filter_title = R.string.positions_filter_title;
    public static int primaryLinkLabel = R.string.primaryLinkLabel;
    public static int primaryLinkUrl = R.string.primaryLinkUrl;
    public static int purchaseValueTitle = R.string.purchaseValueTitle;
    public static int quantityLabel = R.string.quantityLabel;
    public static int quantityTitle = R.string.quantityTitle;
    public static int rangeFiveYears = R.string.rangeFiveYears;
    public static int rangeOneDay = R.string.rangeOneDay;
    public static int rangeOneYear = R.string.rangeOneYear;
    public static int rangeSevenDays = R.string.rangeSevenDays;
    public static int rangeThreeMonths = R.string.rangeThreeMonths;
    /**
     * The field name differs from its source. investmentPlansTitle reads R.string.renvoTorTitle
     * and is placed among the r entries by the ordering rule.
     */
    public static int investmentPlansTitle = R.string.renvoTorTitle;
    public static int replicationMethodFull = R.string.replicationMethodFull;
    public static int replicationMethodSampling = R.string.replicationMethodSampling;
    public static int replicationMethodSynthesized = R.string.replicationMethodSynthesized;
    public static int replicationMethodTitle = R.string.replicationMethodTitle;
    public static int res_plan_boosted_title = R.string.res_plan_boosted_title;
    public static int res_plan_month_title = R.string.res_plan_month_title;
    public static int res_plan_standard_title = R.string.res_plan_standard_title;
    public static int res_upper_a3 = R.string.res_upper_a3;
    public static int secondaryLinkLabel = R.string.secondaryLinkLabel;
    public static int secondaryLinkUrl = R.string.secondaryLinkUrl;
    public static int sellButtonText = R.string.sellButtonText;
    public static int showAllResults = R.string.showAllResults;
    public static int stocksGroupTitle = R.string.stocksGroupTitle;
    /**
     * Assets, Industries and Regions each have three fields: EtfInfo, FundInfo and Title. That
     * gives nine in all, each copied from its own entry.
     */
    public static int topFiveAssetsEtfInfo = R.string.topFiveAssetsEtfInfo;
    public static int topFiveAssetsFundInfo = R.string.topFiveAssetsFundInfo;
    public static int topFiveAssetsTitle = R.string.topFiveAssetsTitle;
    public static int topFiveIndustriesEtfInfo = R.string.topFiveIndustriesEtfInfo;
    public static int topFiveIndustriesFundInfo = R.string.topFiveIndustriesFundInfo;
    public static int topFiveIndustriesTitle = R.string.topFiveIndustriesTitle;
    public static int topFiveRegionsEtfInfo = R.string.topFiveRegionsEtfInfo;
    public static int topFiveRegionsFundInfo = R.string.topFiveRegionsFundInfo;
    public static int topFiveRegionsTitle = R.string.topFiveRegionsTitle;
    public static int totalExpenseRatioHeader = R.string.totalExpenseRatioHeader;
    public static int tradeExecutionLabel = R.string.tradeExecutionLabel;
    public static int tradesTitle = R.string.tradesTitle;
    public static int transactionsLabel = R.string.transactionsLabel;
    /**
     * Six validity kinds appear here: Date, FillOrKill, GoodForDay, GoodForThisMonth,
     * GoodTillCancel and ImmediateOrCancel. Next to them are Label, SelectionSubmit and
     * SelectionTitle, which belong to the same alphabetical run.
     */
    public static int validityDate = R.string.validityDate;
    public static int validityFillOrKill = R.string.validityFillOrKill;
    public static int validityGoodForDay = R.string.validityGoodForDay;
    public static int validityGoodForThisMonth = R.string.validityGoodForThisMonth;
    public static int validityGoodTillCancel = R.string.validityGoodTillCancel;
    public static int validityImmediateOrCancel = R.string.validityImmediateOrCancel;
    public static int validityLabel = R.string.validityLabel;
    public static int validitySelectionSubmit = R.string.validitySelectionSubmit;
    public static int validitySelectionTitle = R.string.validitySelectionTitle;
    public static int webBankingLabel = R.string.webBankingLabel;
    public static int webBankingUrl = R.string.webBankingUrl;
    /**
     * wknTitle is a separate field from instrument_wkn_label. In the same way, isinLabel,
     * isinTitle and instrument_isin_label are three fields copying three R.string entries.
     */
    public static int wknTitle = R.string.wknTitle;
}
