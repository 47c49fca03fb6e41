/*
 * Sorts CarInfoBean entries for an A–Z indexed list: compare first buckets each bean by letter(),
 * and only when both share a bucket does it compare the pinyin strings that CharacterParser builds
 * from their names.
 */
package com.altetro.moyou.view;

import com.altetro.moyou.bean.CarInfoBean;

import java.util.Comparator;

/**
 * Orders car brands by their sort letter (A–Z, "#" last), then by the pinyin of their name.
 */
public class PinyinComparator implements Comparator<CarInfoBean> {

    @Override
    public int compare(CarInfoBean o1, CarInfoBean o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        // In different buckets "#" always goes last, whichever side holds it; other letters
        // compare as strings, so "B" sorts before "C".
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
    }

    /**
     * A null bean, a null letter and an empty letter all count as "#", so they share the final
     * bucket.
     */
    private static String letter(CarInfoBean bean) {
        String s = bean == null ? null : bean.getSortLetters();
        return s == null || s.isEmpty() ? "#" : s;
    }
}
