/*
 * Turns a GraphHopper Instruction's sign into an icon resource and an English phrase, optionally
 * with the street name, and turns milliseconds into a rounded duration. It holds no state, so
 * every result depends only on the arguments.
 */
package map.livestreetview.offlinemap.routing;

import com.graphhopper.util.Instruction;

import map.livestreetview.R;

/**
 * Icon, phrase and time text for GraphHopper instructions.
 */
public class InstructionFormatter {
    /**
     * Returns a new object on each call; having no fields, all instances behave the same.
     */
    public static InstructionFormatter getInstance() {
        return new InstructionFormatter();
    }

    /**
     * Left and right turns (sharp, slight, keep, U-turn) and arrival have an icon; other signs 0.
     */
    public int getIcon(Instruction instruction) {
        switch (instruction.getSign()) {
            case Instruction.U_TURN_LEFT:
            case Instruction.KEEP_LEFT:
            case Instruction.TURN_SHARP_LEFT:
            case Instruction.TURN_LEFT:
            case Instruction.TURN_SLIGHT_LEFT:
                return R.drawable.ic_2x_turn_left;
            case Instruction.U_TURN_RIGHT:
            case Instruction.KEEP_RIGHT:
            case Instruction.TURN_SHARP_RIGHT:
            case Instruction.TURN_RIGHT:
            case Instruction.TURN_SLIGHT_RIGHT:
                return R.drawable.ic_2x_turn_right;
            case Instruction.FINISH:
            case Instruction.REACHED_VIA:
                return R.drawable.ic_2x_destination;
            // Signs such as U_TURN_UNKNOWN and the roundabout ones land here; 0 is no resource id.
            default:
                return 0;
        }
    }

    /**
     * The sign's phrase, followed by " onto " and the street when withStreet and it has a name.
     */
    public String formatText(Instruction instruction, boolean withStreet) {
        String text;
        switch (instruction.getSign()) {
            // All three U-turn signs share one phrase, though only the left and right ones have an
            // icon.
            case Instruction.U_TURN_UNKNOWN:
            case Instruction.U_TURN_LEFT:
            case Instruction.U_TURN_RIGHT:
                text = "Make a U-turn";
                break;
            case Instruction.KEEP_LEFT:
                text = "Keep left";
                break;
            case Instruction.KEEP_RIGHT:
                text = "Keep right";
                break;
            case Instruction.LEAVE_ROUNDABOUT:
                text = "Leave the roundabout";
                break;
            case Instruction.USE_ROUNDABOUT:
                text = "Enter the roundabout";
                break;
            case Instruction.TURN_SHARP_LEFT:
                text = "Turn sharp left";
                break;
            case Instruction.TURN_LEFT:
                text = "Turn left";
                break;
            case Instruction.TURN_SLIGHT_LEFT:
                text = "Turn slight left";
                break;
            case Instruction.TURN_SLIGHT_RIGHT:
                text = "Turn slight right";
                break;
            case Instruction.TURN_RIGHT:
                text = "Turn right";
                break;
            case Instruction.TURN_SHARP_RIGHT:
                text = "Turn sharp right";
                break;
            case Instruction.FINISH:
                text = "Arrive at destination";
                break;
            case Instruction.REACHED_VIA:
                text = "Reach waypoint";
                break;
            default:
                // Any sign not listed above reads "Continue".
                text = "Continue";
        }
        String name = instruction.getName();
        // E.g. TURN_LEFT named "Main Street" gives "Turn left onto Main Street"; a null or empty
        // name, or withStreet false, leaves "Turn left".
        if (withStreet && name != null && !name.isEmpty())
            text += " onto " + name;

        return text;
    }

    /**
     * Rounded to minutes: "N min", or "H h M min" from an hour up.
     */
    public String formatTime(long millis) {
        // Dividing by 60000.0 keeps the fraction for rounding: 90000 ms is 1.5, rounded to 2.
        long minutes = Math.round(millis / 60000.0);
        // Under an hour after rounding, e.g. 29999 ms rounds to "0 min".
        if (minutes < 60)
            return minutes + " min";

        // 3630000 ms is 60.5 minutes, rounded to 61, giving "1 h 1 min".
        return minutes / 60 + " h " + minutes % 60 + " min";
    }
}
