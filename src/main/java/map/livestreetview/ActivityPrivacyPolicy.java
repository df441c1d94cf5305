/*
 * Shows the privacy policy layout under the title "Privacy Policy".
 */
package map.livestreetview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ActivityPrivacyPolicy extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        setTitle("Privacy Policy");


    }
   

}
