/*
 * Pins the output of a RouteStep and of the InstructionFormatter singleton for GraphHopper
 * instructions: icon, instruction text, distance, time and spoken announcement. A RouteStep is
 * built from the current instruction, the next one (or null) and a time in milliseconds. The same
 * two steps are checked under a UK and then a US default locale, and the expected strings differ.
 * Their units therefore follow Locale.getDefault() when the getters run, not when the step is
 * built.
 */
package map.livestreetview.offlinemap;

import com.graphhopper.util.Instruction;
import com.graphhopper.util.InstructionAnnotation;
import com.graphhopper.util.PointList;

import map.livestreetview.R;
import map.livestreetview.offlinemap.navigation.RouteStep;
import map.livestreetview.offlinemap.routing.InstructionFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteStepTest {
    /**
     * JUnit makes a new instance for each test, so this holds the JVM-wide default from before the
     * test changed it, and restore() puts it back for other tests.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    /**
     * Builds an instruction with no annotation and an empty point list. Only the sign, the street
     * name and the distance in metres matter to these checks.
     */
    private static Instruction at(int sign, String name, double metres) {
        return new Instruction(sign, name, InstructionAnnotation.EMPTY, new PointList()).setDistance(metres);
    }

    private static void check(RouteStep step, int icon, String text, String distance, String time, String said) {
        assertEquals(icon, step.getIcon());
        assertEquals(text, step.getInstructionText());
        assertEquals(distance, step.getDistanceText());
        assertEquals(time, step.getTimeText());
        assertEquals(said, step.getAnnouncement());
    }

    @Test
    public void stepTextsMetricAndImperial() {
        // near has 129.6 m to go on Main Street, a left turn onto Mill Road next, and 150000 ms,
        // which is 2.5 min. far has 15400 m, no next instruction, and 3900000 ms, which is 65 min.
        RouteStep near = new RouteStep(at(0, "Main Street", 129.6), at(-2, "Mill Road", 50), 150000);
        RouteStep far = new RouteStep(at(0, "Main Street", 15400), null, 3900000);
        int left = R.drawable.ic_2x_turn_left, ahead = R.drawable.ic_2x_continue_on_street;
        Locale.setDefault(Locale.UK);
        // Icon and text come from the next instruction. 129.6 rounds to 130 m and 2.5 min rounds
        // up to 3. The announcement cuts 129.6 down to whole tens, giving 120.
        check(near, left, "Turn left onto Mill Road", "130 m", "3 min", "In 120 meters. Turn left");
        // With no next instruction the step describes the current one, whose sign 0 gives
        // Continue. 15400 m shows as 15 km, and 65 min splits into 1 h 5 min.
        check(far, ahead, "Continue onto Main Street", "15 km", "1 h 5 min", "In 15400 meters. Continue");
        Locale.setDefault(Locale.US);
        // 129.6 m is 425.2 ft, shown as 425 ft and spoken as 420 feet after cutting to tens.
        check(near, left, "Turn left onto Mill Road", "425 ft", "3 min", "In 420 feet. Turn left");
        // 15400 m is 9.57 mi and shows as 10 mi, but the announcement stays in feet: 50524.9 cut
        // to tens is 50520.
        check(far, ahead, "Continue onto Main Street", "10 mi", "1 h 5 min", "In 50520 feet. Continue");
    }

    @Test
    public void formatterBranches() {
        InstructionFormatter formatter = InstructionFormatter.getInstance();
        int l = R.drawable.ic_2x_turn_left, r = R.drawable.ic_2x_turn_right, d = R.drawable.ic_2x_destination;
        // Each row holds a sign, the expected icon (0 for none) and the expected text. -98 and ±8
        // share the U-turn text, the roundabout signs ±6 and 0 get no icon, and 4 and 5 share the
        // destination icon.
        Object[][] signs = {{-98, 0, "Make a U-turn"}, {-8, l, "Make a U-turn"}, {8, r, "Make a U-turn"},
                {-7, l, "Keep left"}, {7, r, "Keep right"}, {-6, 0, "Leave the roundabout"},
                {6, 0, "Enter the roundabout"}, {-3, l, "Turn sharp left"}, {-2, l, "Turn left"},
                {-1, l, "Turn slight left"}, {0, 0, "Continue"}, {1, r, "Turn slight right"},
                {2, r, "Turn right"}, {3, r, "Turn sharp right"}, {4, d, "Arrive at destination"},
                {5, d, "Reach waypoint"}};
        for (Object[] sign : signs) {
            Instruction step = at((Integer) sign[0], "Oak Lane", 0);
            assertEquals(sign[1], formatter.getIcon(step));
            // With true the street name follows " onto ". With false only the manoeuvre is given.
            assertEquals(sign[2] + " onto Oak Lane", formatter.formatText(step, true));
            assertEquals(sign[2], formatter.formatText(step, false));
        }
        // An empty street name drops the " onto" part even when names are asked for.
        assertEquals("Turn right", formatter.formatText(at(2, "", 0), true));
        // 3569000 ms is 59.48 min, which rounds to 59 and stays under an hour. 7200000 ms is
        // exactly two hours and still prints " 0 min".
        assertEquals("59 min", formatter.formatTime(3569000));
        assertEquals("2 h 0 min", formatter.formatTime(7200000));
    }
}
