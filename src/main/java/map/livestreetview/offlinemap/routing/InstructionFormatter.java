package map.livestreetview.offlinemap.routing;

import com.graphhopper.util.Instruction;

// SKELETON: to be written.
public class InstructionFormatter {
    public static InstructionFormatter getInstance() {
        return new InstructionFormatter();
    }

    public int getIcon(Instruction instruction) {
        return 0;
    }

    public String formatText(Instruction instruction, boolean withStreet) {
        return "";
    }

    public String formatTime(long millis) {
        return "";
    }
}
