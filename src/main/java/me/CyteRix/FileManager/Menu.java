package me.CyteRix.FileManager;

/**
 * A menu drawn into its FileMenu's shared inventory.
 */
public interface Menu {
    void open(Object obj);

    void handle(Object option);

    void close();

    boolean isOpen();

    Object getObject();
}
