/*
 * Turns one or two GraphHopper instructions into a display-ready route step. When the second
 * instruction is present, it supplies the sign, icon, written text and spoken text; the first
 * always supplies distance and street name. The caller passes in the accumulated time.
 * getAnnouncement builds a spoken prompt from the distance rounded down to tens of metres or feet.
 */
package map.livestreetview.offlinemap.navigation;

import com.graphhopper.util.Instruction;

import map.livestreetview.R;
import map.livestreetview.offlinemap.routing.InstructionFormatter;
import map.livestreetview.offlinemap.util.DistanceFormatter;
import map.livestreetview.offlinemap.util.UnitPreferences;

public class RouteStep {

    int sign;
    int icon;
    double distance;
    long time;
    String name;
    String instructionText;
    String spokenText;
    String timeText;

    /**
     * instructionSecond may be null, but instructionFirst must not be, since its distance and name
     * are always read.
     */
    public RouteStep(Instruction instructionFirst, Instruction instructionSecond, long timeSum) {
        if (instructionSecond != null) {
            this.sign = instructionSecond.getSign();
            this.icon = InstructionFormatter.getInstance().getIcon(instructionSecond);
            this.instructionText = InstructionFormatter.getInstance().formatText(instructionSecond, true);
            this.spokenText = InstructionFormatter.getInstance().formatText(instructionSecond, false);
        } else {
            this.sign = instructionFirst.getSign();
            this.icon = InstructionFormatter.getInstance().getIcon(instructionFirst);
            this.instructionText = InstructionFormatter.getInstance().formatText(instructionFirst, true);
            this.spokenText = InstructionFormatter.getInstance().formatText(instructionFirst, false);
        }
        // Android never uses zero as a drawable id, so zero falls back to the continue-on-street
        // icon.
        if (icon == 0)
            icon = R.drawable.ic_2x_continue_on_street;
        distance = instructionFirst.getDistance();
        time = timeSum;
        timeText = InstructionFormatter.getInstance().formatTime(timeSum);
        name = instructionFirst.getName();
        // A null name is stored as empty, so getName never returns null.
        if (name == null)
            name = "";
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTimeText() {
        return timeText;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public String getDistanceText() {
        // Above 10000, for example 12500, the formatter gets zero decimals and the unit name is
        // requested with true; otherwise defaults apply with false.
        if (distance > 10000) {
            return DistanceFormatter.formatDistance(distance, 0) + " " + DistanceFormatter.getUnitName(true);
        } else {
            return DistanceFormatter.formatDistance(distance) + " " + DistanceFormatter.getUnitName(false);
        }
    }

    public String getAnnouncement(){
        String units = " meters. ";
        // Truncated to int first, then (distance/10)*10 drops the last digit: 347.9 becomes 347,
        // then 340.
        int distance = (int) this.distance;
        if (UnitPreferences.getInstance().isImperial()) {
            distance = (int) (this.distance / DistanceFormatter.METRES_PER_FOOT);
            units = " feet. ";
        }

        return "In " + (distance/10)*10 + units + spokenText;
    }

}
