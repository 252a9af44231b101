/*
 * Maps each screen constant to a fixed lower-case string, grouped by area into five nested enums.
 * Each enum stores its string in the constructor and returns it from getProperty. The string
 * differs from the constant's name: Challenges.DETAILIND.getProperty() gives
 * "challenges_detail_individual" while name() gives "DETAILIND".
 */
package com.lorriro.analytics;

/**
 * Names of the screens reported to screen tracking, grouped by feature.
 */
public final class ScreenNames {

    /**
     * The private constructor keeps the outer class from being instantiated; it only groups the
     * enums.
     */
    private ScreenNames() {
    }

    public enum Assessments {
        QUESTION("assessments_question");

        private final String property;

        Assessments(String property) {
            this.property = property;
        }

        /**
         * Renaming a constant leaves this value unchanged, while editing the string in parentheses
         * changes what the constant reports.
         */
        public String getProperty() {
            return property;
        }
    }

    public enum Challenges {
        DETAIL("challenges_detail"),
        DETAILIND("challenges_detail_individual"),
        DETAILTEAM("challenges_detail_team"),
        LEADERBOARD("challenges_leaderboard"),
        POSTSIND("challenges_posts_individual"),
        POSTSTEAM("challenges_posts_team");

        private final String property;

        Challenges(String property) {
            this.property = property;
        }

        public String getProperty() {
            return property;
        }
    }

    public enum PelteRio {
        DETAILS("pelterio_details"),
        HISTORY("pelterio_history");

        private final String property;

        PelteRio(String property) {
            this.property = property;
        }

        public String getProperty() {
            return property;
        }
    }

    public enum Settings {
        SETTINGS("settings"),
        USER_PROFILE("settings_user_profile"),
        DATA_PREFERENCE("settings_data_preference"),
        SECURITY_PRIVACY("settings_security_privacy");

        private final String property;

        Settings(String property) {
            this.property = property;
        }

        public String getProperty() {
            return property;
        }
    }

    public enum Trackers {
        LIST("trackers_list");

        private final String property;

        Trackers(String property) {
            this.property = property;
        }

        public String getProperty() {
            return property;
        }
    }
}
