/*
 * Static values shared across the process: a retry counter for the push alias call, and the annual
 * report year and share picture. They live only in memory and start again at 0 and empty with each
 * process.
 */
package com.altetro.moyou.common;

/**
 * App-wide values kept in memory for the running process.
 */
public class Constant {

    /**
     * Retries of the JPush alias call; the JPush handlers count up to 3 (3 s apart) and reset it to
     * 0 on success or when giving up.
     */
    public static int setAliasCount = 0;

    /**
     * Year of the annual riding report ("2024"); empty while no report is on offer, which hides the
     * report entry of the post search.
     */
    private static String annualYear = "";

    /** Picture used when the annual report is shared. */
    private static String annualAppShareIcon = "";

    public static String getAnnualYear() {
        return annualYear;
    }

    /**
     * A null year is stored as "", so getAnnualYear never returns null and callers can simply test
     * isEmpty.
     */
    public static void setAnnualYear(String year) {
        annualYear = year == null ? "" : year;
    }

    public static String getAnnualAppShareIcon() {
        return annualAppShareIcon;
    }

    /**
     * The same null-to-"" rule applies, so getAnnualAppShareIcon never returns null.
     */
    public static void setAnnualAppShareIcon(String icon) {
        annualAppShareIcon = icon == null ? "" : icon;
    }
}
