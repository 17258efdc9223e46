/*
 * Turns numeric school grades and date strings into display and certificate text in Marathi or
 * English. Grade helpers map a number to an ordinal label. The class-label formatters parse or
 * accept a grade and division, then choose the Marathi-digit or English label from the Context's
 * first locale. Two families of date formatters parse day, month and year: the dash-separated
 * forms keep numbers as digits, and the slash-separated forms spell everything out. Both families
 * share the month tables, and the year spell-out reuses the two-digit and basic-number helpers.
 */
package com.belsaria.classmanager.util

import android.content.Context

/**
 * Stateless singleton. Every function depends only on its arguments, except
 * formatClassWithOrdinal, which also reads the Context's locale.
 */
object MarathiTextUtils {

    // Basic function to get Marathi Grade for display
    fun getGradeInMarathi(grade: Int): String {
        // Grades 1 to 12 map to fixed Marathi labels. Any other value, including 0 or a negative
        // number, falls back to the plain number followed by the same suffix, so 13 becomes
        // "13वी".
        return when (grade) {
            1 -> "पहिली"
            2 -> "दुसरी"
            3 -> "तिसरी"
            4 -> "चौथी"
            5 -> "पाचवी"
            6 -> "सहावी"
            7 -> "सातवी"
            8 -> "आठवी"
            9 -> "नववी"
            10 -> "दहावी"
            11 -> "अकरावी"
            12 -> "बारावी"
            else -> "${grade}वी"
        }
    }

    // Get English Grade for display
    fun getGradeInEnglish(grade: Int): String {
        // Outside 1 to 12 the fallback always appends "th" to the number, e.g. 13 gives "13th".
        return when (grade) {
            1 -> "1st"
            2 -> "2nd"
            3 -> "3rd"
            4 -> "4th"
            5 -> "5th"
            6 -> "6th"
            7 -> "7th"
            8 -> "8th"
            9 -> "9th"
            10 -> "10th"
            11 -> "11th"
            12 -> "12th"
            else -> "${grade}th"
        }
    }

    // Get English Grade in words for certificate
    fun getGradeInEnglishWords(grade: Int): String {
        // Outside 1 to 12 the word comes from getBasicNumberInEnglish plus "th". So 13 gives
        // "Thirteen" + "th" = "Thirteenth", while from 20 up the basic name is already digits, so
        // 20 gives "20th".
        return when (grade) {
            1 -> "First"
            2 -> "Second"
            3 -> "Third"
            4 -> "Fourth"
            5 -> "Fifth"
            6 -> "Sixth"
            7 -> "Seventh"
            8 -> "Eighth"
            9 -> "Ninth"
            10 -> "Tenth"
            11 -> "Eleventh"
            12 -> "Twelfth"
            else -> "${getBasicNumberInEnglish(grade)}th"
        }
    }
    /**
     * Passes the division through as given; formatClassWithOrdinal drops a blank one, so grade 5
     * with "" yields only the grade label.
     */
    fun formatClassDisplay(context: Context, grade: Int, division: String): String {
        return formatClassWithOrdinal(context, grade, division)
    }

    // Extract grade from class names like "2nd", "10th", etc.
    private fun extractGradeFromClassName(className: String): Int {
        // Takes the first run of digits anywhere in the text, so "Class 10th A" gives 10. With no
        // digits, or a run too long to fit an Int, the grade defaults to 1.
        val gradeMatch = Regex("(\\d+)").find(className)
        return gradeMatch?.groupValues?.get(1)?.toIntOrNull() ?: 1
    }

    // Extract division from class names like "10th A", "2nd B", etc.
    private fun extractDivisionFromClassName(className: String): String? {
        // Splits on runs of whitespace after trimming. A division is recognised only when there
        // are at least two tokens and the last one is a single ASCII letter, returned uppercased:
        // "10th a" gives "A", while "10thA" and "10th AB" give null.
        val parts = className.trim().split("\\s+".toRegex())
        return if (parts.size > 1 && parts.last().length == 1 && parts.last().matches(Regex("[A-Za-z]"))) {
            parts.last().uppercase()
        } else {
            null
        }
    }

