/*
 * Reads an ANR traces file line by line and fills a TraceResult from the first process block it
 * meets: the pid, the header time, the package from the "Cmd line:" row and one entry per thread.
 * The header time and the file length go to TraceFileParserImpl.updateTrace. Each finished thread
 * goes to addEntry on the same parser, which was built over the result returned here.
 */
package com.iflytek.crashcollect.anr;

import android.content.Context;

import com.iflytek.inputmethod.smartengine.DateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest process block of an ANR traces file: its pid and time, the "Cmd line:" package,
 * and each thread with its state and stack.
 */
public class TraceParser {

    /**
     * Matches a block header such as "----- pid 1234 at <time> -----". Group 1 is the pid and
     * group 2 is the time text.
     */
    private static final Pattern HEAD = Pattern.compile("^----- pid (\\d+) at (.+?) -----$");
    /**
     * For "\"main\" prio=5 tid=1 Blocked", group 1 is main, group 2 is null (not daemon), group 3
     * is 1 and group 4 is Blocked.
     */
    private static final Pattern THREAD = Pattern.compile("^\"(.*)\" (daemon )?.*tid=(\\d+) (\\S+)");

    public TraceResult parse(String path, Context context) throws IOException {
        File file = new File(path);
        TraceResult result = new TraceResult();
        TraceFileParserImpl parser = new TraceFileParserImpl(result);
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            boolean inBlock = false;
            String name = null;
            long tid = 0;
            String state = null;
            boolean daemon = false;
            StringBuilder stack = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                Matcher head = HEAD.matcher(line);
                if (head.find()) {
                    // A second header ends the scan, so only the first block in the file is read.
                    if (inBlock) {
                        break;
                    }
                    inBlock = true;
                    result.pid = Long.parseLong(head.group(1));
                    String printTime = head.group(2);
                    parser.updateTrace(DateUtil.parseTime("yyyy-MM-dd HH:mm:ss", printTime), file.length(), printTime);
                    continue;
                }
                // Lines before the first header are skipped.
                if (!inBlock) {
                    continue;
                }
                if (line.startsWith("Cmd line:")) {
                    result.packageName = line.substring("Cmd line:".length()).trim();
                    continue;
                }
                Matcher thread = THREAD.matcher(line);
                if (thread.find()) {
                    name = thread.group(1);
                    daemon = thread.group(2) != null;
                    tid = Long.parseLong(thread.group(3));
                    state = thread.group(4);
                    // Each thread header starts a fresh stack.
                    stack.setLength(0);
                } else if (name != null && line.trim().length() == 0) {
                    parser.addEntry(name, tid, state, stack.toString(), daemon);
                    name = null;
                } else if (name != null && line.trim().startsWith("at ")) {
                    stack.append(line.trim()).append('\n');
                }
            }
            // A thread still open at the end of the file, or at a second header, has no closing
            // blank line, so it is emitted here.
            if (name != null) {
                parser.addEntry(name, tid, state, stack.toString(), daemon);
            }
        } finally {
            // Closes the file even when parsing throws, for example on a pid too long for a long.
            reader.close();
        }
        return result;
    }
}
