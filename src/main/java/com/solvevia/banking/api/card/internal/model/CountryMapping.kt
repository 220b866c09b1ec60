package com.solvevia.banking.api.card.internal.model

import com.solvevia.banking.api.card.model.Continent
import com.solvevia.banking.api.card.model.Country
import com.solvevia.banking.api.card.model.IsoRecognizedCountry
import com.solvevia.banking.api.card.model.UnrecognizedCountry
import java.util.Locale

/**
 * Stores ISO country code mappings.
 */
internal object CountryMapping {
    /**
     * Keys are uppercase iso2 codes and values are iso3 codes. toCountry searches this map by
     * value, so each iso3 value should appear only once. Every iso3 code used in countryLinks must
     * also be a value here, or its territory comes back as an UnrecognizedCountry.
     */
    val mapToIso3 = hashMapOf(
        "AC" to "ASC", // Ascension Island
        "AD" to "AND", // Andorra
        "AE" to "ARE", // United Arab Emirates
        "AF" to "AFG", // Afghanistan
        "AG" to "ATG", // Antigua and Barbuda
        "AI" to "AIA", // Anguilla
        "AL" to "ALB", // Albania
        "AM" to "ARM", // Armenia
        "AN" to "ANT", // Netherlands Antilles
        "AO" to "AGO", // Angola
        "AQ" to "ATA", // Antarctica
        "AR" to "ARG", // Argentina
        "AS" to "ASM", // American Samoa
        "AT" to "AUT", // Austria
        "AU" to "AUS", // Australia
        "AW" to "ABW", // Aruba
        "AX" to "ALA", // Åland Islands
        "AZ" to "AZE", // Azerbaijan
        "BA" to "BIH", // Bosnia and Herzegovina
        "BB" to "BRB", // Barbados
        "BD" to "BGD", // Bangladesh
        "BE" to "BEL", // Belgium
        "BF" to "BFA", // Burkina Faso
        "BG" to "BGR", // Bulgaria
        "BH" to "BHR", // Bahrain
        "BI" to "BDI", // Burundi
        "BJ" to "BEN", // Benin
        "BL" to "BLM", // Saint Barthélemy
        "BM" to "BMU", // Bermuda
        "BN" to "BRN", // Brunei Darussalam
        "BO" to "BOL", // Bolivia
        "BQ" to "BES", // Bonaire, Sint Eustatius and Saba
        "BR" to "BRA", // Brazil
        "BS" to "BHS", // Bahamas
        "BT" to "BTN", // Bhutan
        "BV" to "BVT", // Bouvet Island
        "BW" to "BWA", // Botswana
        "BY" to "BLR", // Belarus
        "BZ" to "BLZ", // Belize
        "CA" to "CAN", // Canada
        "CC" to "CCK", // Cocos (Keeling) Islands
        "CD" to "COD", // The Democratic Republic of the Congo
        "CF" to "CAF", // Central African Rep.
        "CG" to "COG", // Republic of the Congo
        "CH" to "CHE", // Switzerland
        "CI" to "CIV", // Côte d'Ivoire
        "CK" to "COK", // Cook Islands
        "CL" to "CHL", // Chile
        "CM" to "CMR", // Cameroon
        "CN" to "CHN", // China
        "CO" to "COL", // Colombia
        "CP" to "CPT", // Clipperton Island
        "CR" to "CRI", // Costa Rica
        "CS" to "SCG", // Serbia and Montenegro
        "CU" to "CUB", // Cuba
        "CV" to "CPV", // Cape Verde
        "CW" to "CUW", // Curaçao
        "CX" to "CXR", // Christmas Island
        "CY" to "CYP", // Cyprus
        "CZ" to "CZE", // Czech Republic

        "DE" to "DEU", // Germany
        "DG" to "DGA", // Diego Garcia
        "DJ" to "DJI", // Djibouti
        "DK" to "DNK", // Denmark
        "DM" to "DMA", // Dominica
        "DO" to "DOM", // Dominican Republic
        "DZ" to "DZA", // Algeria

        "EC" to "ECU", // Ecuador
        "EE" to "EST", // Estonia
        "EG" to "EGY", // Egypt
        "EH" to "ESH", // Western Sahara
        "ER" to "ERI", // Eritrea
        "ES" to "ESP", // Spain
        "ET" to "ETH", // Ethiopia

        "FI" to "FIN", // Finland
        "FJ" to "FJI", // Fiji
        "FK" to "FLK", // Falkland Islands (Malvinas)
        "FM" to "FSM", // Micronesia
        "FO" to "FRO", // Faeroe Islands
        "FR" to "FRA", // France

        "GA" to "GAB", // Gabon
        "GB" to "GBR", // United Kingdom (Great Britain)
        "GD" to "GRD", // Grenada
        "GE" to "GEO", // Georgia
        "GF" to "GUF", // French Guiana
        "GG" to "GGY", // Guernsey
        "GH" to "GHA", // Ghana
        "GI" to "GIB", // Gibraltar
        "GL" to "GRL", // Greenland
        "GM" to "GMB", // Gambia
        "GN" to "GIN", // Guinea
        "GP" to "GLP", // Guadaloupe
        "GQ" to "GNQ", // Equatorial Guinea
        "GR" to "GRC", // Greece
        "GS" to "SGS", // South Georgia and the South Sandwich Islands
        "GT" to "GTM", // Guatemala
        "GU" to "GUM", // Guam
        "GW" to "GNB", // Guinea-Bissau
        "GY" to "GUY", // Guyana

        "HK" to "HKG", // Hong Kong
        "HM" to "HMD", // Heard Island and McDonald Islands
        "HN" to "HND", // Honduras
        "HR" to "HRV", // Croatia
        "HT" to "HTI", // Haiti
        "HU" to "HUN", // Hungary

        "ID" to "IDN", // Indonesia
        "IE" to "IRL", // Ireland
        "IL" to "ISR", // Israel
        "IM" to "IMN", // Isle of Man
        "IN" to "IND", // India
        "IO" to "IOT", // British Indian Ocean Territory
        "IQ" to "IRQ", // Iraq
        "IR" to "IRN", // Iran
        "IS" to "ISL", // Iceland
        "IT" to "ITA", // Italy

        "JE" to "JEY", // Jersey
        "JM" to "JAM", // Jamaica
        "JO" to "JOR", // Jordan
        "JP" to "JPN", // Japan

        "KE" to "KEN", // Kenya
        "KG" to "KGZ", // Kyrgyzstan
        "KH" to "KHM", // Cambodia
        "KI" to "KIR", // Kiribati
        "KM" to "COM", // Comoros
        "KN" to "KNA", // Saint Kitts and Nevis
        "KP" to "PRK", // North Korea
        "KR" to "KOR", // South Korea
        "KW" to "KWT", // Kuwait
        "KY" to "CYM", // Cayman Islands
        "KZ" to "KAZ", // Kazakhstan

        "LA" to "LAO", // Laos
        "LB" to "LBN", // Lebanon
        "LC" to "LCA", // Saint Lucia
        "LI" to "LIE", // Liechtenstein
        "LK" to "LKA", // Sri Lanka
        "LR" to "LBR", // Liberia
        "LS" to "LSO", // Lesotho
        "LT" to "LTU", // Lithuania
        "LU" to "LUX", // Luxembourg
        "LV" to "LVA", // Latvia
        "LY" to "LBY", // Libyan Arab Jamahiriya

        "MA" to "MAR", // Morocco
        "MC" to "MCO", // Monaco
        "MD" to "MDA", // Moldova
        "ME" to "MNE", // Montenegro
        "MF" to "MAF", // Saint Martin (French)
        "MG" to "MDG", // Madagascar
        "MH" to "MHL", // Marshall Islands
        "ML" to "MLI", // Mali
        "MK" to "MKD", // Macedonia (Former Yugoslav Republic Of)
        "MM" to "MMR", // Myanmar (formerly Burma)
        "MN" to "MNG", // Mongolia
        "MO" to "MAC", // Macao
        "MP" to "MNP", // Northern Mariana Islands
        "MQ" to "MTQ", // Martinique
        "MR" to "MRT", // Mauritania
        "MS" to "MSR", // Montserrat
        "MT" to "MLT", // Malta
        "MU" to "MUS", // Mauritius
        "MV" to "MDV", // Maldives
        "MW" to "MWI", // Malawi
        "MX" to "MEX", // Mexico
        "MY" to "MYS", // Malaysia
        "MZ" to "MOZ", // Mozambique

        "NA" to "NAM", // Namibia
        "NC" to "NCL", // New Caledonia
        "NE" to "NER", // Niger
        "NF" to "NFK", // Norfolk Island
        "NG" to "NGA", // Nigeria
        "NI" to "NIC", // Nicaragua
        "NL" to "NLD", // Netherlands
        "NO" to "NOR", // Norway
        "NP" to "NPL", // Nepal
        "NR" to "NRU", // Nauru
        "NU" to "NIU", // Niue
        "NZ" to "NZL", // New Zealand

        "OM" to "OMN", // Oman

        "PA" to "PAN", // Panama
        "PE" to "PER", // Peru
        "PF" to "PYF", // French Polynesia
        "PG" to "PNG", // Papua New Guinea
        "PH" to "PHL", // Philippines
        "PK" to "PAK", // Pakistan
        "PL" to "POL", // Poland
        "PM" to "SPM", // Saint Pierre and Miquelon
        "PN" to "PCN", // Pitcairn
        "PR" to "PRI", // Puerto Rico
        "PS" to "PSE", // Occupied Palestinian Territory
        "PT" to "PRT", // Portugal
        "PW" to "PLW", // Palau
        "PY" to "PRY", // Paraguay

        "QA" to "QAT", // Qatar
        "QZ" to "QZZ",

        "RE" to "REU", // Réunion
        "RO" to "ROU", // Romania
        "RS" to "SRB", // Serbia
        "RU" to "RUS", // Russian Federation
        "RW" to "RWA", // Rwanda

        "SA" to "SAU", // Saudi Arabia
        "SB" to "SLB", // Solomon Islands
        "SC" to "SYC", // Seychelles
        "SD" to "SDN", // Sudan
        "SE" to "SWE", // Sweden
        "SG" to "SGP", // Singapore
        "SH" to "SHN", // Saint Helena
        "SI" to "SVN", // Slovenia
        "SJ" to "SJM", // Svalbard and Jan Mayen Islands
        "SK" to "SVK", // Slovakia
        "SL" to "SLE", // Sierra Leone
        "SM" to "SMR", // San Marino
        "SN" to "SEN", // Senegal
        "SO" to "SOM", // Somalia
        "SR" to "SUR", // Suriname
        "SS" to "SSD", // South Sudan
        "ST" to "STP", // Sao Tome and Principe
        "SV" to "SLV", // El Salvador
        "SX" to "SXM", // Sint Maarten (Dutch part)
        "SY" to "SYR", // Syrian Arab Republic
        "SZ" to "SWZ", // Swaziland

        "TA" to "TAA", // Tristan da Cunha
        "TC" to "TCA", // Turks and Caicos Islands
        "TD" to "TCD", // Chad
        "TF" to "ATF", // French Southern Territories
        "TG" to "TGO", // Togo
        "TH" to "THA", // Thailand
        "TJ" to "TJK", // Tajikistan
        "TK" to "TKL", // Tokelau
        "TL" to "TLS", // Timor-Leste
        "TM" to "TKM", // Turkmenistan
        "TN" to "TUN", // Tunisia
        "TO" to "TON", // Tonga
        "TR" to "TUR", // Turkey
        "TT" to "TTO", // Trinidad and Tobago
        "TV" to "TUV", // Tuvalu
        "TW" to "TWN", // Taiwan
        "TZ" to "TZA", // Tanzania, United Republic of

        "UA" to "UKR", // Ukraine
        "UG" to "UGA", // Uganda
        "UM" to "UMI", // US Minor Outlying Is.
        "US" to "USA", // United States
        "UY" to "URY", // Uruguay
        "UZ" to "UZB", // Uzbekistan

        "VA" to "VAT", // Vatican City State (Holy See)
        "VC" to "VCT", // Saint Vincent and the Grenadines
        "VE" to "VEN", // Venezuela
        "VG" to "VGB", // Virgin Islands (British)
        "VI" to "VIR", // Virgin Islands (U.S.)
        "VN" to "VNM", // Viet Nam

        "VU" to "VUT", // Vanuatu

        "WF" to "WLF", // Wallis and Futuna
        "WS" to "WSM", // Samoa

        "YE" to "YEM", // Yemen
        "YT" to "MYT", // Mayotte

        "ZA" to "ZAF", // South Africa
        "ZM" to "ZMB", // Zambia
        "ZW" to "ZWE" // Zimbabwe
    )

