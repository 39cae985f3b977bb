/*
 * Holds the seven part scores of one night and the sleep id they belong to. The constructor sets
 * them once and getters read them back; there are no setters, so a message cannot change after it
 * is created.
 */
package com.mitetro.mplus.bt.event;

/**
 * A night's part scores (code 223), keyed by the sleep id.
 */
public class ScoreMessage extends BtMessage {
    private int totalSleepScore;
    private int deepSleepScore;
    private int remSleepScore;
    private int wakeSleepScore;
    private int fallSleepScore;
    private int lightSleepScore;
    private int ahiScore;
    /**
     * Ties these scores to one night, so a receiver matches them to the right session by this
     * value.
     */
    private String sleepId;

    /**
     * All seven scores are plain ints passed by position in the order total, deep, rem, wake,
     * fall, light, ahi, so a swapped argument still compiles.
     */
    public ScoreMessage(int totalSleepScore, int deepSleepScore, int remSleepScore, int wakeSleepScore,
                        int fallSleepScore, int lightSleepScore, int ahiScore, String sleepId, String userId) {
        this.totalSleepScore = totalSleepScore;
        this.deepSleepScore = deepSleepScore;
        this.remSleepScore = remSleepScore;
        this.wakeSleepScore = wakeSleepScore;
        this.fallSleepScore = fallSleepScore;
        this.lightSleepScore = lightSleepScore;
        this.ahiScore = ahiScore;
        this.sleepId = sleepId;
    }

    public int getTotalSleepScore() {
        return this.totalSleepScore;
    }

    public int getDeepSleepScore() {
        return this.deepSleepScore;
    }

    public int getRemSleepScore() {
        return this.remSleepScore;
    }

    public int getWakeSleepScore() {
        return this.wakeSleepScore;
    }

    public int getFallSleepScore() {
        return this.fallSleepScore;
    }

    public int getLightSleepScore() {
        return this.lightSleepScore;
    }

    public int getAhiScore() {
        return this.ahiScore;
    }

    public String getSleepId() {
        return this.sleepId;
    }
}
