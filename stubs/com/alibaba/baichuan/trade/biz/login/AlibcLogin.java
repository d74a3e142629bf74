// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// the Taobao sign-in. The sign-in service is not reachable, so showLogin fails unless a test has
// set a signed-in session with setSession.
package com.alibaba.baichuan.trade.biz.login;

public final class AlibcLogin {
    public static final int LOGIN_UNAVAILABLE = 10003;
    public static final int NOT_LOGGED_IN = 10004;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    /** Nick of the signed-in user, or null. */
    private static volatile String sessionNick;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** Only tests call this: a signed-in session as the sign-in service would leave it (null: none). */
    public static void setSession(String nick) {
        sessionNick = nick;
    }

    public boolean isLogin() {
        return sessionNick != null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        String nick = sessionNick;
        if (nick != null) {
            callback.onSuccess(nick);
        } else {
            callback.onFailure(LOGIN_UNAVAILABLE, "sign-in service unavailable");
        }
    }

    public void logout(AlibcLoginCallback callback) {
        String nick = sessionNick;
        sessionNick = null;
        if (nick != null) {
            callback.onSuccess(nick);
        } else {
            callback.onFailure(NOT_LOGGED_IN, "not logged in");
        }
    }
}
