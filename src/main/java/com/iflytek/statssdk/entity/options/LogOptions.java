package com.iflytek.statssdk.entity.options;

/**
 * How the logs of one control code are handled: whether they are kept (switch 1) or dropped (0),
 * their importance (1 highest) and their timely strategy (1 real time, 2 normal, 3 Wi-Fi only, 4
 * manual).
 */
public class LogOptions {
    private final int logSwitch;
    private final int importance;
    private final int timely;

    LogOptions(int logSwitch, int importance, int timely) {
        this.logSwitch = logSwitch;
        this.importance = importance;
        this.timely = timely;
    }

    public boolean isLogSwitchOn() {
        return logSwitch == 1;
    }

    public int getImportanceStrategy() {
        return importance;
    }

    public int getTimelyStrategy() {
        return timely;
    }

    public static class Builder {
        private int logSwitch = 1;
        private int importance = 2;
        private int timely = 2;

        public Builder setLogSwitch(int logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Builder setImportanceStrategy(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setTimelyStrategy(int timely) {
            this.timely = timely;
            return this;
        }

        public LogOptions build() {
            return new LogOptions(logSwitch, importance, timely);
        }
    }
}
