/*
 * Callback contract for graph updates: reset, value change, new series arrays, and minimum or
 * maximum changes.
 */
package map.livestreetview.offlinemap.listener;

import com.jjoe64.graphview.series.DataPoint;

public interface GraphListener {
    void onReset();

    void onValueChanged(Double diff);

    void onSeriesUpdated(DataPoint[][] series);

    void onMinChanged(Double min);

    void onMaxChanged(Double max);
}
