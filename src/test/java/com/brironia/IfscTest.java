/*
 * Types IFSC codes into UpdateProfileDetails for a signed-in customer and checks the bank and
 * branch address fields that the screen fills or empties.
 */
package com.brironia;

import android.widget.EditText;

import com.brironia.activities.UpdateProfileDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 17's IFSC part: a full IFSC code typed in UpdateProfileDetails fills bank and branch address. */
@RunWith(RobolectricTestRunner.class)
public class IfscTest {
    @Test
    public void ifscFillsBankAndBranchAndAnUnknownCodeClearsThem() {
        StandIns.start();
        StandIns.signIn(RuntimeEnvironment.getApplication(), "1001", "ravi01", "Ravi Kumar", "9876543210");
        UpdateProfileDetails activity = Robolectric.setupActivity(UpdateProfileDetails.class);
        EditText ifsc = activity.findViewById(R.id.txt_UPIfcs_code);
        EditText bank = activity.findViewById(R.id.txt_UDBranchName);
        EditText address = activity.findViewById(R.id.txt_UDBranchAddress);

        ifsc.setText("SBIN000123");
        // Ten characters are set first and the eleventh is appended, so the last edit is the one
        // that completes the 11-character code.
        ifsc.append("4");
        StandIns.until(() -> bank.getText().length() > 0);
        assertEquals("State Bank of India", bank.getText().toString());
        assertEquals("12 Market Road, Fort, Mumbai 400001", address.getText().toString());

        // An unknown but complete code must clear both fields, so the test waits for the bank
        // field to empty before it checks the address.
        ifsc.setText("ZZZZ0000000");
        StandIns.until(() -> bank.getText().length() == 0);
        assertEquals("", address.getText().toString());
    }
}
