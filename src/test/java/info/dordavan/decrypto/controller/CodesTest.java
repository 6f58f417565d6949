/*
 * Tests the code objects handed out by the ControllerManager singleton, under Robolectric, after a
 * MainActivity has been built and set up. Codes are fetched by numeric id and given at most one
 * argument. They are checked by encoding a fixed sentence and decoding it back, by exact outputs
 * for Cesar, PlayFair, Morse and pig-pen, and by decodeAll recovering text without its key once
 * the dictionary is loaded.
 */
package info.dordavan.decrypto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodesTest
{
    private static final String PLAIN = "this is a test of the code";

    private ControllerManager manager;

    @Before
    public void setUp()
    {
        // The activity is set up before getInstance is called, and every test takes its codes from
        // this manager.
        Robolectric.buildActivity(MainActivity.class).setup();
        manager = ControllerManager.getInstance();
    }

    private Code code(int id, Object argument)
    {
        Code code = manager.getCode(id);
        if (argument != null)
        {
            // The argument goes in as a one-element list. A null argument adds nothing, so the
            // code runs without one.
            code.addArguments(Collections.singletonList(argument));
        }
        return code;
    }

    private void assertRoundTrip(int id, Object argument) throws Exception
    {
        Code code = code(id, argument);
        String encoded = code.encode(PLAIN).toString();
        // Encoding must change the text, so a code that returns its input unchanged fails here.
        assertNotEquals(PLAIN, encoded);
        // The decoded text is trimmed and lowercased before comparing, so a code that pads the end
        // or changes case still passes.
        assertEquals(PLAIN, code.decode(encoded).toString().trim().toLowerCase());
    }

    @Test
    public void everyCodeWithADecoderRoundTrips() throws Exception
    {
        // Ids 1, 6 and 14 run with no argument, 3 with the number 16, and 22 with the key
        // "secret".
        assertRoundTrip(1, null);
        assertRoundTrip(3, 16);
        assertRoundTrip(6, null);
        assertRoundTrip(14, null);
        assertRoundTrip(22, "secret");
        // Cesar decodes by shifting forward like encode, so the reverse offset restores the text.
        assertEquals("wklv lv d whvw ri wkh frgh", code(0, 3).encode(PLAIN).toString());
        assertEquals(PLAIN, code(0, -3).decode("wklv lv d whvw ri wkh frgh").toString());
        // PlayFair keeps spaces and case when no padding letter is needed.
        Code playFair = code(12, "keyword");
        // The result is compared without trim or lowercase, so the space and case must come back
        // exactly.
        assertEquals("code test", playFair.decode(playFair.encode("code test").toString()).toString());
        // Pigpen only draws the letters: decode hands the text back.
        assertEquals(PLAIN, code(20, null).encode(PLAIN).toString());
        // Id 2 has no code, and getCode returns null for it.
        assertNull(manager.getCode(2));
    }

    @Test
    public void linesDigitsAndCapitalsSurviveTheCodes() throws Exception
    {
        Code morse = code(6, null);
        // The newline must survive encoding and decoding.
        assertEquals("sos\nsos", morse.decode(morse.encode("sos\nsos").toString()).toString());
        // PlayFair drops what is not a letter, and keeps the layout and case of the rest.
        Code playFair = code(12, "keyword");
        assertEquals("code\ntest it", playFair.decode(playFair.encode("code,\ntest it").toString()).toString());
        // Capitals come back as capitals through the PlayFair round trip.
        assertEquals("CODE", playFair.decode(playFair.encode("CODE").toString()).toString());
        // Digits alone give an empty result.
        assertEquals("", playFair.encode("2024").toString());
        // Pig-pen encode lowercases the letters and keeps the digits and the space, so "Route 66"
        // becomes "route 66".
        assertEquals("route 66", code(20, null).encode("Route 66").toString());
    }

    @Test
    public void decodeAllFindsTheMessageWithoutItsKey() throws Exception
    {
        // The dictionary must be loaded before decodeAll is called. Every assertion below depends
        // on this.
        manager.setDictionary();
        // Encoded with a shift of 7 and decoded with no offset given, Cesar still recovers the
        // sentence.
        assertEquals(PLAIN, manager.getCode(0).decodeAll(code(0, 7).encode(PLAIN).toString()).toString());
        assertEquals(PLAIN, manager.getCode(14).decodeAll(code(14, null).encode(PLAIN).toString()).toString().trim());
        assertEquals(PLAIN, manager.getCode(1).decodeAll(code(1, null).encode(PLAIN).toString()).toString().trim());
        // When no candidate is accepted, decodeAll returns null rather than a best guess.
        assertNull(manager.getCode(0).decodeAll("qzxv kkqj wplm"));
    }
}
