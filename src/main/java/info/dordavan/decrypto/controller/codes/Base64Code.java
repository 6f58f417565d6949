/*
 * Converts text to and from Base64 with the alphabet in CODES, where '=' marks padding. The
 * constructor hands the base class its display strings, icon, difficulty, type and numeric
 * settings, then builds the symbols list. encode packs every 3 input bytes into four 6-bit indexes
 * into CODES, and decode reverses this 4 characters at a time. decodeAll decodes once and keeps
 * the result only if the inherited dictionary knows it. The code takes no parameter, so the
 * parameter methods return false or null and ignore their input.
 */
package info.dordavan.decrypto.controller.codes;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.Base64CodeDecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.Base64CodeEncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;

import java.util.ArrayList;
import java.util.List;

public class Base64Code extends Code {
    // All characters
    private static final String CODES = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

    /**
     * The 64 alphabet characters of CODES in the same order, without '='; filled by generateLists.
     */
    private List<Character> symbols;

    /**
     * Constructor
     * @param controllerManager the controller which manage this code
     * @param context the context
     */
    public Base64Code(ControllerManager controllerManager, MainActivity context) {
        super(controllerManager,
              context.getResources().getString(R.string.base64),
              context.getResources().getString(R.string.base64_operation),
              context.getResources().getString(R.string.base64_description),
              context.getResources().getString(R.string.base64_author),
              context.getResources().getString(R.string.base64_creation),
              R.drawable.base64,
              Code.Difficulty.EASY, Code.Type.SUBSTITUTION,
              14, 1, "https://en.wikipedia.org/wiki/Base64");
        this.generateLists();
    }

    @Override
    public CharSequence encode(String c) throws Exception {
        byte[] in = c.getBytes();
        // Initial capacity only; the builder grows as needed, e.g. 5 bytes give 6 here but 8
        // output characters.
        final StringBuilder out = new StringBuilder( in.length * 4 / 3 );
        // Example: "Ma" is bytes 77 and 97; the indexes come out 19, 22, 4, giving "TWE" plus one
        // '=' for the missing third byte.
        for(int i=0; i<in.length; i+=3 ) {
            // Top 6 bits of the first byte; masking works on the int value, so the sign of a
            // negative byte does not leak into the index.
            int b = (in[i] & 0xFC) >> 2;
            out.append( CODES.charAt(b) );
            b = (in[i] & 0x03) << 4;
            if( i + 1 < in.length ) {
                b |= (in[i+1] & 0xF0) >> 4;
                out.append( CODES.charAt(b) );
                b = (in[i+1] & 0x0F) << 2;
                if( i + 2 < in.length ) {
                    b |= (in[i+2] & 0xC0) >> 6;
                    out.append( CODES.charAt(b) );
                    b = in[i+2] & 0x3F;
                    out.append( CODES.charAt(b) );
                } else {
                    // Only two bytes in this group: the third index holds the second byte's low 4
                    // bits shifted up, and one '=' stands for the absent byte.
                    out.append( CODES.charAt(b) );
                    out.append( '=' );
                }
            } else {
                // Only one byte: the second index carries just its low 2 bits, followed by two '='
                // characters.
                out.append( CODES.charAt(b) );
                out.append( "==" );
            }
        }
        return out.toString();
    }

    @Override
    public CharSequence decode(String c) throws Exception {
        // Every full group is 4 characters, so any other length is rejected before indexing past
        // the end.
        if (c.length() % 4 != 0) {
            throw new IllegalArgumentException("Invalid base64 input");
        }
        // 3 bytes per group minus one for each character from the first '=' to the end, e.g.
        // "TWE=" gives 3 - 1 = 2; an '=' at position 0 is not counted.
        byte[] decoded = new byte[c.length() * 3 / 4 - (c.indexOf('=') > 0 ? (c.length() - c.indexOf('='))
                : 0)];
        char[] inChars = c.toCharArray();
        int j = 0;
        int[] b = new int[4];
        for (int i = 0; i < inChars.length; i += 4) {
            // Each group of 4 characters gives up to 3 bytes; '=' (index 64) marks padding
            b[0] = CODES.indexOf(inChars[i]);
            b[1] = CODES.indexOf(inChars[i + 1]);
            b[2] = CODES.indexOf(inChars[i + 2]);
            b[3] = CODES.indexOf(inChars[i + 3]);
            // The first byte always exists: 19 << 2 | 22 >> 4 gives 77 ('M') for "TWE="; the byte
            // cast drops bits above the low 8.
            decoded[j++] = (byte) ((b[0] << 2) | (b[1] >> 4));
            if (b[2] < 64) {
                // Written only when the third character is not '=': 22 << 4 | 4 >> 2 is 353, whose
                // low 8 bits give 97 ('a').
                decoded[j++] = (byte) ((b[1] << 4) | (b[2] >> 2));
                if (b[3] < 64) {
                    decoded[j++] = (byte) ((b[2] << 6) | b[3]);
                }
            }
        }
        // Bytes are turned into text with the platform default charset, the same one encode read
        // them with.
        return new String(decoded);
    }

    @Override
    public CharSequence decodeAll(String s) throws Exception {
        CharSequence decodeMessage;
        // The decoded text counts as a result only if the dictionary accepts its lowercase form;
        // otherwise null is returned.
        CharSequence finalMessage = decode(s);
        if (finalMessage == null) {
            decodeMessage = null;
        } else if (!this.dictionary.exist(finalMessage.toString().toLowerCase()))
            decodeMessage = null;
        else
            decodeMessage = finalMessage;
        return decodeMessage;
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new Base64CodeDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new Base64CodeEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return false;
    }

    @Override
    public String getParameterName() {
        return null;
    }

    @Override
    public String getParameterValue() {
        return null;
    }

    @Override
    public void setParameterValue(String value) {

    }

    @Override
    public void addArguments(List<Object> arguments) {	}


    /**
     * Adds the alphabet one character at a time, so indexes 0 to 63 match positions in CODES.
     */
    private void generateLists() {
        symbols = new ArrayList<>();
        symbols.add('A');
        symbols.add('B');
        symbols.add('C');
        symbols.add('D');
        symbols.add('E');
        symbols.add('F');
        symbols.add('G');
        symbols.add('H');
        symbols.add('I');
        symbols.add('J');
        symbols.add('K');
        symbols.add('L');
        symbols.add('M');
        symbols.add('N');
        symbols.add('O');
        symbols.add('P');
        symbols.add('Q');
        symbols.add('R');
        symbols.add('S');
        symbols.add('T');
        symbols.add('U');
        symbols.add('V');
        symbols.add('W');
        symbols.add('X');
        symbols.add('Y');
        symbols.add('Z');
        symbols.add('a');
        symbols.add('b');
        symbols.add('c');
        symbols.add('d');
        symbols.add('e');
        symbols.add('f');
        symbols.add('g');
        symbols.add('h');
        symbols.add('i');
        symbols.add('j');
        symbols.add('k');
        symbols.add('l');
        symbols.add('m');
        symbols.add('n');
        symbols.add('o');
        symbols.add('p');
        symbols.add('q');
        symbols.add('r');
        symbols.add('s');
        symbols.add('t');
        symbols.add('u');
        symbols.add('v');
        symbols.add('w');
        symbols.add('x');
        symbols.add('y');
        symbols.add('z');
        symbols.add('0');
        symbols.add('1');
        symbols.add('2');
        symbols.add('3');
        symbols.add('4');
        symbols.add('5');
        symbols.add('6');
        symbols.add('7');
        symbols.add('8');
        symbols.add('9');
        symbols.add('+');
        symbols.add('/');
    }
}
