/*
 * Holds ten phrase lists, one for each call or invitation situation: recommending or failing to
 * recommend a host, busy, offline, rejected or timed out, waiting before and after fifteen
 * seconds, and a failed or pending join.
 */
package com.obnotro.lemon.model;

import java.util.List;

/** The copy-writing phrases of one language, one list per situation. */
public class InstanceStyleModel {
    private List<String> callRecommend;
    private List<String> callUnRecommend;
    private List<String> inviteBusy;
    private List<String> inviteOffline;
    private List<String> inviteReject;
    private List<String> inviteTimeout;
    private List<String> inviteWait15s;
    private List<String> inviteWait15sAfter;
    private List<String> joinFail;
    private List<String> joinWaiting;

    /**
     * Each getter returns the stored list itself, or null if that list was never set.
     */
    public List<String> getCallRecommend() { return callRecommend; }
    public List<String> getCallUnRecommend() { return callUnRecommend; }
    public List<String> getInviteBusy() { return inviteBusy; }
    public List<String> getInviteOffline() { return inviteOffline; }
    public List<String> getInviteReject() { return inviteReject; }
    public List<String> getInviteTimeout() { return inviteTimeout; }
    public List<String> getInviteWait15s() { return inviteWait15s; }
    public List<String> getInviteWait15sAfter() { return inviteWait15sAfter; }
    public List<String> getJoinFail() { return joinFail; }
    public List<String> getJoinWaiting() { return joinWaiting; }
}
