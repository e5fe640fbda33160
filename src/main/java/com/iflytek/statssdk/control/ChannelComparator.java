package com.iflytek.statssdk.control;

import java.util.Comparator;

/**
 * Orders LogController's upload channels by weight, heaviest first.
 */
final class ChannelComparator implements Comparator<LogController.UploadChannel> {

    ChannelComparator(LogController controller) {
    }

    @Override
    public int compare(LogController.UploadChannel a, LogController.UploadChannel b) {
        return b.weight - a.weight;
    }
}
