/*
 * Drawer entry under the decrypt file label; unlike the others shown, it passes true as a fifth
 * argument to DrawerItem.
 */
package info.dordavan.decrypto.ui.drawerItems;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;

public class DecryptFileItem extends DrawerItem
{
    public DecryptFileItem(MainActivity mainActivity, long id, Class fragmentClass)
    {
        super(mainActivity, id, fragmentClass, R.string.decrypt_file, true);
    }
}
