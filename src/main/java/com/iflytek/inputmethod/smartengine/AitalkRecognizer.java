/*
 * Owns one engine accessor, picked by a numeric type, and serialises engine work through an
 * AitalkHandler that processes numbered commands: 1 initialize, 2 build grammar, 3 add lexicon, 4
 * start recognition, 5 release, 6 hot words. changeStatus allows only legal Status transitions.
 * Commands 2, 3 and 6 run only if Building can be entered, and they return to Idle afterwards.
 * Callers queue commands on the handler while holding lock. Outcomes return on the
 * RecognizerListener through onVolume, onSegment, onRange, onStatus and onResults, and the inner
 * callback turns engine events into those listener calls.
 */
package com.iflytek.inputmethod.smartengine;

import com.iflytek.inputmethod.smartengine.AitalkTypes.LanguageType;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;

import java.util.List;

/**
 * This class performs speech recognition.
 */
public final class AitalkRecognizer
{

	/**
	 * Set in the constructor. RecognizerWrapper also calls it directly on its own threads, outside
	 * the handler.
	 */
	public  AitalkAccessor accessor;

	/** 当前引擎状态 */
	public static enum Status
	{
		/** 引擎未初始化 */
		Uninit,
		/** 引擎正在初始化 */
		Initiating,
		/** 引擎闲置-->可进行语音识别 */
		Idle,
		/** 正在进行语音识别 */
		Running,
		/** 正在构建语法或词典 */
		Building
	};

	/**
	 * startTalk and RecognizerWrapper read it without a lock. After construction, writes go
	 * through the synchronized changeStatus.
	 */
	public Status status = Status.Uninit;
	
	/** 识别语种Aitalk意义下 */
	LanguageType language = LanguageType.Chinese;
	

	/**
	 * Message payload whose fields mean different things per command. For 1, data is the
	 * LanguageType, words the resource name and sessionId the engine id. For 2, data is the
	 * grammar bytes and sessionId an offset echoed back. For 3, data, words, pronunciations,
	 * dependGrammars and sessionId feed startSession, and requestId is echoed back. For 4, data is
	 * the end-silence tag. For 6, data is the path and words the hot words.
	 */
	public final class TaskParams
	{
		public int command;
		public Object data;
		public Object words;
		Object pronunciations;
		Object dependGrammars;
		int sessionId;
		int requestId;
	}

	// Context
	Context context;
	// SDK回调
	RecognizerListener listener;

	// Handler
	public AitalkHandler handler = null;

	// Thread Lock
	public byte[] lock = new byte[0];

	/**
	 * @param context
	 *            上下文
	 * @param type
	 *            引擎类型
	 */
	public AitalkRecognizer(Context context, int type)
	{
		// set context
		this.context = context;
		// set status
		this.status = Status.Uninit;

		// 5 selects the 5.2 accessor; 6, 7 and 8 all select the 5.3 accessor; 4 and every other
		// value fall back to the plain Aitalk5 accessor.
		if (4 == type)
		{
			accessor = new Aitalk5Accessor();
		}
		else if(5 == type)
		{
			accessor = new Aitalk52Accessor();
		}
		else if(6 == type)
		{
			accessor = new Aitalk53Accessor();
		}
		else if(7 == type)
		{
			accessor = new Aitalk53Accessor();
		}
		else if(8 == type)
		{
			accessor = new Aitalk53Accessor();
		}
		else
		{
			accessor = new Aitalk5Accessor();
		}
		// create thread handler
		synchronized (lock)
		{
			DebugLog.logInfo("AitalkRecognizer", "createThreadHandler");
			// Created only here. Command 5 sets it to null, after which startTalk reports 800011
			// and the wrapper queues nothing.
			if (this.handler == null)
			{
				this.handler = new AitalkHandler();
			}
		}
	}


	/**
	 * Sets the listener to receive recognition events.
	 * @param listener
	 *            The listener that will receive events.
	 */
	public final void setListener(RecognizerListener listener)
	{
		synchronized (lock)
		{
			this.listener = listener;
		}
	}


