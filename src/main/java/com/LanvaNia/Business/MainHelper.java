/*
 * Static helpers that read fields out of a comma-separated poem details string and map codes to
 * localized strings from the app resources. The details string is split on commas, with the
 * whitespace around each comma dropped. Field 0 is read as difficulty, field 1 as duration and
 * field 2 as a row count. The two numeric getters strip non-digits and fall back to 0 when parsing
 * fails, while the duration getter returns the text as it is.
 */
package com.LanvaNia.Business;

import android.content.Context;

public class MainHelper {

    public static int getPoemDifficulty(String details)
    {
        int difficulty = 0;
        try
        {
            // Every non-digit is removed from the first field, so "Level 3" becomes 3 and "2-4"
            // becomes 24. A field with no digits becomes "", Integer.valueOf throws, and the catch
            // leaves the result at 0; null details are also caught and give 0.
            difficulty = Integer.valueOf(details.split("\\s*,\\s*")[0].replaceAll("\\D+",""));
        }
        catch (Exception e)
        {
            MainActivity.L("getPoemDifficulty, bad value in poem details. " + e.getMessage());
        }
        return difficulty;
    }

    public static String getPoemDuration(String details)
    {
        // This getter has no catch, so details with fewer than two fields throw
        // ArrayIndexOutOfBoundsException to the caller. For example "3, 5 min, 12 rows" gives "5
        // min".
        return details.split("\\s*,\\s*")[1];
    }

    public static int getPoemRowsCount(String details)
    {
        int rowsCount = 0;
        try
        {
            // The same digit stripping is applied to the third field, so "12 rows" gives 12; a
            // missing third field is caught and gives 0.
            rowsCount = Integer.valueOf(details.split("\\s*,\\s*")[2].replaceAll("\\D+",""));
        }
        catch (Exception e)
        {
            MainActivity.L("getPoemRowsCount, bad value in poem details. " + e.getMessage());
        }
        return rowsCount;
    }

    public static String parsePoemDetails(Context ctx, int difficulty, String duration, int rowsCount)
    {
        StringBuilder sb = new StringBuilder();

        // The difficulty text is looked up but not included in the result.
        switch (difficulty)
        {
            case 1:
                ctx.getResources().getString(R.string.difficulty1);
                break;
            case 2:
                ctx.getResources().getString(R.string.difficulty2);
                break;
            case 3:
                ctx.getResources().getString(R.string.difficulty3);
                break;
            case 4:
                ctx.getResources().getString(R.string.difficulty4);
                break;
            case 5:
                ctx.getResources().getString(R.string.difficulty5);
                break;
        }

        // The result holds only the localized row label and the count, such as "<row label>: 12";
        // the duration argument is not used.
        sb.append(ctx.getResources().getString(R.string.row));
        sb.append(": ");
        sb.append(rowsCount);
        return sb.toString();
    }

    public static String getLanguage(Context ctx, String sku2)
    {
        // Maps a two-letter code to a localized language name. Any code not listed falls back to
        // the es string, and a null code makes the switch on String throw NullPointerException.
        switch (sku2)
        {
            case "en":
                return ctx.getResources().getString(R.string.en);
            case "es":
                return ctx.getResources().getString(R.string.es);
            case "fr":
                return ctx.getResources().getString(R.string.fr);
            case "de":
                return ctx.getResources().getString(R.string.de);
            case "it":
                return ctx.getResources().getString(R.string.it);
            case "lt":
                return ctx.getResources().getString(R.string.lt);
            case "pl":
                return ctx.getResources().getString(R.string.pl);
            case "ru":
                return ctx.getResources().getString(R.string.ru);
            case "uk":
                return ctx.getResources().getString(R.string.uk);
            case "zh":
                return ctx.getResources().getString(R.string.zh);
            case "ko":
                return ctx.getResources().getString(R.string.ko);
            case "el":
                return ctx.getResources().getString(R.string.el);
            case "la":
                return ctx.getResources().getString(R.string.la);
            case "sv":
                return ctx.getResources().getString(R.string.sv);
        }
        return ctx.getResources().getString(R.string.es);
    }
}
