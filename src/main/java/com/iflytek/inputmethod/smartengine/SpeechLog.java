/*
 * Collects short speech log entries in a static buffer, ending each piece with a hyphen, and keeps
 * only the two most recently finished entries in a ring. beginLog or appendLog fills the buffer,
 * and finishLog or the next beginLog pushes it into the ring. takeLogs concatenates the ring and
 * clears all state. Every method that touches the buffer, the ring or the index is static
 * synchronized on the class, so that state is shared process-wide.
 */
package com.iflytek.inputmethod.smartengine;

import java.util.ArrayList;

public final class SpeechLog
{
	private static final int MAX_SPEECH_LOG = 2;

	private static ArrayList<String> logs = null;
	private static StringBuffer buffer = null;
	private static int index = 0;

	private static synchronized void pushLog(String log)
	{
		if (null == logs)
		{
			logs = new ArrayList<String>();
		}

		// Once the ring is full, index names the oldest slot. For example, after entries A and B,
		// a third entry C overwrites slot 0 and index moves to 1.
		if (logs.size() >= MAX_SPEECH_LOG)
		{
			logs.set(index, log);
			if (++index >= MAX_SPEECH_LOG)
			{
				index = 0;
			}
		}
		else
		{
			logs.add(log);
		}
	}

	private static synchronized void resetLogs()
	{
		index = 0;
		logs = null;
		buffer = null;
	}

	public static synchronized void beginLog(String log)
	{
		if (null != log)
		{
			if (null != buffer)
			{
				pushLog(buffer.toString());
				buffer = null;
			}

			buffer = new StringBuffer();
			buffer.append(log);
			buffer.append("-");
		}
	}

	public static synchronized void appendLog(String log)
	{
		if (null != log)
		{
			if (null == buffer)
			{
				buffer = new StringBuffer();
			}

			buffer.append(log);
			buffer.append("-");

			if (DebugLog.isEnabled())
			{
				DebugLog.logDebug("MscLog", "Speech Log = " + log);
			}
		}
	}

	public static synchronized void finishLog()
	{
		if (null != buffer)
		{
			pushLog(buffer.toString());
			buffer = null;
		}
	}

	public static synchronized String takeLogs()
	{
		if (DebugLog.isEnabled())
		{
			DebugLog.logDebug("MscLog", "mLogs.size() = " + ((null == logs) ? 0 : logs.size()));
		}

		String ret = null;
		if ((null != logs) && !logs.isEmpty())
		{
			StringBuffer logBuffer = new StringBuffer();
			for (String log : logs)
			{
				logBuffer.append(log);
			}

			resetLogs();

			ret = logBuffer.toString();
		}

		return ret;
	}

	public static void add(String log)
	{
		appendLog(log);
	}

	public static void begin(String log)
	{
		beginLog(log);
	}

	public static void end()
	{
		finishLog();
	}

	public static String getText()
	{
		return takeLogs();
	}
}
