package me.CyteRix.FileManager;

/**
 * Names differ from the ActionMenu button labels.
 */
public enum FileAction {
    HOME("Home"), VIEW("View"), UNPACK("Unpack"), LOAD("Load"), BUILD("Build");

    private String name;

    FileAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
