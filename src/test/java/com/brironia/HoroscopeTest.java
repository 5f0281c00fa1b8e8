/*
 * Clicks each of the twelve signs on Horoscope, opens the started Horoscoperesult with that same
 * intent, and checks its picture, date line, reading and close button. The readings are gathered
 * in a set. Because the set must end up as large as the sign list, no two signs may share a
 * reading.
 */
package com.brironia;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.activities.Horoscope;
import com.brironia.activities.Horoscoperesult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: each sign in Horoscope opens Horoscoperesult with its picture, today's date and its own reading. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    @Test
    public void eachSignShowsItsPictureAndTodaysReading() {
        StandIns.start();
        // Each pair is a sign's view id and the drawable expected on the result screen. Note that
        // the view scorpius maps to zodiac_scorpio.
        int[][] signs = {{R.id.aries, R.drawable.zodiac_aries}, {R.id.taurus, R.drawable.zodiac_taurus},
                {R.id.gemini, R.drawable.zodiac_gemini}, {R.id.cancer, R.drawable.zodiac_cancer}, {R.id.leo, R.drawable.zodiac_leo},
                {R.id.virgo, R.drawable.zodiac_virgo}, {R.id.libra, R.drawable.zodiac_libra}, {R.id.scorpius, R.drawable.zodiac_scorpio},
                {R.id.sagittarius, R.drawable.zodiac_sagittarius}, {R.id.capricorn, R.drawable.zodiac_capricorn},
                {R.id.aquarius, R.drawable.zodiac_aquarius}, {R.id.pisces, R.drawable.zodiac_pisces}};
        Horoscope horoscope = Robolectric.setupActivity(Horoscope.class);
        Set<String> readings = new HashSet<>();
        for (int[] sign : signs) {
            horoscope.findViewById(sign[0]).performClick();
            Intent intent = shadowOf(horoscope).getNextStartedActivity();
            assertEquals(Horoscoperesult.class.getName(), intent.getComponent().getClassName());
            // Building the activity from the captured intent passes on whatever extras the click
            // put in it.
            Horoscoperesult result = Robolectric.buildActivity(Horoscoperesult.class, intent).setup().get();
            TextView date = result.findViewById(R.id.date);
            TextView reading = result.findViewById(R.id.horoscope);
            // The reading arrives after setup, so the wait ends once the text is not empty.
            StandIns.until(() -> reading.getText().length() > 0);
            // The date line must equal LocalDate.now() in its ISO year-month-day form.
            assertEquals(LocalDate.now().toString(), date.getText().toString());
            readings.add(reading.getText().toString());
            ImageView picture = result.findViewById(R.id.sign_img);
            assertEquals(sign[1], shadowOf(picture.getDrawable()).getCreatedFromResId());
            result.findViewById(R.id.close).performClick();
            assertTrue(result.isFinishing());
        }
        assertEquals(signs.length, readings.size());
        assertTrue(readings.contains("Time at home restores your energy; plan the week calmly."));
    }
}