	/**
	 * 打开识别。<br>
	 * 仅在空闲状态下开始识别，其他状态通过listener返回错误码。
	 * @return 是否已提交识别请求
	 */
	public final boolean startTalk(RecognizerListener listenerWrapper, String endSilence)
	{
		boolean ret = false;
		DebugLog.logInfo("AitalkRecognizer", "startTalk start: " + listenerWrapper);
		// Every status other than Idle is answered on the given listener and returns false: 800014
		// for Building or Initiating, 800011 for Running, and 800016 for Uninit.
		if ((Status.Building == this.status) || (Status.Initiating == this.status))
		{
			DebugLog.logWarn("AitalkRecognizer", "startTalk ERROR");

			try
			{
				listenerWrapper.onStatus(800014);
			}
			catch (RemoteException e)
			{
			}
		}
		else if (Status.Running == this.status)
		{
			DebugLog.logWarn("AitalkRecognizer", "startTalk ERROR_AITALK_BUSY");

			try
			{
				listenerWrapper.onStatus(800011);
			}
			catch (RemoteException e)
			{
			}
			// A second start request while Running also stops the current recognition.
			this.accessor.start();
		}
		else if (Status.Uninit == this.status)
		{
			DebugLog.logWarn("AitalkRecognizer", "startTalk ERROR_AITALK_RES");
			try
			{
				listenerWrapper.onStatus(800016);
			}
			catch (RemoteException e)
			{
			}
		}
		else
		{
			// Holding lock keeps command 5 from clearing handler between the null check and
			// sendMessage.
			synchronized (this.lock)
			{
				if ((null == this.handler))
				{
					try
					{
						listenerWrapper.onStatus(800011);
					}
					catch (RemoteException e)
					{
					}
					return ret;
				}
				else
				{
					// The status may have changed since the check above, so the switch can still
					// be refused. The listener is replaced only after the switch succeeds, so a
					// refused call keeps the current listener.
					if (this.changeStatus(Status.Running))
					{
						this.listener = listenerWrapper;
						TaskParams params = new TaskParams();
						params.command = 4;
						params.data = endSilence;
						Message msg = this.handler.obtainMessage(4, params);
						this.handler.sendMessage(msg);
					}
					else
					{
						// Reports to listenerWrapper; no request is queued.
						try
						{
							listenerWrapper.onStatus(800014);
						}
						catch (RemoteException e)
						{
						}
						return ret;
					}
				}
			}
			DebugLog.logInfo("AitalkRecognizer", "startTalk end: " + listenerWrapper);
			// true means the request was queued, not that recognition has begun. Status stays
			// Running until command 4 finishes in the handler.
			ret = true;
		}
		return ret;
	}
	/**
	 * @return if accessor isReady
	 */
	public final synchronized boolean isReady()
	{
		// True for Idle, Running and Building.
		if ((Status.Uninit == this.status) || (Status.Initiating == this.status))
			return false;
		else
			return true;
	}

	/**
	 * Initiating is allowed only from Idle or Uninit, Running only from Idle, Building only from
	 * Uninit or Idle, Idle from any status except Uninit, and Uninit from any status. A refused
	 * change leaves status unchanged and returns false. Example: Running to Building returns
	 * false, so a grammar build during recognition reports -1.
	 */
	final synchronized boolean changeStatus(Status newStatus)
	{
		boolean ret = true;
		DebugLog.logInfo("AitalkRecognizer", "changeStatus " + this.status + " ==>" + newStatus);
		if ((newStatus == Status.Initiating) && ((this.status != Status.Idle) && (this.status != Status.Uninit)))
		{
			DebugLog.logInfo("AitalkRecognizer", " changeStatus error " + this.status);
			ret = false;
		}
		else if ((newStatus == Status.Running) && (this.status != Status.Idle))
		{
			DebugLog.logInfo("AitalkRecognizer", " changeStatus error " + this.status);
			ret = false;
		}
		else if ((newStatus == Status.Building) && ((this.status != Status.Uninit) && (this.status != Status.Idle)))
		{
			DebugLog.logInfo("AitalkRecognizer", " changeStatus error " + this.status);
			ret = false;
		}
		else if ((newStatus == Status.Idle) && (this.status == Status.Uninit))
		{
			DebugLog.logInfo("AitalkRecognizer", " changeStatus error " + this.status);
			ret = false;
		}

		if (ret)
		{
			this.status = newStatus;
		}
		return ret;
	}

