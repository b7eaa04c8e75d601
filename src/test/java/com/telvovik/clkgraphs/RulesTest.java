/*
 * Unit checks of the rules that charts and lists depend on: element JSON round-trips and how
 * non-element text parses, number-to-text formatting and abbreviation, and the string split and
 * user-name helpers. They run under Robolectric but drive no screens.
 */
package com.telvovik.clkgraphs;

import com.telvovik.clkgraphs.ChartScreen.methods.VariablesFromJson;
import com.telvovik.clkgraphs.ChartScreen.models.Chart;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.utils.AmountAccetable;
import com.telvovik.clkgraphs.utils.GetUserName;
import com.telvovik.clkgraphs.utils.JsonMethods;
import com.telvovik.clkgraphs.utils.ParseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the model and text classes that every chart, list and label rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void elementsSurviveTheirJsonAndOtherRowsGiveNone() {
        List<Element> elements = Arrays.asList(
                new Element(0, "11", "Sales", "column", Arrays.asList(new Variable(0, "0012", "Jan", 2.5), new Variable(1, "7", "Feb", -3)), "#ff0086a0"),
                new Element(1, "12", "Costs", "line", Arrays.asList(new Variable(0, "0012", "Jan", 1e12), new Variable(1, "7", "Feb", 0)), "#1e9c0d"));
        // Compares the serialized forms, so every field is checked without relying on
        // Element.equals.
        List<Element> back = Element.getElementsFromJson(Element.toArrayString(elements));
        assertEquals(Element.toArrayString(elements), Element.toArrayString(back));
        // Ids stay text: the leading zeros of "0012" survive the round trip.
        assertEquals("0012", back.get(1).getVariables().get(0).getId());
        // A value of 1e12 must come back exactly, with delta 0.
        assertEquals(1e12, back.get(1).getVariables().get(0).getValue(), 0);

        // group rows hold "", slide rows a charts array: the main list parses both
        for (String other : new String[]{"", Chart.toArrayString(Collections.singletonList(new Chart("5"))), Element.toArrayString(Collections.emptyList())}) {
            List<Element> none = Element.getElementsFromJson(other);
            // Every non-element input (an empty string, a charts array, or an empty elements
            // array) gives an empty list.
            assertTrue(none.isEmpty());
            // The add must succeed, so the empty result has to be a mutable list; an immutable one
            // such as Collections.emptyList() would throw UnsupportedOperationException.
            none.add(elements.get(0));
        }
        // text without the looked-up array, or no JSON at all, reads as nothing
        assertTrue(VariablesFromJson.get("{}").isEmpty());
        // Text that is not JSON gives null rather than an exception.
        assertNull(JsonMethods.take("none", "variables"));
    }

    @Test
    public void numberTexts() {
        for (double value : new double[]{5, 2.5, -0.125, 999999999999.0, 0.0001})
            assertEquals(value, Double.valueOf(AmountAccetable.sValue(value)), 0);
        assertEquals("5", AmountAccetable.sValue(5));
        // Whole numbers have no ".0", and twelve digits print in full rather than in exponent
        // form.
        assertEquals("999999999999", AmountAccetable.sValue(999999999999.0));

        // The first argument is null in every case; 1500 becomes "1.5K" and 2000000 becomes "2M".
        assertEquals("1.5K", AmountAccetable.getAbrvForNumber(null, 1500));
        assertEquals("2M", AmountAccetable.getAbrvForNumber(null, 2000000));
        // Negatives keep their sign in front of the suffix, and values below one thousand,
        // including zero, stay as they are.
        assertEquals("-3B", AmountAccetable.getAbrvForNumber(null, -3e9));
        assertEquals("0.05", AmountAccetable.getAbrvForNumber(null, 0.05));
        assertEquals("0", AmountAccetable.getAbrvForNumber(null, 0));
        // Below 100K the value is kept in full (12345.5); from 250000 up it is shortened to "250K"
        // or "1.5M".
        assertEquals("12345.5", AmountAccetable.getAbrvOver100K(null, 12345.5));
        assertEquals("250K", AmountAccetable.getAbrvOver100K(null, 250000));
        assertEquals("1.5M", AmountAccetable.getAbrvOver100K(null, 1500000));

        // Cuts to two decimals, rounding down: 100/3 = 33.333… gives 33.33, and 4.2000001 gives
        // 4.2.
        assertEquals(33.33, AmountAccetable.floorDouble(100.0 / 3), 0);
        assertEquals(4.2, AmountAccetable.floorDouble(4.2000001), 0);
    }

    @Test
    public void wordsAndNames() {
        // Splitting drops empty pieces, so the leading space and the double space add no entries.
        assertEquals(Arrays.asList("Total", "sales", "2024"), ParseString.get(" Total sales  2024", " "));
        // The separator is literal, not a regex: "|" splits once and the dot inside "a.b" is left
        // alone.
        assertEquals(Arrays.asList("a.b", "c"), ParseString.get("a.b|c", "|"));
        assertTrue(ParseString.get("", " ").isEmpty());

        assertEquals("jane.doe", GetUserName.get("jane.doe@example.com"));
        // With nothing before the '@', the whole text is returned unchanged.
        assertEquals("@example.com", GetUserName.get("@example.com"));
    }
}
