package com.evdanix.ai_class.entity;

/** The user's own sign-in streak. */
public class DakaInfoEntity {
    private int continuousDays;

    public int getContinuousDays() { return continuousDays; }
}
