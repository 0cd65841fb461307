/*
 * The calls every option menu answers: open on an object, handle a choice, close, and report
 * state.
 */
package me.CyteRix.FileManager;

public interface Menu {
    void open(Object obj);

    void handle(Object option);

    void close();

    boolean isOpen();

    Object getObject();
}
