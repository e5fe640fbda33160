/*
 * Mirrors the engine's session state for the listener side. onMessage takes Messages from the
 * engine handler, merges the SessionState snapshot carried in msg.obj into its own state, and
 * forwards each event to the SessionListener. The CandidateList getters read that local copy. When
 * a position lies past what has been copied, getCandidate and isLocked ask the SessionProvider
 * with a Message and merge the snapshot it returns. Each merge also writes a packed count into
 * static EngineParams2 fields, and messenger must be set before either fetch path runs.
 */
package com.iflytek.inputmethod.smartengine;

import android.os.Message;

import java.util.ArrayList;

final class CandidateManager implements MessageListener, CandidateList{
	private static final String TAG = CandidateManager.class.getSimpleName();
	
	private EngineProcessor options;

	private SmartNodePool settings;

	/**
	 * Local copy that every getter reads; its content is replaced by copyWithPool or copyFlags,
	 * and the field itself is never reassigned here.
	 */
	SessionState state = new SessionState();

	SessionListener listener;

	/**
	 * Set by SmartDecodeImpl to its LocalEngineHandler, which answers the synchronous fetches made
	 * in getCandidate and isLocked.
	 */
	SessionProvider messenger;

	CandidateManager(SmartNodePool pool, EngineProcessor options) {
		this.settings = pool;
		this.options = options;
	}

