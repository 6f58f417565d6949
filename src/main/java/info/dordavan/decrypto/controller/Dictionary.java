package info.dordavan.decrypto.controller;

import android.content.Context;

import info.dordavan.decrypto.controller.codes.Code;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The word list shipped in assets/dictionary.txt, one lowercase word a line, used to score the
 * decodings of decrypt all.
 */
public class Dictionary
{
    private Set<String> words = new LinkedHashSet<>();

    public Dictionary(Context context)
    {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("dictionary.txt"), "UTF-8")))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (!line.trim().isEmpty())
                {
                    words.add(line.trim().toLowerCase());
                }
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("dictionary.txt cannot be read", e);
        }
    }

    private static String[] split(String text)
    {
        return Code.stripAccents(text.toLowerCase()).split("[^a-z]+");
    }

    /** How many words of the text are in the list. */
    public int getNbWords(String text)
    {
        int found = 0;
        for (String word : split(text))
        {
            if (words.contains(word))
            {
                found++;
            }
        }
        return found;
    }

    /** True when most of the words of the text are in the list. */
    public boolean exist(String text)
    {
        int total = 0;
        for (String word : split(text))
        {
            if (!word.isEmpty())
            {
                total++;
            }
        }
        return total > 0 && getNbWords(text) * 2 > total;
    }

    public Iterator<String> getIterator()
    {
        return words.iterator();
    }

    public int getSize()
    {
        return words.size();
    }
}