    // Get Marathi Grade with Marathi digits for UI display
    fun getGradeInMarathiNumbers(grade: Int): String {
        // Grades 1 to 12 use fixed labels. Any other grade goes through convertToMarathiDigits and
        // gets " वी" appended, so 15 becomes the Devanagari digits for 15 followed by that suffix.
        return when (grade) {
            1 -> "१ ली"
            2 -> "२ री"
            3 -> "३ री"
            4 -> "४ थी"
            5 -> "५ वी"
            6 -> "६ वी"
            7 -> "७ वी"
            8 -> "८ वी"
            9 -> "९ वी"
            10 -> "१० वी"
            11 -> "११ वी"
            12 -> "१२ वी"
            else -> "${convertToMarathiDigits(grade)} वी"
        }
    }

    // Format class name with ordinal based on locale
    fun formatClassNameWithOrdinal(context: Context, className: String): String {
        // Parses grade and division from free text and then applies the same locale choice. For
        // example, "2nd B" on an English locale gives grade 2 and division "B", producing "2nd
        // (B)".
        return formatClassWithOrdinal(context,
            extractGradeFromClassName(className),
            extractDivisionFromClassName(className))
    }

    // Determine whether to use Marathi or English based on locale
    fun formatClassWithOrdinal(context: Context, grade: Int, division: String?): String {
        val config = context.resources.configuration
        // Uses the first entry of the configuration's locale list, which is the highest-priority
        // locale for this Context.
        val defaultLocale = config.locales.get(0)

        val gradeText = when {
            // Only the language code "mr" selects Marathi digits, and the region is not checked.
            // Every other language gets English ordinals.
            defaultLocale.language == "mr" -> getGradeInMarathiNumbers(grade)
            else -> getGradeInEnglish(grade)
        }

        // Null, empty and whitespace-only divisions are omitted. Otherwise the division goes in
        // parentheses after the grade, so grade 10 with "A" on an English locale gives "10th (A)".
        return if (division != null && division.isNotBlank()) {
            "$gradeText ($division)"
        } else {
            gradeText
        }
    }

    // Convert English digits to Marathi digits
    private fun convertToMarathiDigits(number: Int): String {
        val digits = number.toString()
        // Maps each character of the decimal form. Characters other than 0 to 9, such as the minus
        // sign of a negative number, pass through unchanged.
        val marathiDigits = digits.map {
            when (it) {
                '0' -> '०'
                '1' -> '१'
                '2' -> '२'
                '3' -> '३'
                '4' -> '४'
                '5' -> '५'
                '6' -> '६'
                '7' -> '७'
                '8' -> '८'
                '9' -> '९'
                else -> it
            }
        }
        return marathiDigits.joinToString("")
    }

    // Basic English number names (handles 1-19)
    private fun getBasicNumberInEnglish(number: Int): String {
        // Names only 1 to 19; 0, negatives and 20 or more return digits. Within this file the
        // hundreds and units callers pass 1 to 9 and the two-digit caller passes 1 to 19, but
        // getGradeInEnglishWords passes any grade.
        return when (number) {
            1 -> "One"
            2 -> "Two"
            3 -> "Three"
            4 -> "Four"
            5 -> "Five"
            6 -> "Six"
            7 -> "Seven"
            8 -> "Eight"
            9 -> "Nine"
            10 -> "Ten"
            11 -> "Eleven"
            12 -> "Twelve"
            13 -> "Thirteen"
            14 -> "Fourteen"
            15 -> "Fifteen"
            16 -> "Sixteen"
            17 -> "Seventeen"
            18 -> "Eighteen"
            19 -> "Nineteen"
            else -> "$number" // Fallback to digits
        }
    }

