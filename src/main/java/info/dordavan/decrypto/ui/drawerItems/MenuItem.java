/*
 * Drawer entry titled menu, opening the caller's fragment class with "file_mode" false in its
 * arguments.
 */
package info.dordavan.decrypto.ui.drawerItems;

import info.dordavan.decrypto.R;
import info.dordavan.decrypto.ui.activities.MainActivity;

public class MenuItem extends DrawerItem
{
    public MenuItem(MainActivity mainActivity, long id, Class fragmentClass)
    {
        super(mainActivity, id, fragmentClass, R.string.menu);
    }
}