    /**
     * Values are display strings, not numbers. Some put a space between the "+1" prefix and the
     * area code, as in "+1 268". Several keys share a value ("+1", "+44", "+7", "+358"), so this
     * map cannot be inverted to find a single country from its code.
     */
    val mapToCountryCode = hashMapOf(
        "AC" to "+247",    // "Ascension"
        "AD" to "+376",    // "Andorra",
        "AE" to "+971",    // "United Arab Emirates",
        "AF" to "+93",     // "Afghanistan",
        "AG" to "+1 268",  // "Antigua and Barbuda",
        "AI" to "+1 264",  // "Anguilla",
        "AL" to "+355",    // "Albania",
        "AM" to "+374",    // "Armenia",
        "AN" to "+599",    // "Netherlands Antilles",
        "AO" to "+244",    // "Angola",
        "AQ" to "+672",    // "Antarctica",
        "AR" to "+54",     // "Argentina",
        "AS" to "+1 684",  // "American Samoa",
        "AT" to "+43",     // "Austria",
        "AU" to "+61",     // "Australia",
        "AW" to "+297",    // "Aruba",
        "AX" to "+358",    // "Aland Islands",
        "AZ" to "+994",    // "Azerbaijan",
        "BA" to "+387",    // "Bosnia and Herzegovina",
        "BB" to "+1 246",  // "Barbados",
        "BD" to "+880",    // "Bangladesh",
        "BE" to "+32",     // "Belgium",
        "BF" to "+226",    // "Burkina Faso",
        "BG" to "+359",    // "Bulgaria",
        "BH" to "+973",    // "Bahrain",
        "BI" to "+257",    // "Burundi",
        "BJ" to "+229",    // "Benin",
        "BL" to "+590",    // "Saint Barthelemey",
        "BM" to "+1 441",  // "Bermuda",
        "BN" to "+673",    // "Brunei Darussalam",
        "BO" to "+591",    // "Bolivia",
        "BQ" to "+599",    // "Bonaire, Sint Eustatius and Saba",
        "BR" to "+55",     // "Brazil",
        "BS" to "+1 242",  // "Bahamas",
        "BT" to "+975",    // "Bhutan",
        "BV" to "+47",     // "Bouvet Island",
        "BW" to "+267",    // "Botswana",
        "BY" to "+375",    // "Belarus",
        "BZ" to "+501",    // "Belize",
        "CA" to "+1",      // "Canada",
        "CC" to "+61",     // "Cocos Keeling Islands",
        "CD" to "+243",    // "Democratic Republic of the Congo",
        "CF" to "+236",    // "Central African Republic",
        "CG" to "+242",    // "Congo",
        "CH" to "+41",     // "Switzerland",
        "CI" to "+225",    // "Cote d'Ivoire",
        "CK" to "+682",    // "Cook Islands",
        "CL" to "+56",     // "Chile",
        "CM" to "+237",    // "Cameroon",
        "CN" to "+86",     // "China",
        "CO" to "+57",     // "Colombia",
        "CP" to "+599",    // "Clipperton Island",
        "CR" to "+506",    // "Costa Rica",
        "CS" to "+381",    // "Serbia",
        "CU" to "+53",     // "Cuba",
        "CV" to "+238",    // "Cape Verde",
        "CW" to "+5999",   // "Curacao",
        "CX" to "+61",     // "Christmas Island",
        "CY" to "+537",    // "Cyprus",
        "CZ" to "+420",    // "Czech Republic",
        "DE" to "+49",     // "Germany",
        "DG" to "+501",    // "Diego Garcia",
        "DJ" to "+253",    // "Djibouti",
        "DK" to "+45",     // "Denmark",
        "DM" to "+1 767",  // "Dominica",
        "DO" to "+1 809",  // "Dominican Republic",
        "DZ" to "+213",    // "Algeria",
        "EC" to "+593",    // "Ecuador",
        "EE" to "+372",    // "Estonia",
        "EG" to "+20",     // "Egypt",
        "EH" to "+212",    // "Western Sahara",
        "ER" to "+291",    // "Eritrea",
        "ES" to "+34",     // "Spain",
        "ET" to "+251",    // "Ethiopia",
        "FI" to "+358",    // "Finland",
        "FJ" to "+679",    // "Fiji",
        "FK" to "+500",    // "Falkland Islands(Malvinas)",
        "FM" to "+691",    // "Micronesia",
        "FO" to "+298",    // "Faroe Islands",
        "FR" to "+33",     // "France",
        "GA" to "+241",    // "Gabon",
        "GB" to "+44",     // "United Kingdom",
        "GD" to "+1 473",  // "Grenada",
        "GE" to "+995",    // "Georgia",
        "GF" to "+594",    // "French Guiana",
        "GG" to "+44",     // "Guernsey",
        "GH" to "+233",    // "Ghana",
        "GI" to "+350",    // "Gibraltar",
        "GL" to "+299",    // "Greenland",
        "GM" to "+220",    // "Gambia",
        "GN" to "+224",    // "Guinea",
        "GP" to "+590",    // "Guadeloupe",
        "GQ" to "+240",    // "Equatorial Guinea",
        "GR" to "+30",     // "Greece",
        "GS" to "+500",    // "South Georgia",
        "GT" to "+502",    // "Guatemala",
        "GU" to "+1 671",  // "Guam",
        "GW" to "+245",    // "Guinea-Bissau",
        "GY" to "+592",    // "Guyana",
        "HK" to "+852",    // "Hong Kong",
        "HM" to "+672",    // "Heard and McDonald Islands",
        "HN" to "+504",    // "Honduras",
        "HR" to "+385",    // "Croatia",
        "HT" to "+509",    // "Haiti",
        "HU" to "+36",     // "Hungary",
        "ID" to "+62",     // "Indonesia",
        "IE" to "+353",    // "Ireland",
        "IL" to "+972",    // "Israel",
        "IM" to "+44",     // "Isle Of Man",
        "IN" to "+91",     // "India",
        "IO" to "+246",    // "British Indian Ocean Territory",
        "IQ" to "+964",    // "Iraq",
        "IR" to "+98",     // "Islamic Republic of Iran",
        "IS" to "+354",    // "Iceland",
        "IT" to "+39",     // "Italy",
        "JE" to "+44",     // "Jersey",
        "JM" to "+1 876",  // "Jamaica",
        "JO" to "+962",    // "Jordan",
        "JP" to "+81",     // "Japan",
        "KE" to "+254",    // "Kenya",
        "KG" to "+996",    // "Kyrgyzstan",
        "KH" to "+855",    // "Cambodia",
        "KI" to "+686",    // "Kiribati",
        "KM" to "+269",    // "Comoros",
        "KN" to "+1 869",  // "Saint Kitts and Nevis",
        "KP" to "+850",    // "Korea, Democratic People's Republic of",
        "KR" to "+82",     // "Republic of Korea",
        "KW" to "+965",    // "Kuwait",
        "KY" to "+1 345",  // "Cayman Islands",
        "KZ" to "+7",      // "Kazakhstan",
        "LA" to "+856",    // "Lao People's Democratic Republic",
        "LB" to "+961",    // "Lebanon",
        "LC" to "+1 758",  // "Saint Lucia",
        "LI" to "+423",    // "Liechtenstein",
        "LK" to "+94",     // "Sri Lanka",
        "LR" to "+231",    // "Liberia",
        "LS" to "+266",    // "Lesotho",
        "LT" to "+370",    // "Lithuania",
        "LU" to "+352",    // "Luxembourg",
        "LV" to "+371",    // "Latvia",
        "LY" to "+218",    // "Libyan Arab Jamahiriya",
        "MA" to "+212",    // "Morocco",
        "MC" to "+377",    // "Monaco",
        "MD" to "+373",    // "Moldova, Republic of",
        "ME" to "+382",    // "Montenegro",
        "MF" to "+590",    // "Saint Martin",
        "MG" to "+261",    // "Madagascar",
        "MH" to "+692",    // "Marshall Islands",
        "ML" to "+223",    // "Mali",
        "MK" to "+389",    // "Macedonia, the Former Yugoslav Republic of",
        "MM" to "+95",     // "Myanmar",
        "MN" to "+976",    // "Mongolia",
        "MO" to "+853",    // "Macao SAR China",
        "MP" to "+1 670",  // "Northern Mariana Islands",
        "MQ" to "+596",    // "Martinique",
        "MR" to "+222",    // "Mauritania",
        "MS" to "+1 664",  // "Montserrat",
        "MT" to "+356",    // "Malta",
        "MU" to "+230",    // "Mauritius",
        "MV" to "+960",    // "Maldives",
        "MW" to "+265",    // "Malawi",
        "MX" to "+52",     // "Mexico",
        "MY" to "+60",     // "Malaysia",
        "MZ" to "+258",    // "Mozambique",
        "NA" to "+264",    // "Namibia",
        "NC" to "+687",    // "New Caledonia",
        "NE" to "+227",    // "Niger",
        "NF" to "+672",    // "Norfolk Island",
        "NG" to "+234",    // "Nigeria",
        "NI" to "+505",    // "Nicaragua",
        "NL" to "+31",     // "Netherlands",
        "NO" to "+47",     // "Norway",
        "NP" to "+977",    // "Nepal",
        "NR" to "+674",    // "Nauru",
        "NU" to "+683",    // "Niue",
        "NZ" to "+64",     // "New Zealand",
        "OM" to "+968",    // "Oman",
        "PA" to "+507",    // "Panama",
        "PE" to "+51",     // "Peru",
        "PF" to "+689",    // "French Polynesia",
        "PG" to "+675",    // "Papua New Guinea",
        "PH" to "+63",     // "Philippines",
        "PK" to "+92",     // "Pakistan",
        "PL" to "+48",     // "Poland",
        "PM" to "+508",    // "Saint Pierre And Miquelon",
        "PN" to "+870",    // "Pitcairn",
        "PR" to "+1 787",  // "Puerto Rico",
        "PS" to "+970",    // "Palestinian Territory, Occupied",
        "PT" to "+351",    // "Portugal",
        "PW" to "+680",    // "Palau",
        "PY" to "+595",    // "Paraguay",
        "QA" to "+974",    // "Qatar",
        "QZ" to "+383",
        "RE" to "+262",    // "Reunion",
        "RO" to "+40",     // "Romania",
        "RS" to "+381",    // "Serbia",
        "RU" to "+7",      // "Russia",
        "RW" to "+250",    // "Rwanda",
        "SA" to "+966",    // "Saudi Arabia",
        "SB" to "+677",    // "Solomon Islands",
        "SC" to "+248",    // "Seychelles",
        "SD" to "+249",    // "Sudan",
        "SE" to "+46",     // "Sweden",
        "SG" to "+65",     // "Singapore",
        "SH" to "+290",    // "Saint Helena",
        "SI" to "+386",    // "Slovenia",
        "SJ" to "+47",     // "Svalbard and Jan Mayen",
        "SK" to "+421",    // "Slovakia",
        "SL" to "+232",    // "Sierra Leone",
        "SM" to "+378",    // "San Marino",
        "SN" to "+221",    // "Senegal",
        "SO" to "+252",    // "Somalia",
        "SR" to "+597",    // "Suriname",
        "SS" to "+211",    // "South Sudan",
        "ST" to "+239",    // "Sao Tome and Principe",
        "SV" to "+503",    // "El Salvador",
        "SX" to "+1 721",  // "Sint Maarten",
        "SY" to "+963",    // "Syrian Arab Republic",
        "SZ" to "+268",    // "Swaziland",
        "TA" to "+290",    // "Saint Helena, Ascension and Tristan da Cunha",
        "TC" to "+1 649",  // "Turks and Caicos Islands",
        "TD" to "+235",    // "Chad",
        "TF" to "+262",    // "French Southern Territories",
        "TG" to "+228",    // "Togo",
        "TH" to "+66",     // "Thailand",
        "TJ" to "+992",    // "Tajikistan",
        "TK" to "+690",    // "Tokelau",
        "TL" to "+670",    // "Timor-Leste",
        "TM" to "+993",    // "Turkmenistan",
        "TN" to "+216",    // "Tunisia",
        "TO" to "+676",    // "Tonga",
        "TR" to "+90",     // "Turkey",
        "TT" to "+1 868",  // "Trinidad and Tobago",
        "TV" to "+688",    // "Tuvalu",
        "TW" to "+886",    // "Taiwan",
        "TZ" to "+255",    // "United Republic of Tanzania",
        "UA" to "+380",    // "Ukraine",
        "UG" to "+256",    // "Uganda",
        "UM" to "+1",      // "United States Minor Outlying Islands",
        "US" to "+1",      // "United States",
        "UY" to "+598",    // "Uruguay",
        "UZ" to "+998",    // "Uzbekistan",
        "VA" to "+379",    // "Holy See (Vatican City State)",
        "VC" to "+1 784",  // "Saint Vincent and the Grenadines",
        "VE" to "+58",     // "Venezuela, Bolivarian Republic of",
        "VG" to "+1 284",  // "British Virgin Islands",
        "VI" to "+1 340",  // "US Virgin Islands",
        "VN" to "+84",     // "Vietnam",
        "VU" to "+678",    // "Vanuatu",
        "WF" to "+681",    // "Wallis and Futuna",
        "WS" to "+685",    // "Samoa",
        "YE" to "+967",    // "Yemen",
        "YT" to "+262",    // "Mayotte",
        "ZA" to "+27",     // "South Africa",
        "ZM" to "+260",    // "Zambia",
        "ZW" to "+263",    // "Zimbabwe"
    )

