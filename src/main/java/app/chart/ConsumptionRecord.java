package app.chart;

/**
 * One value shown on a usage or billing chart (a bar or point); records sort by value.
 */
public interface ConsumptionRecord extends Comparable<ConsumptionRecord> {
    /** The plotted value. */
    float getValue();
}
