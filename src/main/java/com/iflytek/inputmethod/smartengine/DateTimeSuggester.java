/*
 * Turns typed keywords into the current date or time as text. The constructor builds day, time and
 * year suggestions; each one's setup fills its keyword tables and loads a format string from
 * resources. setOptions stores the mode and flags that suggest reads. suggest strips apostrophes,
 * then, if mode bit 0 is set, picks a table from mode bits 8 to 15 and returns the first
 * suggestion whose keyword equals the input, filled in from the current clock. Because mode starts
 * at 0, suggest returns null until setOptions sets bit 0.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.wear.xiaomi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class DateTimeSuggester {
    private int mode;
    private int flags;
    private List<Suggestion> suggestions = new ArrayList<Suggestion>();

    /**
     * The order of these adds is the match precedence: day, then time, then year.
     */
    public DateTimeSuggester(Context context) {
        this.suggestions.add(new DaySuggestion((byte) 0).setup(context));
        this.suggestions.add(new TimeSuggestion((byte) 0).setup(context));
        this.suggestions.add(new YearSuggestion((byte) 0).setup(context));
    }

    public final void setOptions(int mode, int flags) {
        this.mode = mode;
        this.flags = flags;
    }

    /**
     * Example: with mode 0x0101, input "r'q" becomes "rq", the type is 256, and the day
     * suggestion's keyword table contains "rq", so the formatted month and day come back.
     */
    public final String suggest(String input) {
        if (!TextUtils.isEmpty(input)) {
            input = input.replaceAll("'", "");
        }
        if ((this.mode & 1) == 1) {
            int type = this.mode & 0xFF00;
            // Only when flag bit 0x20 is set are secondary lists consulted; e.g. "sij" matches the
            // time suggestion only then.
            boolean secondary = EngineUtils.hasFlags(this.flags, 0x20);
            for (Suggestion suggestion : this.suggestions) {
                if (suggestion != null && suggestion.matches(input, type, secondary)) {
                    // If formatting throws, for instance because the resource pattern does not fit
                    // the arguments, the error is swallowed and later suggestions are still tried.
                    try {
                        return suggestion.format();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Null comes back when bit 0 of mode is clear, the input is null or empty, or no
        // suggestion matched and formatted.
        return null;
    }

    interface Suggestion {
        String format();

        boolean matches(String input, int type, boolean checkSecondary);
    }

    /**
     * Holds the three keyword tables and the pattern, which subclass setup methods fill; until
     * then they are null and matches returns false.
     */
    abstract class SuggestionBase implements Suggestion {
        protected KeywordSet abbreviations;
        protected String formatPattern;
        protected KeywordSet keywords;
        protected KeywordSet shortcuts;

        private SuggestionBase() {
        }

        SuggestionBase(byte marker) {
            this();
        }

        /**
         * Type 256 or 131072 selects keywords, 512 abbreviations, 1024 shortcuts; any other type,
         * or a table left null, gives false. A null or empty formatPattern also gives false, so
         * format is reached only with a pattern present.
         */
        @Override
        public final boolean matches(String input, int type, boolean checkSecondary) {
            boolean matched = false;
            if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(this.formatPattern)
                    && !TextUtils.isEmpty(input)) {
                KeywordSet keywordSet = null;
                if (type == 256 || type == 131072) {
                    keywordSet = this.keywords;
                } else if (type == 512) {
                    keywordSet = this.abbreviations;
                } else if (type == 1024) {
                    keywordSet = this.shortcuts;
                }
                if (keywordSet == null) {
                    return false;
                }
                // Primary words are checked first; secondary words serve only as a fallback when
                // the caller asks for them.
                matched = KeywordSet.containsWord(keywordSet.primary, input);
                if (!matched && checkSecondary) {
                    matched = KeywordSet.containsWord(keywordSet.secondary, input);
                }
            }
            return matched;
        }
    }

    static final class KeywordSet {
        String[] primary;
        String[] secondary;

        KeywordSet(String[] primary, String[] secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }

        /**
         * Matches only an exact, case-sensitive whole-word equality; null or empty entries are
         * skipped, and a null array or empty input returns false.
         */
        static boolean containsWord(String[] words, String input) {
            if (!(TextUtils.isEmpty(input) || words == null)) {
                for (String word : words) {
                    if (!(TextUtils.isEmpty(word) || word.length() != input.length())
                            && word.equals(input)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    final class DaySuggestion extends SuggestionBase {
        private DaySuggestion() {
            super((byte) 0);
        }

        DaySuggestion(byte marker) {
            this();
        }

        /**
         * Returns itself so the constructor can add it directly. A null context leaves every table
         * null, so this suggestion never matches; a failed resource lookup leaves the pattern
         * null, with the same effect.
         */
        public final Suggestion setup(Context context) {
            if (context != null) {
                this.abbreviations = new KeywordSet(new String[]{
                        "7474", "747"
                }, null);
                this.shortcuts = new KeywordSet(new String[]{
                        "euqu", "euq"
                }, null);
                this.keywords = new KeywordSet(new String[]{
                        "riqi", "rq", "riq"
                }, null);
                try {
                    this.formatPattern = context.getResources().getString(
                            R.string.smart_day_formatter);
                } catch (Exception e) {
                }
            }
            return this;
        }

        /**
         * Calendar field 2 is the zero-based month, hence the +1, and field 5 is the day of month;
         * the pattern receives month then day.
         */
        @Override
        public final String format() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            return String.format(this.formatPattern, new Object[]{
                    Integer.valueOf(calendar.get(2) + 1),
                    Integer.valueOf(calendar.get(5))
            });
        }
    }

    final class TimeSuggestion extends SuggestionBase {
        private TimeSuggestion() {
            super((byte) 0);
        }

        TimeSuggestion(byte marker) {
            this();
        }

        public final Suggestion setup(Context context) {
            if (context != null) {
                // Only the time suggestion has secondary lists, so flag 0x20 affects only its
                // matches.
                this.abbreviations = new KeywordSet(new String[]{
                        "7445426", "7445"
                }, new String[]{
                        "745426", "745"
                });
                this.shortcuts = new KeywordSet(new String[]{
                        "agujuab", "aguj"
                }, new String[]{
                        "aujuab", "auj"
                });
                this.keywords = new KeywordSet(new String[]{
                        "shijian", "sj", "shij"
                }, new String[]{
                        "sijian", "sij"
                });
                try {
                    this.formatPattern = context.getResources().getString(
                            R.string.smart_time_formatter);
                } catch (Exception e) {
                }
            }
            return this;
        }

        /**
         * Fields 11 and 12 are the 24-hour hour and the minute, passed to the pattern in that
         * order.
         */
        @Override
        public final String format() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            return String.format(this.formatPattern, new Object[]{
                    Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12))
            });
        }
    }

    final class YearSuggestion extends SuggestionBase {
        private YearSuggestion() {
            super((byte) 0);
        }

        YearSuggestion(byte marker) {
            this();
        }

        public final Suggestion setup(Context context) {
            if (context != null) {
                this.abbreviations = new KeywordSet(new String[]{
                        "642698374", "64269837"
                }, null);
                this.shortcuts = new KeywordSet(new String[]{
                        "buabtueeu", "buabtuee"
                }, null);
                this.keywords = new KeywordSet(new String[]{
                        "nianyueri", "nyr", "nianyuer"
                }, null);
                try {
                    this.formatPattern = context.getResources().getString(
                            R.string.smart_year_formatter);
                } catch (Exception e) {
                }
            }
            return this;
        }

        /**
         * Passes year (field 1), one-based month and day of month to the pattern in that order.
         */
        @Override
        public final String format() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            return String.format(this.formatPattern, new Object[]{
                    Integer.valueOf(calendar.get(1)),
                    Integer.valueOf(calendar.get(2) + 1),
                    Integer.valueOf(calendar.get(5))
            });
        }
    }
}
