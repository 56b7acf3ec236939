package com.gartedex.fwc.settings.pushNotification;

/**
 * One push option: its server id, title, icon, whether it is chosen, and whether the row shows the
 * section label. Stored as JSON under "pushList" through Gson, field by field.
 */
public class PushNotificationModel {
    /**
     * Gson stores these under their field names, so renaming a field drops its value from lists
     * saved earlier under "pushList".
     */
    private String id;
    private String title;
    private int icon;
    private boolean checked;
    private boolean section;

    public PushNotificationModel(String id, String title, int icon, boolean checked, boolean section) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.checked = checked;
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSection() {
        return section;
    }
}
