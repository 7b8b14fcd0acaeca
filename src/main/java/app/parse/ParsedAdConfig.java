/*
 * Holds a parse result: a long timestamp, an m_2 data value, a g_2 options value, two doubles
 * named rate and multiplier, and an int count, all final and set once by the constructor.
 */
package app.parse;

import F0.m_2;

import K0.g_2;

public final class ParsedAdConfig {
    public final long timestamp;
    public final m_2 data;
    public final g_2 options;
    public final double rate;
    public final double multiplier;
    public final int count;

    public ParsedAdConfig(long timestamp, m_2 data, g_2 options, double rate, double multiplier, int count) {
        this.timestamp = timestamp;
        this.data = data;
        this.options = options;
        this.rate = rate;
        this.multiplier = multiplier;
        this.count = count;
    }
}
