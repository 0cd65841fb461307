package me.CyteRix.FileManager;

import org.apache.commons.lang.StringUtils;

/**
 * Names differ from the ActionMenu button labels.
 */
public enum FileAction {
    HOME, VIEW, UNPACK, LOAD, BUILD;

    public String getName() {
        return StringUtils.capitalize(name().toLowerCase());
    }
}
