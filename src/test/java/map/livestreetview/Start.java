/*
 * Walks the launched activity's content tree depth-first and prints the text of each visible
 * TextView. A hidden view cuts off its whole branch.
 */
package map.livestreetview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric, the app's host here, launches MainActivity from the manifest,
 * and this prints the title and the tile labels that show. Surefire's test pattern leaves it out;
 * run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setup() drives create, start, post-create, resume and visible, so the layout is attached
        // and inflated before the walk begins.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + home.getTitle());
        print(home.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // An invisible or gone group hides its children as well, so returning here skips the whole
        // branch.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print too. Leaf views of any other kind print
        // nothing.
        if (view instanceof TextView) {
            System.out.println("[ " + ((TextView) view).getText() + " ]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