    // For certificate generation in English
    // Formats a date string like "24-06-2022" to "Date - 24, Month - June, Year - 2022"
    fun formatCertificateDateInEnglish(dateString: String): String {
        try {
            // Needs exactly three dash-separated integer fields in day-month-year order. A wrong
            // field count or a non-numeric field returns the input unchanged. A leading minus adds
            // an extra split, so "-5-06-2022" also comes back as is.
            val parts = dateString.split("-")
            if (parts.size == 3) {
                val day = parts[0].toIntOrNull() ?: return dateString
                val month = parts[1].toIntOrNull() ?: return dateString
                val year = parts[2].toIntOrNull() ?: return dateString

                // Day and year print as parsed integers, so leading zeros vanish: "05-06-2022"
                // shows day 5. A month outside 1 to 12 shows as its number.
                val dayText = day
                val monthText = getMonthInEnglish(month)
                val yearText = year

                return "Date - $dayText, Month - $monthText, Year - $yearText"
            }
        } catch (e: Exception) {
            // If any exception occurs, return the original string
        }
        return dateString
    }

    // For certificate generation in Marathi
    // Formats a date string like "24-06-2022" to "तारीख - २४, माहे - जून, सन - २०२२"
    fun formatCertificateDateInMarathi(dateString: String): String {
        try {
            val parts = dateString.split("-")
            if (parts.size == 3) {
                val day = parts[0].toIntOrNull() ?: return dateString
                val month = parts[1].toIntOrNull() ?: return dateString
                val year = parts[2].toIntOrNull() ?: return dateString

                // Parsing is the same as in the English variant. Here the day and year are
                // rewritten in Devanagari digits and the month comes from the Marathi table.
                val dayText = convertToMarathiDigits(day)
                val monthText = getMonthInMarathi(month)
                val yearText = convertToMarathiDigits(year)

                return "तारीख - $dayText, माहे - $monthText, सन - $yearText"
            }
        } catch (e: Exception) {
            // If any exception occurs, return the original string
        }
        return dateString
    }
    // Get month names in Marathi
    private fun getMonthInMarathi(month: Int): String {
        // Shared by both Marathi date formatters. An out-of-range month falls back to ASCII digits
        // even inside Marathi output.
        return when (month) {
            1 -> "जानेवारी"  // January
            2 -> "फेब्रुवारी"  // February
            3 -> "मार्च"  // March
            4 -> "एप्रिल"  // April
            5 -> "मे"  // May
            6 -> "जून"  // June
            7 -> "जुलै"  // July
            8 -> "ऑगस्ट"  // August
            9 -> "सप्टेंबर"  // September
            10 -> "ऑक्टोबर"  // October
            11 -> "नोव्हेंबर"  // November
            12 -> "डिसेंबर"  // December
            else -> "$month"
        }
    }

    // Get month names in English
    private fun getMonthInEnglish(month: Int): String {
        return when (month) {
            1 -> "January"
            2 -> "February"
            3 -> "March"
            4 -> "April"
            5 -> "May"
            6 -> "June"
            7 -> "July"
            8 -> "August"
            9 -> "September"
            10 -> "October"
            11 -> "November"
            12 -> "December"
            else -> "$month"
        }
    }

    // Certificate date format for English
    fun getDateInEnglishWords(dateString: String): String {
        try {
            // Expects slash-separated day/month/year, unlike the dash form. "24/06/2022" gives
            // "Twenty-fourth June Two Thousand Twenty-Two", with parts joined by single spaces and
            // no commas.
            val parts = dateString.split("/")
            if (parts.size == 3) {
                val day = parts[0].toIntOrNull() ?: return dateString
                val month = parts[1].toIntOrNull() ?: return dateString
                val year = parts[2].toIntOrNull() ?: return dateString

                val dayText = getDayInEnglish(day)
                val monthText = getMonthInEnglish(month)
                val yearText = getYearInEnglish(year)

                return "$dayText $monthText $yearText"
            }
        } catch (e: Exception) {
            // If any exception occurs, return the original string
        }
        return dateString
    }

