// Stand-in for Umeng's one-tap sign-in SDK (com.umeng.umverify), which no reachable registry serves.
// A plain stand-in only: the code uses just this type (an unused field in LoginFailed), and login is not
// offered by this app, so it does nothing.
package com.umeng.umverify;

public class UMVerifyHelper {
}
