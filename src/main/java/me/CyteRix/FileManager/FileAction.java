package me.CyteRix.FileManager;

/**
 * What a file's first ActionMenu button does. The names must differ from every ActionMenu button label.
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
