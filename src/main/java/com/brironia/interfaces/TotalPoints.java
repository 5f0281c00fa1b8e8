/*
 * Callback that receives a total points value as a double.
 */
package com.brironia.interfaces;

public interface TotalPoints {
    void totalPoints(double points);
}
