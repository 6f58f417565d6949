/*
 * Encrypts and decrypts text with the Blowfish cipher from the Java cryptography API, carrying the
 * ciphertext as Android Base64 text. The key field must be set first, through addArguments
 * (lowercased) or setParameterValue (as given). Key-size, Base64 and block-size failures show a
 * short toast and return null; other exceptions leave the method. decodeAll always returns null.
 */
package info.dordavan.decrypto.controller.codes;

import android.util.Base64;
import android.widget.Toast;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.controller.ControllerManager;
import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.decryptFragments.BlowfishDecryptFragment;
import info.dordavan.decrypto.ui.fragments.decryptFragments.DecryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.BlowfishEncryptFragment;
import info.dordavan.decrypto.ui.fragments.encryptFragments.EncryptFragment;

import java.security.InvalidKeyException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishCode extends Code {
    /** The secret key */
    private String key;

    /**
     * Leaves the base class without the controller and display data the other constructor
     * supplies; key stays null until set.
     */
    public BlowfishCode() {}

    /**
     * Constructor
     * @param controllerManager the controller which manage this code
     * @param context the context
     */
    public BlowfishCode(ControllerManager controllerManager, MainActivity context) {
        super(controllerManager,
              context.getResources().getString(R.string.blowfish_code),
              context.getResources().getString(R.string.blowfish_operation),
              context.getResources().getString(R.string.blowfish_description),
              context.getResources().getString(R.string.blowfish_author),
              context.getResources().getString(R.string.blowfish_creation),
              R.drawable.blowfish,
              Difficulty.HARD, Type.HASH,
              22, 0, "https://en.wikipedia.org/wiki/Blowfish_(cipher)");
    }

    @Override
    public CharSequence encode(String c) throws Exception {
        String encryptedMessage;

        try {
            // The key's UTF-8 bytes are the raw key; a length the provider rejects raises
            // InvalidKeyException, which is caught below.
            SecretKeySpec KS = new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish");
            // Only the algorithm is named, so the provider's default mode and padding apply;
            // decode uses the same name to match.
            Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(Cipher.ENCRYPT_MODE, KS);
            // Base64.DEFAULT output is wrapped into lines with line terminators, which the decoder
            // in decode accepts.
            encryptedMessage = Base64.encodeToString(cipher.doFinal(c.getBytes("UTF-8")),
                                                     Base64.DEFAULT);
        } catch (IllegalArgumentException | InvalidKeyException | IllegalBlockSizeException e) {
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            encryptedMessage = null;
        }

        return encryptedMessage;
    }

    @Override
    public CharSequence decode(String c) throws Exception {
        String decryptedMessage;

        try {
            SecretKeySpec KS = new SecretKeySpec(key.getBytes("UTF-8"), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(Cipher.DECRYPT_MODE, KS);
            // Text that is not valid Base64 raises IllegalArgumentException and takes the toast
            // path; a padding failure is not among the caught types and propagates.
            byte[] original = cipher.doFinal(Base64.decode(c, Base64.DEFAULT));
            // Decrypted bytes are read with the platform default charset.
            decryptedMessage = new String(original);
        } catch (IllegalArgumentException | InvalidKeyException | IllegalBlockSizeException e) {
            Toast.makeText(mainActivity, "Invalid key size", Toast.LENGTH_SHORT).show();
            decryptedMessage = null;
        }

        return decryptedMessage;
    }

    @Override
    public CharSequence decodeAll(String s) throws Exception {
        return null;
    }

    @Override
    public void addArguments(List<Object> arguments) {
        if(arguments != null) {
            // Only the first argument is read, cast to String and lowercased; a null list leaves
            // the key unchanged.
            this.key = ((String)arguments.get(0)).toLowerCase();
        }
    }

    @Override
    public DecryptFragment getDecryptFragment() {
        return new BlowfishDecryptFragment();
    }

    @Override
    public EncryptFragment getEncryptFragment() {
        return new BlowfishEncryptFragment();
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public String getParameterName() {
        return mainActivity.getString(R.string.key);
    }

    @Override
    public String getParameterValue() {
        return key;
    }

    @Override
    public void setParameterValue(String value) {
        this.key = value;
    }
}