    // Certificate date format for Marathi
    fun getDateInMarathiWords(dateString: String): String {
        // Same slash parsing as the English variant. Each part is spelled in Marathi, and any part
        // outside its table's range stays as digits.
        try {
            val parts = dateString.split("/")
            if (parts.size == 3) {
                val day = parts[0].toIntOrNull() ?: return dateString
                val month = parts[1].toIntOrNull() ?: return dateString
                val year = parts[2].toIntOrNull() ?: return dateString

                val dayText = getDayInMarathi(day)
                val monthText = getMonthInMarathi(month)
                val yearText = getYearInMarathi(year)

                return "$dayText $monthText $yearText"
            }
        } catch (e: Exception) {
            // If any exception occurs, return the original string
        }
        return dateString
    }

    // Convert days to English words
    private fun getDayInEnglish(day: Int): String {
        // Covers days 1 to 31 only. Anything else, including 0, is returned as digits.
        return when (day) {
            1 -> "First"
            2 -> "Second"
            3 -> "Third"
            4 -> "Fourth"
            5 -> "Fifth"
            6 -> "Sixth"
            7 -> "Seventh"
            8 -> "Eighth"
            9 -> "Ninth"
            10 -> "Tenth"
            11 -> "Eleventh"
            12 -> "Twelfth"
            13 -> "Thirteenth"
            14 -> "Fourteenth"
            15 -> "Fifteenth"
            16 -> "Sixteenth"
            17 -> "Seventeenth"
            18 -> "Eighteenth"
            19 -> "Nineteenth"
            20 -> "Twentieth"
            21 -> "Twenty-first"
            22 -> "Twenty-second"
            23 -> "Twenty-third"
            24 -> "Twenty-fourth"
            25 -> "Twenty-fifth"
            26 -> "Twenty-sixth"
            27 -> "Twenty-seventh"
            28 -> "Twenty-eighth"
            29 -> "Twenty-ninth"
            30 -> "Thirtieth"
            31 -> "Thirty-first"
            else -> "$day"
        }
    }

    // Convert days to Marathi words
    private fun getDayInMarathi(day: Int): String {
        return when (day) {
            1 -> "एक"
            2 -> "दोन"
            3 -> "तीन"
            4 -> "चार"
            5 -> "पाच"
            6 -> "सहा"
            7 -> "सात"
            8 -> "आठ"
            9 -> "नऊ"
            10 -> "दहा"
            11 -> "अकरा"
            12 -> "बारा"
            13 -> "तेरा"
            14 -> "चौदा"
            15 -> "पंधरा"
            16 -> "सोळा"
            17 -> "सतरा"
            18 -> "अठरा"
            19 -> "एकोणीस"
            20 -> "वीस"
            21 -> "एकवीस"
            22 -> "बावीस"
            23 -> "तेवीस"
            24 -> "चोवीस"
            25 -> "पंचवीस"
            26 -> "सव्वीस"
            27 -> "सत्तावीस"
            28 -> "अठ्ठावीस"
            29 -> "एकोणतीस"
            30 -> "तीस"
            31 -> "एकतीस"
            else -> day.toString()
        }
    }

    // Convert year to English words (years 1000-9999)
    private fun getYearInEnglish(year: Int): String {
        // Only four-digit years are spelled out, because the code handles a single thousands
        // digit. Years such as 999 or 10000 stay as digits.
        if (year < 1000 || year > 9999) {
            return "$year"
        }

        // For 1987, the thousands digit is 1 and remainingYear is 987.
        val thousandsDigit = year / 1000
        val remainingYear = year % 1000

        val result = StringBuilder()

        // Add thousands part
        when (thousandsDigit) {
            1 -> result.append("One Thousand")
            2 -> result.append("Two Thousand")
            3 -> result.append("Three Thousand")
            4 -> result.append("Four Thousand")
            5 -> result.append("Five Thousand")
            6 -> result.append("Six Thousand")
            7 -> result.append("Seven Thousand")
            8 -> result.append("Eight Thousand")
            9 -> result.append("Nine Thousand")
        }

        // Add remaining part (hundreds, tens, units)
        if (remainingYear > 0) {
            // An exact thousand such as 2000 skips this block and gives "Two Thousand". Since the
            // thousands digit here is always 1 to 9, the result is already non-empty when the
            // space is added.
            if (result.isNotEmpty()) {
                result.append(" ")
            }

            // Convert the remaining 3 digits to words
            val remainderText = getThreeDigitNumberInEnglish(remainingYear)
            // 987 becomes "Nine Hundred Eighty-Seven", so 1987 reads "One Thousand Nine Hundred
            // Eighty-Seven".
            result.append(remainderText)
        }

        return result.toString()
    }