    /**
     * This covers fewer keys than mapToIso3, and toCountry falls back to Continent.UNKNOWN for the
     * missing ones, for example AC, AN, AX, BV, CP, DG, GG, JE, SJ and TA.
     */
    val mapToContinent = hashMapOf(
        "AD" to Continent.EUROPE, // Andorra
        "AE" to Continent.ASIA, // United Arab Emirates
        "AF" to Continent.ASIA, // Afghanistan
        "AG" to Continent.NORTH_AMERICA, // Antigua and Barbuda
        "AI" to Continent.NORTH_AMERICA, // Anguilla
        "AL" to Continent.EUROPE, // Albania
        "AM" to Continent.ASIA, // Armenia
        "AO" to Continent.AFRICA, // Angola
        "AQ" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Antarctica
        "AR" to Continent.SOUTH_AMERICA, // Argentina
        "AS" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // American Samoa
        "AT" to Continent.EUROPE, // Austria
        "AU" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Australia
        "AW" to Continent.NORTH_AMERICA, // Aruba
        "AZ" to Continent.ASIA, // Azerbaijan
        "BA" to Continent.EUROPE, // Bosnia-Herzegovina
        "BB" to Continent.NORTH_AMERICA, // Barbados
        "BD" to Continent.ASIA, // Bangladesh
        "BE" to Continent.EUROPE, // Belgium
        "BF" to Continent.AFRICA, // Burkina Faso
        "BG" to Continent.EUROPE, // Bulgaria
        "BH" to Continent.ASIA, // Bahrain
        "BI" to Continent.AFRICA, // Burundi
        "BJ" to Continent.AFRICA, // Benin
        "BM" to Continent.NORTH_AMERICA, // Bermuda
        "BN" to Continent.ASIA, // Brunei Darussalam
        "BO" to Continent.SOUTH_AMERICA, // Bolivia
        "BQ" to Continent.NORTH_AMERICA, // Bonaire, Sint Eustatius and Saba (Caribbean Netherlands)
        "BR" to Continent.SOUTH_AMERICA, // Brazil
        "BS" to Continent.NORTH_AMERICA, // Bahamas
        "BT" to Continent.ASIA, // Bhutan
        "BW" to Continent.AFRICA, // Botswana
        "BY" to Continent.EUROPE, // Belarus
        "BZ" to Continent.NORTH_AMERICA, // Belize
        "CA" to Continent.NORTH_AMERICA, // Canada
        "CC" to Continent.ASIA, // Cocos (Keeling) Islands
        "CD" to Continent.AFRICA, // Congo (Kinshasa)
        "CF" to Continent.AFRICA, // Central African Republic
        "CG" to Continent.AFRICA, // Congo (Brazzaville)
        "CH" to Continent.EUROPE, // Switzerland
        "CI" to Continent.AFRICA, // Cote d'Ivoire (Ivory Coast)
        "CK" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Cook Islands
        "CL" to Continent.SOUTH_AMERICA, // Chile
        "CM" to Continent.AFRICA, // Cameroon
        "CN" to Continent.ASIA, // China
        "CO" to Continent.SOUTH_AMERICA, // Colombia
        "CR" to Continent.NORTH_AMERICA, // Costa Rica
        "CU" to Continent.NORTH_AMERICA, // Cuba
        "CV" to Continent.AFRICA, // Cabo Verde (Cape Verde)
        "CW" to Continent.NORTH_AMERICA, // Curaçao
        "CX" to Continent.ASIA, // Christmas Island
        "CY" to Continent.EUROPE, // Cyprus
        "CZ" to Continent.EUROPE, // Czechia (Czech Republic)
        "DE" to Continent.EUROPE, // Germany
        "DJ" to Continent.AFRICA, // Djibouti
        "DK" to Continent.EUROPE, // Denmark
        "DM" to Continent.NORTH_AMERICA, // Dominica
        "DO" to Continent.NORTH_AMERICA, // Dominican Republic
        "DZ" to Continent.AFRICA, // Algeria
        "EC" to Continent.SOUTH_AMERICA, // Ecuador
        "EE" to Continent.EUROPE, // Estonia
        "EG" to Continent.AFRICA, // Egypt
        "EH" to Continent.AFRICA, // Western Sahara
        "ER" to Continent.AFRICA, // Eritrea
        "ES" to Continent.EUROPE, // Spain
        "ET" to Continent.AFRICA, // Ethiopia
        "FI" to Continent.EUROPE, // Finland
        "FJ" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Fiji
        "FK" to Continent.SOUTH_AMERICA, // Falkland Islands (Malvinas)
        "FM" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Micronesia
        "FO" to Continent.EUROPE, // Faroe Islands
        "FR" to Continent.EUROPE, // France
        "GA" to Continent.AFRICA, // Gabon
        "GB" to Continent.EUROPE, // United Kingdom
        "GD" to Continent.NORTH_AMERICA, // Grenada
        "GE" to Continent.ASIA, // Georgia
        "GF" to Continent.SOUTH_AMERICA, // French Guiana
        "GH" to Continent.AFRICA, // Ghana
        "GI" to Continent.EUROPE, // Gibraltar
        "GL" to Continent.NORTH_AMERICA, // Greenland
        "GM" to Continent.AFRICA, // Gambia
        "GN" to Continent.AFRICA, // Guinea
        "GP" to Continent.NORTH_AMERICA, // Guadeloupe
        "GQ" to Continent.AFRICA, // Equatorial Guinea
        "GR" to Continent.EUROPE, // Greece
        "GT" to Continent.NORTH_AMERICA, // Guatemala
        "GU" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Guam
        "GW" to Continent.AFRICA, // Guinea-Bissau
        "GY" to Continent.SOUTH_AMERICA, // Guyana
        "HK" to Continent.ASIA, // Hong Kong
        "HM" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Heard Island and McDonald Islands
        "HN" to Continent.NORTH_AMERICA, // Honduras
        "HR" to Continent.EUROPE, // Croatia
        "HT" to Continent.NORTH_AMERICA, // Haiti
        "HU" to Continent.EUROPE, // Hungary
        "ID" to Continent.ASIA, // Indonesia
        "IE" to Continent.EUROPE, // Ireland
        "IL" to Continent.ASIA, // Israel
        "IM" to Continent.EUROPE, // Isle of Man
        "IN" to Continent.ASIA, // India
        "IO" to Continent.ASIA, // British Indian Ocean Territory (Chagos Archipelago)
        "IQ" to Continent.ASIA, // Iraq
        "IR" to Continent.ASIA, // Iran
        "IS" to Continent.EUROPE, // Iceland
        "IT" to Continent.EUROPE, // Italy
        "JM" to Continent.NORTH_AMERICA, // Jamaica
        "JO" to Continent.ASIA, // Jordan
        "JP" to Continent.ASIA, // Japan
        "KE" to Continent.AFRICA, // Kenya
        "KG" to Continent.ASIA, // Kyrgyzstan
        "KH" to Continent.ASIA, // Cambodia
        "KI" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Kiribati
        "KM" to Continent.AFRICA, // Comoros
        "KN" to Continent.NORTH_AMERICA, // Saint Kitts and Nevis
        "KP" to Continent.ASIA, // Korea (North)
        "KR" to Continent.ASIA, // Korea (South)
        "KW" to Continent.ASIA, // Kuwait
        "KY" to Continent.NORTH_AMERICA, // Cayman Islands
        "KZ" to Continent.ASIA, // Kazakhstan
        "LA" to Continent.ASIA, // Laos
        "LB" to Continent.ASIA, // Lebanon
        "LC" to Continent.NORTH_AMERICA, // Saint Lucia
        "LI" to Continent.EUROPE, // Liechtenstein
        "LK" to Continent.ASIA, // Sri Lanka
        "LR" to Continent.AFRICA, // Liberia
        "LS" to Continent.AFRICA, // Lesotho
        "LT" to Continent.EUROPE, // Lithuania
        "LU" to Continent.EUROPE, // Luxembourg
        "LV" to Continent.EUROPE, // Latvia
        "LY" to Continent.AFRICA, // Libya
        "MA" to Continent.AFRICA, // Morocco
        "MC" to Continent.EUROPE, // Monaco
        "MD" to Continent.EUROPE, // Moldova
        "ME" to Continent.EUROPE, // Montenegro
        "MG" to Continent.AFRICA, // Madagascar
        "MH" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Marshall Islands
        "ML" to Continent.AFRICA, // Mali
        "MK" to Continent.EUROPE, // North Macedonia (Macedonia)
        "MM" to Continent.ASIA, // Myanmar (Burma)
        "MN" to Continent.ASIA, // Mongolia
        "MO" to Continent.ASIA, // Macau
        "MP" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Northern Mariana Islands
        "MQ" to Continent.NORTH_AMERICA, // Martinique
        "MR" to Continent.AFRICA, // Mauritania
        "MS" to Continent.NORTH_AMERICA, // Montserrat
        "MT" to Continent.EUROPE, // Malta
        "MU" to Continent.AFRICA, // Mauritius
        "MV" to Continent.ASIA, // Maldives
        "MW" to Continent.AFRICA, // Malawi
        "MX" to Continent.NORTH_AMERICA, // Mexico
        "MY" to Continent.ASIA, // Malaysia
        "MZ" to Continent.AFRICA, // Mozambique
        "NA" to Continent.AFRICA, // Namibia
        "NC" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // New Caledonia
        "NE" to Continent.AFRICA, // Niger
        "NF" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Norfolk Island
        "NG" to Continent.AFRICA, // Nigeria
        "NI" to Continent.NORTH_AMERICA, // Nicaragua
        "NL" to Continent.EUROPE, // Netherlands
        "NO" to Continent.EUROPE, // Norway
        "NP" to Continent.ASIA, // Nepal
        "NR" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Nauru
        "NU" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Niue
        "NZ" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // New Zealand
        "OM" to Continent.ASIA, // Oman
        "PA" to Continent.NORTH_AMERICA, // Panama
        "PE" to Continent.SOUTH_AMERICA, // Peru
        "PF" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // French Polynesia
        "PG" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Papua New Guinea
        "PH" to Continent.ASIA, // Philippines
        "PK" to Continent.ASIA, // Pakistan
        "PL" to Continent.EUROPE, // Poland
        "PM" to Continent.NORTH_AMERICA, // Saint Pierre and Miquelon
        "PR" to Continent.NORTH_AMERICA, // Puerto Rico
        "PS" to Continent.ASIA, // Palestine
        "PT" to Continent.EUROPE, // Portugal
        "PW" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Palau
        "PY" to Continent.SOUTH_AMERICA, // Paraguay
        "QA" to Continent.ASIA, // Qatar
        "QZ" to Continent.EUROPE,
        "RE" to Continent.AFRICA, // Réunion
        "RO" to Continent.EUROPE, // Romania
        "RS" to Continent.EUROPE, // Serbia
        "RU" to Continent.EUROPE, // Russia
        "RW" to Continent.AFRICA, // Rwanda
        "SA" to Continent.ASIA, // Saudi Arabia
        "SB" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Solomon Islands
        "SC" to Continent.AFRICA, // Seychelles
        "SD" to Continent.AFRICA, // Sudan
        "SE" to Continent.EUROPE, // Sweden
        "SG" to Continent.ASIA, // Singapore
        "SH" to Continent.AFRICA, // Saint Helena, Ascension and Tristan da Cunha
        "SI" to Continent.EUROPE, // Slovenia
        "SK" to Continent.EUROPE, // Slovakia
        "SL" to Continent.AFRICA, // Sierra Leone
        "SM" to Continent.EUROPE, // San Marino
        "SN" to Continent.AFRICA, // Senegal
        "SO" to Continent.AFRICA, // Somalia
        "SR" to Continent.SOUTH_AMERICA, // Suriname
        "SS" to Continent.AFRICA, // South Sudan
        "ST" to Continent.AFRICA, // Sao Tome and Principe
        "SV" to Continent.NORTH_AMERICA, // El Salvador
        "SX" to Continent.NORTH_AMERICA, // Sint Maarten
        "SY" to Continent.ASIA, // Syrian Arab Republic (Syria)
        "SZ" to Continent.AFRICA, // Eswatini (fmr. "Swaziland")
        "TC" to Continent.NORTH_AMERICA, // Turks and Caicos Islands
        "TD" to Continent.AFRICA, // Chad
        "TF" to Continent.AFRICA, // French Southern Territories
        "TG" to Continent.AFRICA, // Togo
        "TH" to Continent.ASIA, // Thailand
        "TJ" to Continent.ASIA, // Tajikistan
        "TK" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Tokelau
        "TL" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Timor-Leste
        "TM" to Continent.ASIA, // Turkmenistan
        "TN" to Continent.AFRICA, // Tunisia
        "TO" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Tonga
        "TR" to Continent.ASIA, // Turkey
        "TT" to Continent.NORTH_AMERICA, // Trinidad and Tobago
        "TV" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Tuvalu
        "TW" to Continent.ASIA, // Taiwan
        "TZ" to Continent.AFRICA, // Tanzania
        "UA" to Continent.EUROPE, // Ukraine
        "UG" to Continent.AFRICA, // Uganda
        "UM" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // US minor outlying islands
        "US" to Continent.NORTH_AMERICA, // United States
        "UY" to Continent.SOUTH_AMERICA, // Uruguay
        "UZ" to Continent.ASIA, // Uzbekistan
        "VA" to Continent.EUROPE, // Vatican City
        "VC" to Continent.NORTH_AMERICA, // Saint Vincent and the Grenadines
        "VE" to Continent.SOUTH_AMERICA, // Venezuela
        "VG" to Continent.NORTH_AMERICA, // Virgin Islands, British
        "VI" to Continent.NORTH_AMERICA, // Virgin Islands, U.S.
        "VN" to Continent.ASIA, // Viet Nam
        "VU" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Vanuatu
        "WF" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Wallis and Futuna
        "WS" to Continent.AUSTRALIA_OCEANIA_ANTARCTICA, // Samoa
        "YE" to Continent.ASIA, // Yemen
        "YT" to Continent.AFRICA, // Mayotte
        "ZA" to Continent.AFRICA, // South Africa
        "ZM" to Continent.AFRICA, // Zambia
        "ZW" to Continent.AFRICA, // Zimbabwe
    )

