/*
 * One environment reading, a temperature and humidity pair, built by SleepStage from EnvData
 * entries.
 */
package com.mitetro.mplus.event.message;

public class EnvPoint {
    public float temperature;
    public float humidity;

    public EnvPoint(float temperature, float humidity) {
        this.temperature = temperature;
        this.humidity = humidity;
    }
}
