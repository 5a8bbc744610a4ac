package com.drarerex.imagepicker;

/**
 * Hands the PickerManager of the flow being started to TempActivity, which the system creates and
 * so cannot receive it any other way.
 */
public class GlobalHolder {

    private static final GlobalHolder INSTANCE = new GlobalHolder();

    private PickerManager pickerManager;

    private GlobalHolder() {
    }

    public static GlobalHolder getInstance() {
        return INSTANCE;
    }

    public PickerManager getPickerManager() {
        return pickerManager;
    }

    public void setPickerManager(PickerManager pickerManager) {
        this.pickerManager = pickerManager;
    }
}