	/**
	 * 引擎回调
	 */
	EngineCallback2 callback = new EngineCallback2() {

		/**
		 * Reset.
		 */
		@Override
		public final void reset()
		{
			if (null != listener)
			{
				try
				{
					listener.onResume();
				}
				catch (RemoteException e)
				{
				}
			}
		}

		/**
		 * 获取监听器提供的文本
		 */
		@Override
		public final String getName()
		{
			// Returns null when there is no listener or the remote call fails.
			String ret = null;
			if (null != listener)
				try
				{
					ret = listener.getText();
				}
				catch (RemoteException e1)
				{
					ret = null;
				}
			return ret;
		}

		/**
		 * 错误回调，停止识别并通知监听器。
		 */
		@Override
		public final void setLevel(int result)
		{
			// Ends audio input, stops the engine through accessor.start() and then calls
			// accessor.stop(), before reporting the code. On the 5.3 accessor, start() also
			// releases the blocked setCallback, and stop() shuts down the ASR service.
			accessor.getResult();
			accessor.start();
			accessor.stop();
			if (null != listener)
			{
				try
				{
					listener.onStatus(result);
				}
				catch (RemoteException e)
				{
				}
			}
			else
			{
				DebugLog.logInfo("AitalkRecognizer", "onError mExtendListener = null");
			}
		}

		/**
		 从引擎返回识别结果
		 */
		@Override
		public final void onResults(List<RecognizerResult> result, final int type)
		{
			DebugLog.logInfo("AitalkRecognizer", "onResults List<AitalkResult>");
			if (null != listener)
			{
				try
				{
					listener.onResults(result,type);
				}
				catch (RemoteException e)
				{
				}
			}
			else
			{
				DebugLog.logInfo("AitalkRecognizer", "onResults mExtendListener = null");
			}
			// A type 2 result stops the engine the same way. On the 5.3 accessor, this ends the
			// wait in setCallback so command 4 can return status to Idle.
			if (type == 2)
			{
				accessor.start();
			}
		}


	};


	// Inner Class
	public final class AitalkHandler extends ThreadHandler
	{
		/**
		 * Payload of the last command handled; command 5 clears it.
		 */
		TaskParams params = null;

		/**
		 * Instantiates a new handler.
		 */
		AitalkHandler()
		{
			super("aitalk", 0);
		}

		@Override
		public final void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					params = (TaskParams) msg.obj;
					TaskParams params2 = params;
					DebugLog.logWarn("AitalkRecognizer", "onInitAitalk begin ");

					// The result of this change is not checked, so initialize runs whatever the
					// prior status was. Afterwards status becomes Uninit on a nonzero code or Idle
					// on 0, language changes only on success, and the code is reported through
					// onVolume.
					changeStatus(Status.Initiating);
					LanguageType type2 = (LanguageType) params2.data;
					String resDir = (String) params2.words;
					int id = params2.sessionId;
					int errCode = 0;
					errCode = accessor.initialize(context, type2, resDir, id);
					if(0 != errCode)
					{
						changeStatus(Status.Uninit);
					
					}
					else
					{
						changeStatus(Status.Idle);
						language = type2;
					}

					if (null != AitalkRecognizer.this.listener)
					{
						try
						{
							AitalkRecognizer.this.listener.onVolume(errCode);
						}
						catch (RemoteException e)
						{
						}
					}
					DebugLog.logWarn("AitalkRecognizer", "onInitAitalk end ");
					break;
				case 2:
					params = (TaskParams) msg.obj;
					TaskParams params4 = params;
					DebugLog.logWarn("AitalkRecognizer", "onBuildGrammar begin ");

