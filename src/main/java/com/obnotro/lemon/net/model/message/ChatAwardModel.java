package com.obnotro.lemon.net.model.message;

/** The award a sent message earned; takeAward above 0 marks it. */
public class ChatAwardModel {
    private int takeAward;

    public int getTakeAward() { return takeAward; }
}
