// Stand-in for GraphView's DataPoint (not served by a registry here, see README). Only the
// offline map's GraphListener names the type, and nothing calls a member of it.
package com.jjoe64.graphview.series;

/**
 * Holds no fields or methods in this stub, unlike GraphView's DataPoint, which stores an x and a y
 * value.
 */
public class DataPoint {
}
