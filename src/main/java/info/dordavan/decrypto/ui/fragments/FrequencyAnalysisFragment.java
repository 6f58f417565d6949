/*
 * Takes the text of an edit box when the button is pressed and shows the frequency table built by
 * the static analyse, which uses no view state and can be called on its own. analyse maps the text
 * to lowercase a to z, tallies 26 counters and formats one line per letter with a nonzero count,
 * in alphabetical order.
 */
package info.dordavan.decrypto.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.codes.Code;
import info.dordavan.decrypto.ui.activities.MainActivity;

import java.util.Locale;

/**
 * Counts the letters a to z of a text, accents and case ignored, and shows each present letter
 * with its count and its share of the letters.
 */
public class FrequencyAnalysisFragment extends SuperFragment
{
    private EditText messageEditText;
    private TextView resultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_frequency_analysis, container, false);

        title = getResources().getString(R.string.frequency);

        messageEditText = (EditText) rootView.findViewById(R.id.frequency_edit_text);
        resultView = (TextView) rootView.findViewById(R.id.frequency_result_view);
        Button analyseButton = (Button) rootView.findViewById(R.id.frequency_button);

        analyseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                resultView.setText(analyse(messageEditText.getText().toString()));
            }
        });

        return rootView;
    }

    /**
     * Returns one line per letter present, "a : 3 (25.0 %)", or an empty text when there is none.
     */
    public static String analyse(String text)
    {
        // One counter per letter at index c - 'a', so 'a' is 0 and 'z' is 25.
        int[] counts = new int[26];
        int total = 0;

        // Accents are stripped before lowercasing; Locale.ROOT keeps the lowercasing independent
        // of the device locale. Characters outside a to z, such as digits and spaces, are skipped
        // and do not count toward total.
        for (char c : Code.stripAccents(text).toLowerCase(Locale.ROOT).toCharArray())
        {
            if (c >= 'a' && c <= 'z')
            {
                counts[c - 'a']++;
                total++;
            }
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < 26; i++)
        {
            if (counts[i] > 0)
            {
                // Shares are of the letters only: for "Abba!" total is 4 and a counts 2, giving "a
                // : 2 (50.0 %)". Locale.US forces a dot as decimal separator, and total is nonzero
                // whenever a count is positive.
                result.append(String.format(Locale.US, "%c : %d (%.1f %%)\n", (char) ('a' + i), counts[i], counts[i] * 100f / total));
            }
        }

        // trim removes the newline after the last line.
        return result.toString().trim();
    }

    @Override
    public SuperFragment newInstance()
    {
        return new FrequencyAnalysisFragment();
    }

    @Override
    public int getAssociatedItem()
    {
        return MainActivity.FREQUENCY_ITEM;
    }
}
