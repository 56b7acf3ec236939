package com.gartedex.fwc.settings;

/**
 * One settings row: a title, a line describing it and its icon's drawable resource id.
 */
public class SettingsModel {
    private String title;
    private String description;
    /**
     * A drawable resource id, handed as is to ImageView.setImageResource by the settings list.
     */
    private int icon;

    public SettingsModel(String title, String description, int icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }
}
