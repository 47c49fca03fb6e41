/*
 * Converts Chinese text to pinyin for sorting. One lazily created instance holds an ICU
 * transliterator that chains Han-to-Latin, accent stripping and lower-casing. convert handles a
 * single character; getSelling applies convert to each character and joins the results.
 */
package com.altetro.moyou.view;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into pinyin (lower case, no tones, syllables run together), e.g.
 * "宝马" gives "baoma"; letters and digits pass through. Used to file car brands under A–Z.
 * The conversion uses ICU's Han-Latin transliteration.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    /**
     * Synchronized, so two threads cannot both create an instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        try {
            // android.icu is available only from API 24; if the transliterator cannot be loaded,
            // it stays null and every non-ASCII character passes through unchanged.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (RuntimeException | LinkageError e) {
            transliterator = null;
        }
    }

    /** The pinyin of one character, or the character itself when it is not Chinese. */
    public String convert(String chs) {
        if (chs == null || chs.isEmpty()) {
            return "";
        }
        char c = chs.charAt(0);
        // Only the first char is used. ASCII is returned as-is without transliterating, so letters
        // keep their case: "A" stays "A".
        if (c < 0x80 || transliterator == null) {
            return String.valueOf(c);
        }
        // Anything that is not an ASCII letter is removed from the result, such as spaces between
        // syllables. If no letters remain, the original character is returned.
        String latin = transliterator.transliterate(String.valueOf(c)).replaceAll("[^A-Za-z]", "");
        return latin.isEmpty() ? String.valueOf(c) : latin;
    }

    /** The pinyin of a whole string; "" for null. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            // Works per UTF-16 char, so each Chinese character is converted on its own and the
            // pieces are joined: "宝马" gives "bao" + "ma".
            buffer.append(convert(chs.substring(i, i + 1)));
        }
        return buffer.toString();
    }
}