    // Convert numbers between 1-999 to English words
    private fun getThreeDigitNumberInEnglish(number: Int): String {
        // Zero yields an empty string, so a caller must skip it rather than append it;
        // getYearInEnglish already checks remainingYear > 0.
        if (number == 0) return ""

        // 305 splits into hundreds 3 and remainder 5, giving "Three Hundred Five" with no "and"
        // inserted.
        val hundreds = number / 100
        val remainder = number % 100

        val result = StringBuilder()

        if (hundreds > 0) {
            result.append(getBasicNumberInEnglish(hundreds))
            result.append(" Hundred")
        }

        if (remainder > 0) {
            if (result.isNotEmpty()) {
                result.append(" ")
            }

            result.append(getTwoDigitNumberInEnglish(remainder))
        }

        return result.toString()
    }

    // Convert numbers between 1-99 to English words
    private fun getTwoDigitNumberInEnglish(number: Int): String {
        // 1 to 19 use the irregular names. 20 to 99 join the tens word and unit with a hyphen, so
        // 47 gives "Forty-Seven" and 60 gives "Sixty". Any other value returns digits.
        if (number in 1..19) {
            return getBasicNumberInEnglish(number)
        }

        // Handle 20-99
        if (number in 20..99) {
            val tens = number / 10
            val units = number % 10

            val tensText = when (tens) {
                2 -> "Twenty"
                3 -> "Thirty"
                4 -> "Forty"
                5 -> "Fifty"
                6 -> "Sixty"
                7 -> "Seventy"
                8 -> "Eighty"
                9 -> "Ninety"
                else -> ""
            }

            return if (units > 0) {
                "$tensText-${getBasicNumberInEnglish(units)}"
            } else {
                tensText
            }
        }

        // Fallback
        return number.toString()
    }

    // Convert year to Marathi words (years 1000-9999)
    private fun getYearInMarathi(year: Int): String {
        // Only four-digit years are spelled out, like getYearInEnglish. Unlike it, the year splits
        // into thousands, a hundreds digit and the last two digits.
        if (year < 1000 || year > 9999) {
            return "$year"
        }

        // For 2024: thousands digit 2, hundreds digit 0 (skipped), and remainder 24 looked up
        // whole.
        val thousandsDigit = year / 1000
        val hundredsDigit = (year % 1000) / 100
        val remainder = year % 100

        val result = StringBuilder()

        // Add thousands part
        when (thousandsDigit) {
            1 -> result.append("एक हजार")
            2 -> result.append("दोन हजार")
            3 -> result.append("तीन हजार")
            4 -> result.append("चार हजार")
            5 -> result.append("पाच हजार")
            6 -> result.append("सहा हजार")
            7 -> result.append("सात हजार")
            8 -> result.append("आठ हजार")
            9 -> result.append("नऊ हजार")
        }

        // Add hundreds part
        if (hundredsDigit > 0) {
            // A space is added only between parts that are present, so 1900 gives the thousands
            // and hundreds words with no trailing separator.
            if (result.isNotEmpty()) {
                result.append(" ")
            }
            when (hundredsDigit) {
                1 -> result.append("एकशे")
                2 -> result.append("दोनशे")
                3 -> result.append("तीनशे")
                4 -> result.append("चारशे")
                5 -> result.append("पाचशे")
                6 -> result.append("सहाशे")
                7 -> result.append("सातशे")
                8 -> result.append("आठशे")
                9 -> result.append("नऊशे")
            }
        }

        // Add final two digits
        if (remainder > 0) {
            if (result.isNotEmpty()) {
                result.append(" ")
            }
            // The last two digits are read from a full 1 to 99 table rather than composed from
            // tens and units.
            result.append(getTwoDigitNumberInMarathi(remainder))
        }

        return result.toString()
    }

