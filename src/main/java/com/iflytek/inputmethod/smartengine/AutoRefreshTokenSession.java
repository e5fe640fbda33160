/*
 * Wraps a base WebSocket so the caller always has a valid token when it connects, and so one 401
 * reply leads to a token refresh and a resend of the queued packets. addListener either fetches a
 * token or connects at once. The state field and the lock decide whether send buffers a packet,
 * sends it on the main session, sends it there and also keeps a copy, or sends it on a retry
 * session. GetTokenCallback, RefreshTokenCallback and RetryCallback drive the later state changes
 * through the package-private fields.
 */
package com.iflytek.inputmethod.smartengine;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AutoRefreshTokenSession implements WebSocket {
	private String appId;

	Context context;
	Client config;
	WebSocket session;

	/**
	 * 状态定义
	 *
	 * 0 初始状态
	 * 1 正在获取token
	 * 2 可能为IFlyOS的连接
	 * 3 正式切换为IFlyOS的连接
	 * 4 正在刷新token
	 * 5 重新获取token后的连接
	 */
	volatile int state;
	/**
	 * Guards state changes and pendingRequests, and is shared with RefreshTokenCallback, so a
	 * flush and a concurrent send cannot interleave.
	 */
	final byte[] lock = new byte[0];
	/**
	 * Holds packets sent in states 0, 1 and 4, and copies of those sent in state 2, so they can be
	 * replayed on retrySession after a refresh.
	 */
	List<Packet> pendingRequests;
	/**
	 * Only the first message from the main session can start a refresh; a second 401 is passed to
	 * the listener like any other result.
	 */
	volatile boolean firstAttempt = true;
	/**
	 * Null until RefreshTokenCallback duplicates the main session on entering state 5.
	 */
	WebSocket retrySession;
	/**
	 * Both token callbacks notify it of each new token when it is non-null.
	 */
	TokenListener tokenListener;
	/**
	 * Once cancelled or failed is set, send drops packets and requestRefreshToken does nothing.
	 */
	volatile boolean cancelled;
	volatile boolean failed;

	public AutoRefreshTokenSession(Context context, Client config, WebSocket session, String appId) {
		this.context = context;
		this.config = config;
		this.session = session;
		this.appId = appId;
		pendingRequests = new ArrayList<Packet>();
	}

	@Override
	public final void addListener(final WebSocketListener listener) {
		// Acts only in state 0, so a second call after the flow has started is ignored.
		if (state == 0) {
			// The session must already hold a registry whose session is an Authorization, or this
			// throws before any state change.
			ChannelRegistry channelRegistry = session.getState();
			if (channelRegistry == null) {
				throw new RuntimeException("you must call init() before");
			}
			SessionInfo sessionInfo = channelRegistry.session;
			if (sessionInfo == null) {
				throw new RuntimeException("base in config is null");
			} else if (!(sessionInfo instanceof Authorization)) {
				throw new RuntimeException(sessionInfo + " is not instanceof IFlyOSBase");
			}

			Authorization authorization = (Authorization) sessionInfo;
			String token = authorization.token2;
			String channel = authorization.channel;

			// With no stored token, one is fetched over HTTP first; the reply reaches
			// GetTokenCallback, which then calls requestIFlyOS.
			if (TextUtils.isEmpty(token)) {
				final String appId = this.appId;

				if (DebugLog.isEnabled()) {
					DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestGetToken, %s -> %s", stateName(state), stateName(1)));
				}
				state = 1;
				WebSocketListener messageListener = new GetTokenCallback(this, channel, appId, listener);
				// A fresh sid tags this token request.
				KeyValue extra = new KeyValue("iflyos_get_token", SidGenerator.generate());
				WebSocket tokenSession = new TokenRequestTask(config.httpClient, config.httpEndpoint, config.httpCodec, null, extra, false);
				tokenSession.addListener(messageListener);
				DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
				TokenRequest tokenRequest = new TokenRequest();
				tokenRequest.source = "100IME";
				tokenRequest.platform = "android";
				tokenRequest.version = deviceInfo.versionName;
				tokenRequest.sid = SidGenerator.generate();
				tokenRequest.timestamp = System.currentTimeMillis();
				tokenRequest.appId = appId;
				tokenRequest.channel = channel;
				tokenSession.send(tokenRequest);
			} else {
				// A token is already present, so the session moves straight to state 2.
				requestIFlyOS(channel, appId, token, listener);
			}
		}
	}

	@Override
	public final void setState(ChannelRegistry state) {
		session.setState(state);
	}

	@Override
	public final void send(final Packet packet) {
		if (failed) {
			// donothing
		} else if (cancelled) {
			// donothing
		} else {
			synchronized (lock) {
				// States 0, 1 and 4 have no usable connection yet, so packets are only queued;
				// state 3 is confirmed, so they go straight out; state 5 routes them to the retry
				// session.
				switch (state) {
				case 0:
				case 1:
				case 4:
					pendingRequests.add(packet);
					break;
				// Kept as well as sent, because if the first reply is a 401 these packets must be
				// replayed on the retry session.
				case 2:
					pendingRequests.add(packet);
					session.send(packet);
					break;
				case 3:
					session.send(packet);
					break;
				case 5:
					retrySession.send(packet);
					break;
				}
			}
		}
	}

	@Override
	public final void close() {
		if (DebugLog.isEnabled()) {
			DebugLog.logDebug("AutoRefreshTokenSession", "cancel");
		}
		// Closes the main session before taking the lock, then marks the session cancelled so
		// later sends and refreshes are dropped.
		session.close();
		synchronized (lock) {
			cancelled = true;
			pendingRequests.clear();
			if (retrySession != null) {
				retrySession.close();
			}
		}
	}

	@Override
	public final ChannelRegistry getState() {
		return session.getState();
	}

	@Override
	public final CallInfo getStats() {
		return session.getStats();
	}

	@Override
	public final WebSocket duplicate() {
		return null;
	}

	/**
	 * Stores the token into the shared Authorization before listening, then flushes the packets
	 * queued so far, and keeps them until the first reply decides whether a replay is needed.
	 */
	final void requestIFlyOS(final String channel, final String appId, String token, final WebSocketListener listener) {
		synchronized (lock) {
			if (DebugLog.isEnabled()) {
				DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestIFlyOS, %s -> %s, token: %s", stateName(state), stateName(2), token));
			}
			state = 2;
			((Authorization) session.getState().session).token2 = token;
			this.session.addListener(new WebSocketListener() {
				@Override
				public void onMessage(WebSocket session, final BaseResult baseResult) {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOS onMessage : " + baseResult);
					}
					boolean firstAttempt = AutoRefreshTokenSession.this.firstAttempt;
					AutoRefreshTokenSession.this.firstAttempt = false;
					// 如果是第一次返回Error
					synchronized (lock) {
						// For example, a first reply with type system.error and code 401 starts a
						// refresh, closes the main session and is not forwarded; any other first
						// reply moves to state 3, drops the copies and is forwarded.
						if (firstAttempt && ("system.error".equals(baseResult.type) && "401".equals(baseResult.code))) {
							requestRefreshToken(channel, appId, listener);
							// The close that follows finds state 4 rather than 2 or 3, so the
							// caller does not see it.
							AutoRefreshTokenSession.this.session.close();
							return;
						} else{
							AutoRefreshTokenSession.this.state = 3;
						    AutoRefreshTokenSession.this.pendingRequests.clear();
						}
					}
					listener.onMessage(AutoRefreshTokenSession.this, baseResult);
				}

				@Override
				public void onOpen(WebSocket session) {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOS onSuccess");
					}
					// An open event is forwarded only after the connection has been confirmed.
					if (state == 3) {
						listener.onOpen(AutoRefreshTokenSession.this);
					}
				}

				@Override
				public void onClosed(WebSocket session) {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOS onCancel");
					}
					synchronized (lock) {
						// A close or failure while the state is still 2 is promoted to state 3 so
						// that the listener receives it.
						if (state == 2) {
							if (DebugLog.isEnabled()) {
								DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestIFlyOS onCancel, %s -> %s", stateName(state), stateName(3)));
							}
							state = 3;
						} else {
							//doNothing
						}
					}
					if (state == 3) {
						listener.onClosed(AutoRefreshTokenSession.this);
					}
				}

				@Override
				public void onFailure(WebSocket session, WebSocketException webSocketException) {
					if (DebugLog.isEnabled()) {
						DebugLog.logDebug("AutoRefreshTokenSession", "requestIFlyOS onError : " + webSocketException);
					}
					// Set before taking the lock so that sends stop at once.
					failed = true;
					synchronized (lock) {
						if (state == 2) {
							if (DebugLog.isEnabled()) {
								DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestIFlyOS onError, %s -> %s", stateName(state), stateName(3)));
							}
							state = 3;
						} else {
							//doNothing
						}
					}
					if (state == 3) {
						// Marks the exception as coming from the main connection.
						webSocketException.detail.extra = "iflyos";
						listener.onFailure(AutoRefreshTokenSession.this, webSocketException);
					}
				}
			});
			// send all request
			for (Packet p : pendingRequests) {
				session.send(p);
			}
		}
	}


	/**
	 * Moves to state 4, so new packets are only queued until RefreshTokenCallback has a new token.
	 */
	void requestRefreshToken(final String channel, final String appId, final WebSocketListener listener) {
		synchronized (lock) {
			if (failed || cancelled) {
				// donothing
			} else {
				if (DebugLog.isEnabled()) {
					DebugLog.logDebug("AutoRefreshTokenSession", String.format("requestRefreshToken, %s -> %s", stateName(state), stateName(4)));
				}
				state = 4;
				WebSocketListener messageListener = new RefreshTokenCallback(this,listener);
				KeyValue extra = new KeyValue("iflyos_refresh_token", SidGenerator.generate());
				// Same request as in addListener, apart from the extra tag and the last
				// constructor flag.
				WebSocket tokenSession = new TokenRequestTask(config.httpClient, config.httpEndpoint, config.httpCodec, null, extra, true);
				tokenSession.addListener(messageListener);
				DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
				TokenRequest tokenRequest = new TokenRequest();
				tokenRequest.source = "100IME";
				tokenRequest.platform = "android";
				tokenRequest.version = deviceInfo.versionName;
				tokenRequest.sid = SidGenerator.generate();
				tokenRequest.timestamp = System.currentTimeMillis();
				tokenRequest.appId = appId;
				tokenRequest.channel = channel;
				tokenSession.send(tokenRequest);
			}
		}
	}

	/**
	 * Used only in debug log lines; an unknown value gives an empty string.
	 */
	static String stateName(int state) {
		switch (state) {
		case 0:
			return "init";
		case 1:
			return "get_token";
		case 2:
			return "maybe_iflyos";
		case 3:
			return "iflyos";
		case 4:
			return "refresh_token";
		case 5:
			return "retry_iflyos";
		}
		return "";
	}

}
