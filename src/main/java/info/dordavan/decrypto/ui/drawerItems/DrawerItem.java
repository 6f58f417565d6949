package info.dordavan.decrypto.ui.drawerItems;

import android.os.Bundle;

import info.dordavan.decrypto.ui.activities.MainActivity;
import info.dordavan.decrypto.ui.fragments.SuperFragment;

/**
 * An entry of the navigation drawer and of the menu: its title and the fragment it opens.
 */
public abstract class DrawerItem
{
    protected MainActivity mainActivity;
    private long id;
    private Class fragmentClass;
    private int titleResource;
    /** The file items open their code list with "file_mode": the code screen reads and writes files. */
    private boolean fileMode;

    public DrawerItem(MainActivity mainActivity, long id, Class fragmentClass, int titleResource)
    {
        this(mainActivity, id, fragmentClass, titleResource, false);
    }

    public DrawerItem(MainActivity mainActivity, long id, Class fragmentClass, int titleResource, boolean fileMode)
    {
        this.mainActivity = mainActivity;
        this.id = id;
        this.fragmentClass = fragmentClass;
        this.titleResource = titleResource;
        this.fileMode = fileMode;
    }

    public String getTitle()
    {
        return mainActivity.getString(titleResource);
    }

    public void open()
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("file_mode", fileMode);
            SuperFragment fragment = (SuperFragment) fragmentClass.newInstance();
            mainActivity.replaceMainFragment(id, fragment, MainActivity.TRANSITION_START, bundle);
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