    // iso3 code of a country to the iso3 codes of the territories linked to it
    private val countryLinks = mapOf(
        "FIN" to listOf("ALA"), // Åland Islands
        "NOR" to listOf("BVT", "SJM"), // Bouvet Island and Svalbard and Jan Mayen
        "GBR" to listOf("GGY", "JEY", "PCN", "SGS"), // Guernsey, Jersey, Pitcairn and South Georgia
        "FRA" to listOf("BLM", "MAF")
    )

    // Flags for codes that Locale does not know as ISO countries
    private val emojiMap = mapOf(
        "QZ" to "\uD83C\uDDFD\uD83C\uDDF0"
    )

    /**
     * Must stay below countryLinks. Object properties are set up top to bottom, so placed earlier
     * it would read countryLinks before it is assigned and fail during initialisation. It holds
     * the nine linked iso3 codes in declaration order: ALA, BVT, SJM, GGY, JEY, PCN, SGS, BLM,
     * MAF. None of the parent countries appear in it.
     */
    val linkedCountries = countryLinks.values.flatten()

    /**
     * Locale.getISOCountries returns uppercase two-letter codes taken from the runtime's locale
     * data, so which codes are present can differ between platforms. They are copied into a
     * HashSet so the contains check in mapToEmoji is a hash lookup rather than an array scan.
     * Membership is case-sensitive, so "de" is not found.
     */
    private val isoCountries = Locale.getISOCountries().toHashSet()

