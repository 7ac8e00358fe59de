/*
 * Holds a single process-wide template version string. Every setter writes the same field and both
 * getters read it, so the last call of any setter decides what the next task uses.
 */
package com.melritec.manying.pages.versionlist;

/**
 * The template version the next task is created with: the one picked (or first listed) on the
 * latest template screen.
 */
public class TemplateManager {
    private static final TemplateManager INSTANCE = new TemplateManager();

    /**
     * Null until a setter is called; it is not stored, so it is gone after a restart.
     */
    private String version;

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    private TemplateManager() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSelectedVersion() {
        return version;
    }

    public void setSelectedVersion(String version) {
        this.version = version;
    }

    /**
     * This overwrites a version the user picked just as the other setters do, so the call order
     * decides which one stays.
     */
    public void setLatestVersion(String version) {
        this.version = version;
    }
}
