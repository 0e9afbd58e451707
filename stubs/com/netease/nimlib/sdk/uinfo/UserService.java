// Stand-in for the NIM SDK's user service (Java: the result reads as a platform type, as its caller uses it).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /** The user's info, or null when the IM holds none for the account. */
    NimUserInfo getUserInfo(String account);
}