    // Turns both letters of the iso2 code into regional indicator symbols, which together form the flag emoji
    private fun createEmojiWithOffset(iso2Code: String): String {
        // Shifts 'A'..'Z' onto the regional indicator letters 0x1F1E6..0x1F1FF. For "DE", 'D' is
        // 0x44, and 0x44 - 0x41 + 0x1F1E6 = 0x1F1E9. The input needs at least two chars, or
        // codePointAt throws StringIndexOutOfBoundsException. Only uppercase ASCII letters land in
        // the indicator range; a lowercase 'd' (0x64) gives 0x1F209, which lies outside it.
        val firstChar = Character.codePointAt(iso2Code, 0) - ASCII_OFFSET + FLAG_OFFSET
        // For "DE", 'E' is 0x45, which gives 0x1F1EA. Any characters after index 1 are ignored.
        val secondChar = Character.codePointAt(iso2Code, 1) - ASCII_OFFSET + FLAG_OFFSET
        // Each code point above 0xFFFF becomes a surrogate pair, so the returned flag is four
        // UTF-16 chars long, not two.
        return String(Character.toChars(firstChar)) + String(Character.toChars(secondChar))
    }

    /**
     * Adds linked [Country]ies to a (sub)list of [Country]ies.
     */
    fun linkCountries(countries: List<Country>): List<Country> {
        // Only input countries whose iso3Code is a key of countryLinks contribute anything here.
        // Every linked code is a value in mapToIso3, so each one comes back as an
        // IsoRecognizedCountry. None of the nine linked iso2 codes has a mapToContinent entry, so
        // their continent is always Continent.UNKNOWN.
        val linkedCountries = countries.mapNotNull { country ->
            countryLinks[country.iso3Code]
        }.flatten().map { country3Code ->
            toCountry(country3Code)
        }
        // Linked territories come first, grouped in the order their parents appear in the input,
        // followed by the input in its original order. For example, [FIN, DEU] gives [ALA, FIN,
        // DEU], and [GBR] gives [GGY, JEY, PCN, SGS, GBR]. Nothing is deduplicated, so a parent
        // listed twice, or a territory already present in the input, shows up more than once. An
        // empty input gives an empty list.
        return linkedCountries.plus(countries)
    }

