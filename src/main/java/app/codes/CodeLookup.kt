/*
 * Translates a textual code into an integer constant from CodeConstants with one stateless lookup.
 * A caller passes the code string to findByCode and gets back either the matching constant or
 * null. Nothing is stored between calls, so calls may come in any order and from any number of
 * CodeLookup instances. The accepted codes are exactly the string literals in the when expression,
 * so supporting a new code means adding both a literal branch there and its constant in
 * CodeConstants.
 */
package app.codes

import androidx.compose.runtime.internal.StabilityInferred as z_2
import constants.CodeConstants

/**
 * CodeLookup declares no properties, so every instance behaves the same and one can be shared
 * freely. The z_2 alias stands for Compose's StabilityInferred marker, given here with parameters
 * = 0.
 */
@z_2(parameters = 0)
class CodeLookup {
    // Maps a three-digit code to its constant, or null when the code is unknown.
    fun findByCode(code: String): Int? {
        // The when compares the whole string for equality, with no trimming, padding or numeric
        // parsing. So "006" returns CodeConstants.CODE_006, but "6", " 006", "0006" and the empty
        // string all fall through to else and return null. Leading zeros are therefore part of the
        // key. The branches are not in numeric order: "072" through "185" come after "999". Each
        // literal appears only once, so branch order does not change any result. Kotlin takes the
        // first matching branch, though, so a duplicate literal added later would never be
        // reached. When adding a code, check for an existing branch first.
        return when (code) {
            "006" -> CodeConstants.CODE_006
            "058" -> CodeConstants.CODE_058
            "079" -> CodeConstants.CODE_079
            "093" -> CodeConstants.CODE_093
            "095" -> CodeConstants.CODE_095
            "098" -> CodeConstants.CODE_098
            "122" -> CodeConstants.CODE_122
            "159" -> CodeConstants.CODE_159
            "160" -> CodeConstants.CODE_160
            "161" -> CodeConstants.CODE_161
            "162" -> CodeConstants.CODE_162
            "163" -> CodeConstants.CODE_163
            "164" -> CodeConstants.CODE_164
            "165" -> CodeConstants.CODE_165
            "166" -> CodeConstants.CODE_166
            "167" -> CodeConstants.CODE_167
            "168" -> CodeConstants.CODE_168
            "169" -> CodeConstants.CODE_169
            "174" -> CodeConstants.CODE_174
            "177" -> CodeConstants.CODE_177
            "188" -> CodeConstants.CODE_188
            "189" -> CodeConstants.CODE_189
            "190" -> CodeConstants.CODE_190
            "191" -> CodeConstants.CODE_191
            "192" -> CodeConstants.CODE_192
            "193" -> CodeConstants.CODE_193
            "194" -> CodeConstants.CODE_194
            "195" -> CodeConstants.CODE_195
            "196" -> CodeConstants.CODE_196
            "197" -> CodeConstants.CODE_197
            "198" -> CodeConstants.CODE_198
            "199" -> CodeConstants.CODE_199
            "201" -> CodeConstants.CODE_201
            "202" -> CodeConstants.CODE_202
            "203" -> CodeConstants.CODE_203
            "204" -> CodeConstants.CODE_204
            "205" -> CodeConstants.CODE_205
            "206" -> CodeConstants.CODE_206
            "208" -> CodeConstants.CODE_208
            "209" -> CodeConstants.CODE_209
            "210" -> CodeConstants.CODE_210
            "212" -> CodeConstants.CODE_212
            "213" -> CodeConstants.CODE_213
            "214" -> CodeConstants.CODE_214
            "215" -> CodeConstants.CODE_215
            "216" -> CodeConstants.CODE_216
            "217" -> CodeConstants.CODE_217
            "218" -> CodeConstants.CODE_218
            "219" -> CodeConstants.CODE_219
            "220" -> CodeConstants.CODE_220
            "221" -> CodeConstants.CODE_221
            "222" -> CodeConstants.CODE_222
            "224" -> CodeConstants.CODE_224
            "225" -> CodeConstants.CODE_225
            "301" -> CodeConstants.CODE_301
            "302" -> CodeConstants.CODE_302
            "303" -> CodeConstants.CODE_303
            "304" -> CodeConstants.CODE_304
            "305" -> CodeConstants.CODE_305
            "306" -> CodeConstants.CODE_306
            "307" -> CodeConstants.CODE_307
            "308" -> CodeConstants.CODE_308
            "309" -> CodeConstants.CODE_309
            "310" -> CodeConstants.CODE_310
            "311" -> CodeConstants.CODE_311
            "320" -> CodeConstants.CODE_320
            "321" -> CodeConstants.CODE_321
            "330" -> CodeConstants.CODE_330
            "340" -> CodeConstants.CODE_340
            "399" -> CodeConstants.CODE_399
            "403" -> CodeConstants.CODE_403
            "404" -> CodeConstants.CODE_404
            "405" -> CodeConstants.CODE_405
            "406" -> CodeConstants.CODE_406
            "407" -> CodeConstants.CODE_407
            "408" -> CodeConstants.CODE_408
            "409" -> CodeConstants.CODE_409
            "411" -> CodeConstants.CODE_411
            "412" -> CodeConstants.CODE_412
            "413" -> CodeConstants.CODE_413
            "414" -> CodeConstants.CODE_414
            "415" -> CodeConstants.CODE_415
            "416" -> CodeConstants.CODE_416
            "417" -> CodeConstants.CODE_417
            "418" -> CodeConstants.CODE_418
            "419" -> CodeConstants.CODE_419
            "420" -> CodeConstants.CODE_420
            "421" -> CodeConstants.CODE_421
            "422" -> CodeConstants.CODE_422
            "423" -> CodeConstants.CODE_423
            "424" -> CodeConstants.CODE_424
            "601" -> CodeConstants.CODE_601
            "602" -> CodeConstants.CODE_602
            "603" -> CodeConstants.CODE_603
            "604" -> CodeConstants.CODE_604
            "605" -> CodeConstants.CODE_605
            "606" -> CodeConstants.CODE_606
            "607" -> CodeConstants.CODE_607
            "801" -> CodeConstants.CODE_801
            "802" -> CodeConstants.CODE_802
            "805" -> CodeConstants.CODE_805
            "806" -> CodeConstants.CODE_806
            "807" -> CodeConstants.CODE_807
            "808" -> CodeConstants.CODE_808
            "809" -> CodeConstants.CODE_809
            "810" -> CodeConstants.CODE_810
            "811" -> CodeConstants.CODE_811
            "812" -> CodeConstants.CODE_812
            "813" -> CodeConstants.CODE_813
            "814" -> CodeConstants.CODE_814
            "815" -> CodeConstants.CODE_815
            "816" -> CodeConstants.CODE_816
            "817" -> CodeConstants.CODE_817
            "819" -> CodeConstants.CODE_819
            "820" -> CodeConstants.CODE_820
            "821" -> CodeConstants.CODE_821
            "822" -> CodeConstants.CODE_822
            "823" -> CodeConstants.CODE_823
            "824" -> CodeConstants.CODE_824
            "825" -> CodeConstants.CODE_825
            "826" -> CodeConstants.CODE_826
            "827" -> CodeConstants.CODE_827
            "828" -> CodeConstants.CODE_828
            "829" -> CodeConstants.CODE_829
            "830" -> CodeConstants.CODE_830
            "831" -> CodeConstants.CODE_831
            "832" -> CodeConstants.CODE_832
            "833" -> CodeConstants.CODE_833
            "834" -> CodeConstants.CODE_834
            "835" -> CodeConstants.CODE_835
            "836" -> CodeConstants.CODE_836
            "837" -> CodeConstants.CODE_837
            "888" -> CodeConstants.CODE_888
            "899" -> CodeConstants.CODE_899
            "997" -> CodeConstants.CODE_997
            "999" -> CodeConstants.CODE_999
            "072" -> CodeConstants.CODE_072
            "073" -> CodeConstants.CODE_073
            "082" -> CodeConstants.CODE_082
            "083" -> CodeConstants.CODE_083
            "084" -> CodeConstants.CODE_084
            "087" -> CodeConstants.CODE_087
            "088" -> CodeConstants.CODE_088
            "101" -> CodeConstants.CODE_101
            "102" -> CodeConstants.CODE_102
            "103" -> CodeConstants.CODE_103
            "104" -> CodeConstants.CODE_104
            "105" -> CodeConstants.CODE_105
            "106" -> CodeConstants.CODE_106
            "107" -> CodeConstants.CODE_107
            "108" -> CodeConstants.CODE_108
            "109" -> CodeConstants.CODE_109
            "110" -> CodeConstants.CODE_110
            "111" -> CodeConstants.CODE_111
            "112" -> CodeConstants.CODE_112
            "116" -> CodeConstants.CODE_116
            "117" -> CodeConstants.CODE_117
            "118" -> CodeConstants.CODE_118
            "119" -> CodeConstants.CODE_119
            "152" -> CodeConstants.CODE_152
            "153" -> CodeConstants.CODE_153
            "154" -> CodeConstants.CODE_154
            "155" -> CodeConstants.CODE_155
            "156" -> CodeConstants.CODE_156
            "157" -> CodeConstants.CODE_157
            "170" -> CodeConstants.CODE_170
            "171" -> CodeConstants.CODE_171
            "181" -> CodeConstants.CODE_181
            "182" -> CodeConstants.CODE_182
            "183" -> CodeConstants.CODE_183
            "184" -> CodeConstants.CODE_184
            "185" -> CodeConstants.CODE_185
            else -> null
        }
    }
}