					byte[] grammar = (byte[]) params4.data;
					int offset = params4.sessionId;
					int errCode4 = -1;
					// If Building is refused, writeAudio is skipped and -1 is reported with the
					// caller's offset.
					if (changeStatus(Status.Building))
					{
						errCode4 = accessor.writeAudio(grammar);
						changeStatus(Status.Idle);
					}
					else
					{
						errCode4 = -1;
					}
					if (null != AitalkRecognizer.this.listener)
					{
						try
						{
							AitalkRecognizer.this.listener.onSegment(offset, errCode4);
						}
						catch (RemoteException e1)
						{
						}
					}
					DebugLog.logWarn("AitalkRecognizer", "onBuildGrammar end ");
					break;
				case 3:
					params = (TaskParams) msg.obj;
					TaskParams params3 = params;
					DebugLog.logWarn("AitalkRecognizer", "onAddLexicon begin ");

					String word = (String) params3.data;
					String[] text = (String[]) params3.words;
					String[] dependGrammarText = (String[]) params3.dependGrammars;
					String[] data = (String[]) params3.pronunciations;
					int index = params3.sessionId;
					int errCode3 = -1;
					// Same guard as command 2. The code returns through onRange, tagged with
					// requestId.
					if (changeStatus(Status.Building))
					{
						errCode3 = accessor.startSession(word, text, data, index, dependGrammarText);
						changeStatus(Status.Idle);
					}
					
					if (null != AitalkRecognizer.this.listener)
					{
						try
						{
							AitalkRecognizer.this.listener.onRange( params3.requestId, errCode3);
						}
						catch (RemoteException e1)
						{
						}
					}

					DebugLog.logWarn("AitalkRecognizer", "onAddLexicon end ");
					break;
				case 5:
					// Runs after every command queued before it. The listener then gets onPause,
					// the remaining queued messages are dropped and handler is cleared under lock,
					// so no later command can be queued.
					accessor.release();
					synchronized (lock)
					{
						if (null != AitalkRecognizer.this.listener)
						{
							try
							{
								AitalkRecognizer.this.listener.onPause();
							}
							catch (RemoteException e)
							{
							}
						}
						if (null != handler)
						{
							handler.removeCallbacksAndMessages(null);
							handler.params = null;
							handler = null;
						}
					}
					break;
				case 4:
					params = (TaskParams) msg.obj;
					String str = (String) params.data;
					// On the 5.3 accessor this call can block until a result or stop. Status stays
					// Running meanwhile, and RecognizerWrapper accepts audio only during that
					// time. Idle is restored once the call returns.
					accessor.setCallback(str, callback);
					changeStatus(Status.Idle);
					break;
				case 6:
					params = (TaskParams) msg.obj;
					TaskParams params6 = params;
					DebugLog.logWarn("AitalkRecognizer", "onAddLexicon begin ");

					String word6 = (String) params6.data;
					String[] text6 = (String[]) params6.words;
					int errCode6 = -1;
					if (changeStatus(Status.Building))
					{
						// On the Aitalk5 and 5.2 accessors, prepare returns -1 without engine
						// work. The code is reported with CLASSID_OFFLINE instead of a request id.
						errCode6 = accessor.prepare(word6, text6);
						changeStatus(Status.Idle);
					}

					if (null != AitalkRecognizer.this.listener)
					{
						try
						{
							AitalkRecognizer.this.listener.onRange(CLASSID_OFFLINE, errCode6);
						}
						catch (RemoteException e1)
						{
						}
					}

					DebugLog.logWarn("AitalkRecognizer", "onAddLexicon end ");
					break;
				default:
					DebugLog.logError("AitalkRecognizer", "processMessage error " + msg.what);
					break;
			}

		}

	}

	/**
	 * Fixed id passed to onRange for command 6 results.
	 */
	private static final int CLASSID_OFFLINE = 2;
}