    /**
     * Maps an iso2 code to an emoji.
     */
    fun mapToEmoji(iso2Code: String) = if (isoCountries.contains(iso2Code)) {
        // A code known to the runtime's ISO list gets its flag built directly from its two
        // letters.
        createEmojiWithOffset(iso2Code)
    } else {
        // For a code the runtime does not list, a fixed entry in emojiMap takes precedence.
        // Otherwise the same letter offset is still applied, so any input of two or more chars
        // yields some string and this function never returns null.
        emojiMap[iso2Code] ?: createEmojiWithOffset(iso2Code)
    }

    /**
     * Maps an iso3 code to a [Country] instance.
     * If the given [iso3Code] has no mapping to an iso2 code, it will be treated as an `unrecognized` [Country].
     *
     * @see Country
     * @see UnrecognizedCountry
     * @param iso3Code
     */
    fun toCountry(iso3Code: String): Country {
        // This is a reverse lookup by value: it scans every entry of mapToIso3 on each call and
        // builds a new map of the matches. The comparison is exact and case-sensitive, so "deu" or
        // "" finds nothing and falls through to UnrecognizedCountry.
        val matches = mapToIso3.filter { iso3Code == it.value }
        return if (matches.isNotEmpty()) {
            // The iso3 values in mapToIso3 are expected to be unique. If two keys shared one
            // value, which key is taken here would depend on HashMap iteration order.
            val iso2Code = matches.keys.first()
            // mapToEmoji reads two chars, and every key of mapToIso3 has exactly two.
            val emoji = mapToEmoji(iso2Code)
            // A missing calling code becomes an empty string rather than null, so callers must
            // treat "" as meaning none.
            val countryCode = mapToCountryCode[iso2Code] ?: ""
            // Many keys in mapToIso3 have no continent entry. For example, "ALA" resolves to AX
            // with "+358" and Continent.UNKNOWN, while "FIN" gives FI, "+358" and
            // Continent.EUROPE.
            val continent = mapToContinent[iso2Code] ?: Continent.UNKNOWN
            IsoRecognizedCountry(iso2Code, iso3Code, emoji, countryCode, continent)
        } else {
            // Any iso3 code that is not among the values of mapToIso3 ends up here, carrying only
            // the code it was given.
            UnrecognizedCountry(iso3Code)
        }
    }

    /**
     * Code point of the regional indicator letter A. Adding a letter's distance from 'A' gives
     * that letter's indicator.
     */
    private const val FLAG_OFFSET = 0x1F1E6
    /**
     * ASCII 'A'. Subtracting it turns 'A'..'Z' into 0..25.
     */
    private const val ASCII_OFFSET = 0x41
}
