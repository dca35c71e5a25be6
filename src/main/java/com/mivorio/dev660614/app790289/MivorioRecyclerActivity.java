package com.mivorio.dev660614.app790289;

public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /**
     * The app's screens, relative to the package.
     */
    protected String[] getActivityNames() {
        return new String[] { "Gallery148488" };
    }
}