	@Override
	public final void onMessage(Message msg) {
		// 仅仅更新输入列表当中的信息
		if (this.listener == null) {
			// With no listener, snapshots (what 1 and 11) are still merged so the getters stay
			// current; every other event is dropped.
			if (msg.what == 1) {
				((SessionState)msg.obj).copyWithPool(state, settings, options);
			} else if (msg.what == 11) {
				((SessionState)msg.obj).copyFlags(state);
			}

			return;
		}

		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "onMessage--threadId:"
					+ Thread.currentThread().getId() + " msg.what:"
					+ msg.what);
		}
		LocalEngineHandler.EngineParams p;
		int arg1, arg2, value;
		switch (msg.what) {
		case 1:
			arg1 = msg.arg1;
			SessionState newState = (SessionState) msg.obj;

			newState.copyWithPool(state, settings, options);
			EngineParams2.paramA = 1;
			EngineParams2.paramB = 1;
			// Packs candidateCount into the low 16 bits and the loaded list size above them; for
			// example a count of 40 with 8 loaded gives 40 + (8 << 16) = 524328.
			EngineParams2.paramC = newState.candidateCount | (newState.candidates.size() << 16);
			listener.onSessionProgress(arg1);
			break;
		case 2:
			arg1 = msg.arg1;
			arg2 = msg.arg2;
			listener.onSessionUpdate(arg1, arg2);
			break;
		case 3:
			arg1 = msg.arg1;
			String word = (String) msg.obj;
			arg2 = msg.arg2;
			listener.onSessionResult(arg1, word, arg2);
			break;
		case 4:
			arg1 = msg.arg1;
			arg2 = msg.arg2;
			value = (Integer) msg.obj;
			listener.onSessionDelete(arg1, arg2, value);
			break;
		case 5:
			arg1 = msg.arg1;
			LocalEngineHandler.EngineParams p1 = (LocalEngineHandler.EngineParams) msg.obj;
			listener.onSessionDetail(arg1, p1.type, p1.path, p1.name, p1.enabled);
			// recycling...
			p = p1;
			// The params object is cleared only after the listener call has read its fields, then
			// pushed onto the shared free list under poolLock; once the list holds 10 entries it
			// is not added and is left for the garbage collector.
			p.type = 0;
			p.path = null;
			p.enabled = false;
			p.name = null;
			p.level = 0;
			synchronized (LocalEngineHandler.EngineParams.poolLock) {
				if (LocalEngineHandler.EngineParams.poolSize < 10) {
					p.nextPooled = LocalEngineHandler.EngineParams.pool;
					LocalEngineHandler.EngineParams.pool = p;
					++LocalEngineHandler.EngineParams.poolSize;
				}
			}
			break;
		case 7:
			arg1 = msg.arg1;
			listener.onSessionCancel(arg1);
			break;
		case 8:
			listener.onSessionStart();
			break;
		case 9:
			arg1 = msg.arg1;
			listener.onSessionResume(arg1);
			break;
		case 10:
			arg1 = msg.arg1;
			listener.onSessionPause(arg1);
			break;
		case 11:
			arg1 = msg.arg1;
			SessionState flagState = (SessionState) msg.obj;

			// What 11 merges only the flags through copyFlags, while what 1 merges the whole
			// snapshot with the pools.
			flagState.copyFlags(state);
			EngineParams2.paramA = 1;
			EngineParams2.paramB = 4;
			EngineParams2.paramC = flagState.candidateCount | (flagState.candidates.size() << 16);
			listener.onSessionProgress(arg1);
			break;
		default:
			break;
		}
	}

	@Override
	public final Candidate getCandidate(int pos) {
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "getCandidateWord--threadId:"
					+ Thread.currentThread().getId() + " pos:" + pos
					+ " wordCount:" + state.candidateCount);
		}
		Candidate word = null;
		// pos may equal candidateCount, one past the last index; if the list is still too short
		// after a fetch, the second size check leaves the result null.
		if (pos >= 0 && pos <= state.candidateCount) {
			if (pos < state.candidates.size()) {
				word = state.candidates.get(pos);
			} else {
				// fetch more candidates from the engine thread
				Message msg = Message.obtain();
				// Asks the engine thread (what 15) for candidates up to pos, tagged with
				// selectStart; a null reply leaves word null.
				msg.what = 15;
				msg.arg1 = pos;
				msg.obj = state.selectStart;
				SessionState newState = messenger.getSession(msg);
				if (newState != null) {
					newState.copyWithPool(state, settings, options);
					EngineParams2.paramA = 3;
					EngineParams2.paramB = 3;
					EngineParams2.paramE = newState.candidateCount | (newState.candidates.size() << 16);
					if (pos < state.candidates.size()) {
						word = state.candidates.get(pos);
					}
				}
			}
		}
		return word;
	}

	@Override
	public final boolean isLocked(int pos) {
		// Once the engine has marked the list complete, a position at or past its end is answered
		// false without sending a query.
		if (state.isComplete && pos >= state.candidateCount) {
			return false;
		}

		// Otherwise the engine is asked (what 16), and the answer is whether the refreshed
		// candidateCount exceeds pos; a null reply gives false.
		Message msg = Message.obtain();
		msg.what = 16;
		msg.arg1 = pos;
		msg.obj = state.selectStart;
		SessionState newState = messenger.getSession(msg);

		if (newState != null) {
			newState.copyWithPool(state, settings, options);
			EngineParams2.paramA = 2;
			EngineParams2.paramB = 2;
			EngineParams2.paramD = newState.candidateCount | (newState.candidates.size() << 16);
		} else {
			return false;
		}

		if (state.candidateCount > pos) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int getCount() {
		// Counts only the loaded candidates, which can be fewer than candidateCount.
		return state.candidates.size();
	}

	@Override
	public final String getWordAt(int pos) {
		ArrayList<String> comb = state.words;
		String str = null;
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug(TAG, "getCandidateWord--threadId:"
					+ Thread.currentThread().getId() + " pos:" + pos
					+ " combCount:" + state.words.size());
		}

		// An out-of-range pos returns null rather than throwing.
		if (pos >= 0 && pos < comb.size()) {
			str = comb.get(pos);
		}
		return str;
	}

	@Override
	public final int getCursor() {
		return state.composeLength;
	}

	@Override
	public final int getSelectedIndex() {
		return state.mode;
	}

	@Override
	public final String getComposingText() {
		return state.tail == null ? null : state.tail.text;
	}
	
	@Override
	public final boolean isTextEmpty() {
		// A null text and an empty text both count as empty.
		return state == null || state.text == null || state.text.length() == 0;
	}
}