    // Convert numbers between 1-99 to Marathi words
    private fun getTwoDigitNumberInMarathi(number: Int): String {
        // Full lookup for 1 to 99. Zero or any other value returns digits; getYearInMarathi passes
        // only 1 to 99.
        return when (number) {
            1 -> "एक"
            2 -> "दोन"
            3 -> "तीन"
            4 -> "चार"
            5 -> "पाच"
            6 -> "सहा"
            7 -> "सात"
            8 -> "आठ"
            9 -> "नऊ"
            10 -> "दहा"
            11 -> "अकरा"
            12 -> "बारा"
            13 -> "तेरा"
            14 -> "चौदा"
            15 -> "पंधरा"
            16 -> "सोळा"
            17 -> "सतरा"
            18 -> "अठरा"
            19 -> "एकोणीस"
            20 -> "वीस"
            21 -> "एकवीस"
            22 -> "बावीस"
            23 -> "तेवीस"
            24 -> "चोवीस"
            25 -> "पंचवीस"
            26 -> "सव्वीस"
            27 -> "सत्तावीस"
            28 -> "अठ्ठावीस"
            29 -> "एकोणतीस"
            30 -> "तीस"
            31 -> "एकतीस"
            32 -> "बत्तीस"
            33 -> "तेहतीस"
            34 -> "चौतीस"
            35 -> "पस्तीस"
            36 -> "छत्तीस"
            37 -> "सदतीस"
            38 -> "अडतीस"
            39 -> "एकोणचाळीस"
            40 -> "चाळीस"
            41 -> "एक्केचाळीस"
            42 -> "बेचाळीस"
            43 -> "त्रेचाळीस"
            44 -> "चव्वेचाळीस"
            45 -> "पंचेचाळीस"
            46 -> "सेहेचाळीस"
            47 -> "सत्तेचाळीस"
            48 -> "अठ्ठेचाळीस"
            49 -> "एकोणपन्नास"
            50 -> "पन्नास"
            51 -> "एक्कावन्न"
            52 -> "बावन्न"
            53 -> "त्रेपन्न"
            54 -> "चोपन्न"
            55 -> "पंचावन्न"
            56 -> "छप्पन्न"
            57 -> "सत्तावन्न"
            58 -> "अठ्ठावन्न"
            59 -> "एकोणसाठ"
            60 -> "साठ"
            61 -> "एकसष्ठ"
            62 -> "बासष्ठ"
            63 -> "त्रेसष्ठ"
            64 -> "चौसष्ठ"
            65 -> "पासष्ठ"
            66 -> "सहासष्ठ"
            67 -> "सत्तासष्ठ"
            68 -> "अडुसष्ठ"
            69 -> "एकोणसत्तर"
            70 -> "सत्तर"
            71 -> "एक्काहत्तर"
            72 -> "बाहत्तर"
            73 -> "त्र्याहत्तर"
            74 -> "चौर्\u200dयाहत्तर"
            75 -> "पंच्याहत्तर"
            76 -> "शहात्तर"
            77 -> "सत्त्याहत्तर"
            78 -> "अठ्ठ्याहत्तर"
            79 -> "एकोणऐंशी"
            80 -> "ऐंशी"
            81 -> "एक्क्याऐंशी"
            82 -> "ब्याऐंशी"
            83 -> "त्र्याऐंशी"
            84 -> "चौर्\u200dयाऐंशी"
            85 -> "पंच्याऐंशी"
            86 -> "शहाऐंशी"
            87 -> "सत्त्याऐंशी"
            88 -> "अठ्ठ्याऐंशी"
            89 -> "एकोणनव्वद"
            90 -> "नव्वद"
            91 -> "एक्क्याण्णव"
            92 -> "ब्याण्णव"
            93 -> "त्र्याण्णव"
            94 -> "चौर्\u200dयाण्णव"
            95 -> "पंच्याण्णव"
            96 -> "शहाण्णव"
            97 -> "सत्त्याण्णव"
            98 -> "अठ्ठ्याण्णव"
            99 -> "नव्व्याण्णव"
            else -> number.toString()
        }
    }
}
